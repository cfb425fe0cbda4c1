/*
 * Stand-in for Google Play services' token service (GoogleAuthUtil of play-services-auth-base), which needs
 * the Play services app that this host does not have: a plain token for the signed-in Google account, so
 * that the Drive client (GoogleAccountCredential) can send its requests. The build leaves the served class
 * out (build/prepare.py skips a library class that stubs/ holds). Only the members the Drive client calls.
 */
package com.google.android.gms.auth;

import android.content.Context;

import java.io.IOException;

public final class GoogleAuthUtil {
    private GoogleAuthUtil() {
    }

    public static String getToken(Context context, String accountName, String scope) throws IOException, GoogleAuthException {
        if (accountName == null || accountName.isEmpty()) {
            throw new GoogleAuthException("No Google account chosen");
        }
        return "local." + Integer.toHexString((accountName + " " + scope).hashCode());
    }

    /** A token this stand-in gives never expires: nothing to clear. */
    public static void clearToken(Context context, String token) {
    }
}
