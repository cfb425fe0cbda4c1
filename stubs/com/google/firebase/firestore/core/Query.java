// Stand-in for the Cloud Firestore SDK's internal query type (no registry serves the SDK). The app
// queries through com.google.firebase.firestore.Query; this type is only named by SwitchRunnable.
package com.google.firebase.firestore.core;

public final class Query {
    private Query() {
    }
}
