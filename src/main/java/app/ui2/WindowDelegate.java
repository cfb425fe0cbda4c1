package app.ui2;

import android.content.Context;
import androidx.appcompat.app.ActionBar;

/** An activity's AppCompat delegate: owns the app bar, built lazily by ensureActionBar. */
public abstract class WindowDelegate {
    /** Null until ensureActionBar has run, and when the window has no app bar. */
    public ActionBar appBar;

    public abstract void ensureActionBar();

    public abstract Context getThemedContext();
}
