/*
 * App logic under a shrunk library name (no registry serves it): builds the "sylara_channel"
 * notification channel that MyRecieverNotifications registers before posting (API 26+).
 */
package com.google.firebase.concurrent;

import android.app.NotificationChannel;
import android.app.NotificationManager;

public final class g_2 {
    private g_2() {
    }

    public static NotificationChannel b() {
        return new NotificationChannel("sylara_channel", "Sylara", NotificationManager.IMPORTANCE_DEFAULT);
    }
}
