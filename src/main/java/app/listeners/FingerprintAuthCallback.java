/*
 * Reacts to three callbacks for the password screen. q shows an error toast followed by the passed
 * text and closes the screen, r only shows a failure toast, and s shows a success toast and then
 * acts on the mode given at construction.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.support.v4.media.session.a_2;
import android.widget.Toast;

import com.pelvabex.sylara.Actividades.ActivityPassword;
import com.pelvabex.sylara.R;

public final class FingerprintAuthCallback extends a_2 {
    public final int mode;
    public final ActivityPassword activity;

    public FingerprintAuthCallback(ActivityPassword activityPassword, int i) {
        this.activity = activityPassword;
        this.mode = i;
    }

    @Override
    public final void q(CharSequence charSequence) {
        ActivityPassword activity = this.activity;
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.fpr_error) + " " + charSequence, 0).show();
        activity.finish();
    }

    @Override
    public final void r() {
        Toast.makeText(this.activity.getApplicationContext(), R.string.fpr_failed, 0).show();
    }

    @Override
    public final void s() {
        ActivityPassword activity = this.activity;
        Toast.makeText(activity.getApplicationContext(), R.string.fpr_passed, 0).show();
        int i = this.mode;
        // Mode 4 saves FingerPrintEnabled as true and closes the screen, mode 6 calls
        // disableFingerprint and closes, mode 5 calls goToMainScreen and leaves the screen open,
        // and any other mode only shows the toast.
        if (i == 4) {
            SharedPreferences.Editor edit = activity.getSharedPreferences("MisFinanzasPref", 0).edit();
            edit.putBoolean("FingerPrintEnabled", true);
            edit.apply();
            activity.finish();
        } else if (i != 6) {
            if (i == 5) {
                activity.goToMainScreen();
            }
            return;
        } else {
            activity.disableFingerprint();
        }
        activity.finish();
    }
}
