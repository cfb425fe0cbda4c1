/*
 * Stand-in for the Firebase Auth SDK's user, which no registry serves: the account FirebaseAuth
 * signed in. Email verification is simulated: a "sent" verification counts as followed at the
 * next reload().
 */
package com.google.firebase.auth;

import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.List;

public class FirebaseUser {
    private final String uid;
    private final String email;
    private final String displayName;
    private final List<UserInfo> providerData;
    private boolean emailVerified;
    private boolean verificationSent;

    FirebaseUser(String uid, String email, String displayName, String providerId, String providerUid,
                 Uri photoUrl, boolean emailVerified) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
        this.providerData = Collections.singletonList(new ProviderInfo(providerId, providerUid, photoUrl));
        this.emailVerified = emailVerified;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    /** Null for email/password accounts. */
    public String getDisplayName() {
        return displayName;
    }

    public List<UserInfo> getProviderData() {
        return providerData;
    }

    public synchronized boolean isEmailVerified() {
        return emailVerified;
    }

    /** No mail is sent; the verification counts as done at the next reload(). */
    public synchronized Task<Void> sendEmailVerification() {
        verificationSent = true;
        Log.i("FirebaseAuth", "Verification mail for " + email + " (not sent: no mail service here)");
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> reload() {
        if (verificationSent) {
            emailVerified = true;
        }
        return Tasks.forResult(null);
    }

    /** The one sign-in provider entry of a user. */
    private static final class ProviderInfo implements UserInfo {
        private final String providerId;
        private final String uid;
        private final Uri photoUrl;

        ProviderInfo(String providerId, String uid, Uri photoUrl) {
            this.providerId = providerId;
            this.uid = uid;
            this.photoUrl = photoUrl;
        }

        @Override
        public String getProviderId() {
            return providerId;
        }

        @Override
        public String getUid() {
            return uid;
        }

        @Override
        public Uri getPhotoUrl() {
            return photoUrl;
        }
    }
}
