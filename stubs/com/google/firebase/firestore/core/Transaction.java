// Stand-in for an internal class of the Cloud Firestore SDK (no registry serves the SDK). The app
// runs no transactions, so no instance is ever made; the one static hook the code names only exists
// so that the switch in CallbackDispatcher compiles.
package com.google.firebase.firestore.core;

import com.google.android.gms.tasks.Task;

public final class Transaction {
    private Transaction() {
    }

    public static Object a(Transaction target, Task<?> task) {
        throw new UnsupportedOperationException("Transactions are not part of the local Firestore stand-in");
    }
}
