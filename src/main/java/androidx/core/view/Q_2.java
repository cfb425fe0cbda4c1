package androidx.core.view;

import android.view.View;

/** AndroidX ViewCompat's insets helper under its minified name: c is requestApplyInsets. */
public final class Q_2 {
    private Q_2() {
    }

    public static void c(View view) {
        ViewCompat.requestApplyInsets(view);
    }
}
