// Stand-in for an internal class of the Cloud Firestore SDK (no registry serves the SDK). The local
// store needs no App Check token, so no instance is ever made; the one static hook the code names
// only exists so that the switch in CallbackDispatcher compiles.
package com.google.firebase.firestore.auth;

import com.google.firebase.inject.Provider;

public final class FirebaseAppCheckTokenProvider {
    private FirebaseAppCheckTokenProvider() {
    }

    public static void a(FirebaseAppCheckTokenProvider target, Provider<?> provider) {
        throw new UnsupportedOperationException("App Check is not part of the local Firestore stand-in");
    }
}
