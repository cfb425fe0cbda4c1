package app.ui2;

import android.content.Context;
import android.view.KeyEvent;
import android.view.Window;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.menu.MenuBuilder;

/** An activity's AppCompat delegate: owns the window's app bar and panels. */
public abstract class WindowDelegate {
    /** Null until ensureActionBar has run, and when the window has no app bar. */
    public ActionBar appBar;
    /** The window the delegate is attached to. */
    public Window window;

    /** Builds the app bar from the window's decor if it has not been built yet. */
    public abstract void ensureActionBar();

    public abstract Context getThemedContext();

    /** Closes the action menu that was showing menu. */
    public abstract void closeActionMenu(MenuBuilder menu);

    /** Gives the delegate the first chance at a key event; true when it consumed it. */
    public abstract boolean dispatchKeyEvent(KeyEvent event);

    /** The panel with this feature id (0 is the options panel). */
    public abstract PanelState getPanelState(int featureId);

    public abstract void closePanel(PanelState panel, boolean doCallback);

    /** Handles a back press (closes an open action mode or panel); true when it was consumed. */
    public abstract boolean onBackPressed();
}
