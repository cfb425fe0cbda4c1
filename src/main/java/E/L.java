package E;

import android.app.NotificationManager;
import android.content.Context;

/**
 * AndroidX NotificationManagerCompat under its minified name: b is the system NotificationManager,
 * f the lock that guards g, the shared side-channel manager.
 */
public final class L {
    public static final Object f = new Object();
    public static K_2 g;

    public final Context a;
    public final NotificationManager b;

    public L(Context context) {
        this.a = context;
        this.b = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
