package app.threads;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows a message to the user from the UI thread; posted with runOnUiThread by work running in the
 * background (ImportSelectionCallback reports import errors through it).
 */
public final class ShowMessageRunnable implements Runnable {
    public final Activity activity;
    public final String message;

    public ShowMessageRunnable(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
