package E;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

/**
 * AndroidX NotificationCompat.Builder under its minified name: p holds the small icon, e the title,
 * f the text, g the content intent, i the priority; c() is setAutoCancel(true), a() is build(), and
 * b limits a char sequence's length.
 */
public final class v_2 extends NotificationCompat.Builder {
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Notification p = new Notification();
    public CharSequence e;
    public CharSequence f;
    public PendingIntent g;
    public int i;

    public v_2(Context context, String channelId) {
        super(context, channelId);
    }

    public static CharSequence b(CharSequence text) {
        if (text == null) {
            return null;
        }
        return text.length() > MAX_CHARSEQUENCE_LENGTH ? text.subSequence(0, MAX_CHARSEQUENCE_LENGTH) : text;
    }

    public final void c() {
        setAutoCancel(true);
    }

    public final Notification a() {
        setSmallIcon(p.icon);
        setContentTitle(e);
        setContentText(f);
        setContentIntent(g);
        setPriority(i);
        return build();
    }
}
