/*
 * Animation listener whose only work is in onAnimationEnd, where it posts a DelayedTask built from
 * itself to the given handler after 2000 ms. The activity, layout, list and delay values are only
 * stored here; the task receives this listener and can reach them through it. Start and repeat
 * events are ignored.
 */
package app.dialogs;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui2.DelayedTask;

import java.util.List;

public final class SplashAnimationListener implements Animation.AnimationListener {
    public final Activity activity;
    public final int delay;
    public final Handler handler;
    public final List items;
    public final ConstraintLayout layout;

    public SplashAnimationListener(Handler handler, ConstraintLayout constraintLayout, Activity activity, List list, int i) {
        this.handler = handler;
        this.layout = constraintLayout;
        this.activity = activity;
        this.items = list;
        this.delay = i;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        Log.d("LOGMISFINANZAS", "Se llama a animation end ");
        // The wait is fixed at 2000 ms and does not use the delay field.
        this.handler.postDelayed(new DelayedTask(this, 6), 2000L);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
