/* Stand-in for the Cloud Functions for Firebase SDK, which no registry serves: a callable's reply. */
package com.google.firebase.functions;

public class HttpsCallableResult {
    private HttpsCallableResult() {
    }
}
