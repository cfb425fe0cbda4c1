package r2;

import android.app.Activity;
import android.view.ViewTreeObserver;

import com.facebook.appevents.suggestedevents.ViewObserver;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Facebook's suggested-events view observer under its minified name: one per activity (keyed by
 * hashCode in d), a = the activity, c = tracking flag; a() processes the view tree, handed on to
 * the SDK's ViewObserver.
 */
public final class e_2 implements ViewTreeObserver.OnGlobalLayoutListener {
    public static final HashMap<Integer, e_2> d = new HashMap<>();
    public final WeakReference<Activity> a;
    public final AtomicBoolean c = new AtomicBoolean(false);

    public e_2(Activity activity) {
        this.a = new WeakReference<>(activity);
    }

    public void a() {
        Activity activity = a.get();
        if (activity != null) {
            ViewObserver.startTrackingActivity(activity);
        }
    }

    @Override
    public void onGlobalLayout() {
        a();
    }
}
