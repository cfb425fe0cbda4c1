// Stand-in for the Cloud Firestore SDK's internal client (no registry serves the SDK). The local
// store answers queries itself, so no instance is ever made; the one static hook the code names
// only exists so that the switch in SwitchRunnable compiles, and it fails the task it is given.
package com.google.firebase.firestore.core;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.List;

public final class FirestoreClient {
    private FirestoreClient() {
    }

    public static void k(FirestoreClient client, Query query, List<?> list, TaskCompletionSource<?> result) {
        result.setException(new UnsupportedOperationException("The local Firestore stand-in has no FirestoreClient"));
    }
}
