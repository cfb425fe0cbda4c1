package E;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.core.app.NotificationManagerCompat;

/**
 * AndroidX NotificationManagerCompat.SideChannelManager under its minified name: b is its handler.
 * Message 0 carries an {@link H_2}, which is handed on to the library's NotificationManagerCompat,
 * whose own side channel delivers it.
 */
public final class K_2 implements Handler.Callback {
    public final Context a;
    public final Handler b;

    public K_2(Context context) {
        this.a = context;
        HandlerThread thread = new HandlerThread("NotificationManagerCompat");
        thread.start();
        this.b = new Handler(thread.getLooper(), this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0 && msg.obj instanceof H_2) {
            H_2 task = (H_2) msg.obj;
            NotificationManagerCompat.from(a).notify(task.c, task.b, task.d);
            return true;
        }
        return false;
    }
}
