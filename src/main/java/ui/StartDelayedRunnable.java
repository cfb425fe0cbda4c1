package ui;

import android.app.Activity;
import android.content.Intent;

import com.pelvabex.sylara.Actividades.ActivityMain;

/**
 * Runs on the main looper after the splash delay. Kind 4 (the splash screen's first-run path) opens
 * the main screen, which itself routes to the first-run screen while "FirstRun" is still set, and
 * closes the splash screen so Back does not return to it.
 */
public final class StartDelayedRunnable implements Runnable {

    public final Object target;
    public final int kind;

    public StartDelayedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Activity activity = (Activity) target;
        activity.startActivity(new Intent(activity, ActivityMain.class));
        activity.finish();
    }
}
