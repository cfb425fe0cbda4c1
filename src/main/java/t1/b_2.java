package t1;

import android.app.Activity;

/** Facebook's activity start delegate for a login under its minified name: a is the activity that starts it. */
public final class b_2 {
    public final Activity a;

    public b_2(Activity activity) {
        this.a = activity;
    }
}
