/*
 * Reacts to the two switches of the movement form, chosen by mode: 0 passes the new checked state
 * to setScheduledMode with true as second argument, and any other value stores the inverse of the
 * checked state in isSaved and switches the status text between two strings.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.pelvabex.sylara.Actividades.ActivityAgregarMovimiento;

public final class MovementCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ActivityAgregarMovimiento activity;
    public final int mode;

    public MovementCheckListener(ActivityAgregarMovimiento activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checkChange) {
        switch (mode) {
            case 0:
                this.activity.setScheduledMode(checkChange, true);
                return;
            default:
                ActivityAgregarMovimiento activity = this.activity;
                activity.formViewModel.isSaved = !checkChange;
                if (checkChange) {
                    activity.menuStatusText.setText(2131952689);
                } else {
                    activity.menuStatusText.setText(2131952707);
                }
        }
    }
}
