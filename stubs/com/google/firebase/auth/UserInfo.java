/* Stand-in for the Firebase Auth SDK, which no registry serves: one sign-in provider of a user. */
package com.google.firebase.auth;

import android.net.Uri;

public interface UserInfo {
    String getProviderId();

    String getUid();

    Uri getPhotoUrl();
}
