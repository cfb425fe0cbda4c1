/*
 * Stand-in for the Cloud Functions for Firebase SDK, which no registry serves: a named callable.
 * call() fails at once, saying that no Cloud Functions server is available.
 */
package com.google.firebase.functions;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseException;

public class HttpsCallableReference {
    private final String name;

    HttpsCallableReference(String name) {
        this.name = name;
    }

    public Task<HttpsCallableResult> call(Object data) {
        return Tasks.forException(new FirebaseException(
                "No Cloud Functions server is available to run '" + name + "'"));
    }
}
