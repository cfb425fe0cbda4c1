/* Stand-in for the Firebase Auth SDK, which no registry serves: a provider token to sign in with. */
package com.google.firebase.auth;

public class AuthCredential {
    final String provider;
    final String token;

    AuthCredential(String provider, String token) {
        this.provider = provider;
        this.token = token;
    }
}
