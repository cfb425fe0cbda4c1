/* Stand-in for the Firebase Auth SDK, which no registry serves: sign-in failure for a password that is too short. */
package com.google.firebase.auth;

public class FirebaseAuthWeakPasswordException extends FirebaseAuthInvalidCredentialsException {
    FirebaseAuthWeakPasswordException(String message) {
        super(message);
    }
}
