package E;

import android.app.NotificationChannel;
import android.app.NotificationManager;

/** AndroidX NotificationManagerCompat.Api26Impl under its minified name: a is createNotificationChannel. */
public final class G_2 {
    private G_2() {
    }

    public static void a(NotificationManager manager, NotificationChannel channel) {
        manager.createNotificationChannel(channel);
    }
}
