package app.ui2;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import app.recognition.ComponentHolder;

/**
 * Animation-end listener chosen by kind. Kind 2: the action mode's fade-out ended, so its view is
 * hidden, the popup dismissed, the fade dropped and the content's insets requested again.
 */
public final class ActionModeFinishListener extends ViewPropertyAnimatorListenerAdapter {
    public final Object target;
    public final int kind;

    public ActionModeFinishListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationEnd(View view) {
        if (kind != 2) {
            return;
        }
        ActionModeHost host = (ActionModeHost) ((ComponentHolder) target).second;
        host.actionModeView.setVisibility(View.GONE);
        if (host.actionModePopup != null) {
            host.actionModePopup.dismiss();
        } else if (host.actionModeView.getParent() instanceof View) {
            ViewCompat.requestApplyInsets((View) host.actionModeView.getParent());
        }
        host.fadeAnimation.setListener(null);
        host.fadeAnimation = null;
        ViewCompat.requestApplyInsets(host.contentRoot);
    }
}
