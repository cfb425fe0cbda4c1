package E;

import android.app.Notification;

/**
 * AndroidX NotificationManagerCompat.NotifyTask under its minified name: a notification for the
 * side channel. The app posts one notification only, with id 3 and no tag.
 */
public final class H_2 {
    public final String a;
    public final int b;
    public final String c;
    public final Notification d;

    public H_2(String packageName, Notification notification) {
        this.a = packageName;
        this.b = 3;
        this.c = null;
        this.d = notification;
    }
}
