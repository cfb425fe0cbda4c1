/*
 * On each broadcast, builds a notification with the app icon and the movement title and message
 * strings that opens ActivityMain when tapped, and posts it under the fixed id 3 with no tag. On
 * API 26 and up a channel is registered first, because the notification is built for
 * "sylara_channel". When the built notification's extras set "android.support.useSideChannel", a
 * task wrapping it is sent on instead, and the id-3 notification is cancelled rather than posted.
 */
package com.pelvabex.sylara.Auxiliares;

import E.G_2;
import E.H_2;
import E.K_2;
import E.L;
import E.v_2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.google.firebase.concurrent.g_2;
import com.pelvabex.sylara.Actividades.ActivityMain;
import com.pelvabex.sylara.R;

public class MyRecieverNotifications extends BroadcastReceiver {


    @Override
    public final void onReceive(Context context, Intent intent) {
        L notificationManager = new L(context);
        // Notification channels exist only from API 26. The channel has to be registered before
        // posting, or the notification on "sylara_channel" is not shown there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = g_2.b();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                G_2.a(notificationManager.b, channel);
            }
        }

        //Intent that would take the user to the app
        Intent recoverIntent = new Intent(context, ActivityMain.class);
        // Request code 2 with FLAG_UPDATE_CURRENT makes repeat broadcasts reuse one PendingIntent
        // and refresh its extras. FLAG_IMMUTABLE is required for PendingIntents on API 31 and
        // later.
        PendingIntent recoverPendingIntent = PendingIntent.getActivity(context, 2, recoverIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        v_2 builder = new v_2(context, "sylara_channel");
        builder.p.icon = R.drawable.ic_notification;
        builder.e = v_2.b(context.getString(R.string.title_notification_movement));
        builder.f = v_2.b(context.getString(R.string.message_notification_movement));
        builder.g = recoverPendingIntent;

        builder.c();
        builder.i = 0;
        Notification notification = builder.a();

        Bundle extras = notification.extras;
        if (extras != null && extras.getBoolean("android.support.useSideChannel")) {
            H_2 task = new H_2(context.getPackageName(), notification);
            // Locks on the shared static so that only one thread creates L.g. It uses the
            // application context because the static object outlives this onReceive call.
            synchronized (L.f) {
                if (L.g == null) {
                    L.g = new K_2(context.getApplicationContext());
                }
                L.g.b.obtainMessage(0, task).sendToTarget();
            }
            notificationManager.b.cancel(null, 3);
        } else {
            notificationManager.b.notify(null, 3, notification);
        }

    }
}
