package app.ui2;

import android.view.ViewGroup;

import app.dialogs.SplashAnimationListener;
import app.ui.AppHelpers;

/**
 * Posted by SplashAnimationListener (mode 6) 2 s after a floating movement card has finished its
 * animation: the card is taken off the screen and the next movement of the list is shown.
 */
public final class DelayedTask implements Runnable {
    public final SplashAnimationListener owner;
    public final int mode;

    public DelayedTask(SplashAnimationListener owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void run() {
        SplashAnimationListener listener = this.owner;
        // delay holds the position of the card just shown; showMovementDialog ignores an
        // out-of-range position, so the chain ends after the last movement.
        if (listener.layout.getParent() instanceof ViewGroup) {
            ((ViewGroup) listener.layout.getParent()).removeView(listener.layout);
        }
        AppHelpers.showMovementDialog(listener.activity, listener.items, listener.delay + 1);
    }
}
