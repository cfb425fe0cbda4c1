/* Stand-in for the Firebase Auth SDK, which no registry serves: sign-in failure for an email that is already taken. */
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthUserCollisionException extends FirebaseException {
    FirebaseAuthUserCollisionException(String message) {
        super(message);
    }
}
