package app.ui2;

import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatCallback;
import androidx.appcompat.view.ActionMode;
import androidx.core.view.ViewPropertyAnimatorCompat;

/**
 * The action-mode state of AppCompat's window delegate (AppCompatDelegateImpl keeps it in
 * package-private fields): the content root, the window, the floating popup or the inline view
 * that shows the mode, the running fade and the mode itself.
 */
public abstract class ActionModeHost {
    public View contentRoot;
    public Window window;
    public PopupWindow actionModePopup;
    public Runnable showActionModePopup;
    public View actionModeView;
    public ViewPropertyAnimatorCompat fadeAnimation;
    public AppCompatCallback actionModeListener;
    public ActionMode actionMode;

    /** Re-evaluates what Back does now that the action mode changed. */
    public abstract void updateActionModeState();
}
