/* Stand-in for the Firebase Auth SDK, which no registry serves: the result of a sign-in. */
package com.google.firebase.auth;

public final class AuthResult {
    final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }
}
