// Stand-in for an internal class of the Cloud Firestore SDK (no registry serves the SDK). The local
// store needs no auth token, so no instance is ever made; the one static hook the code names only
// exists so that the switch in CallbackDispatcher compiles.
package com.google.firebase.firestore.auth;

import com.google.firebase.inject.Provider;

public final class FirebaseAuthCredentialsProvider {
    private FirebaseAuthCredentialsProvider() {
    }

    public static void b(FirebaseAuthCredentialsProvider target, Provider<?> provider) {
        throw new UnsupportedOperationException("Auth tokens are not part of the local Firestore stand-in");
    }
}
