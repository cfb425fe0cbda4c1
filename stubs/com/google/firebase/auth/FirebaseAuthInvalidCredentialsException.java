/* Stand-in for the Firebase Auth SDK, which no registry serves: sign-in failure for a malformed email or a wrong password. */
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidCredentialsException extends FirebaseException {
    FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
