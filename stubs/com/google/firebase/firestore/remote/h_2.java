// Stand-in for a minified callback type of the Cloud Firestore SDK's network layer (no registry
// serves the SDK). The code only casts a Runnable to it and runs it, so it is just a Runnable.
package com.google.firebase.firestore.remote;

public interface h_2 extends Runnable {
}
