package app.listeners;

import android.view.View;

import com.pelvabex.sylara.Actividades.ActivityConfiguracion;

/**
 * Composite click listener for simple views in ActivityConfiguracion.
 * Each instance is constructed with a mode constant that indicates
 * which view the listener handles.
 */
public final class ConfigClickListener implements View.OnClickListener {

    public final int mode;
    public final ActivityConfiguracion activity;

    public ConfigClickListener(ActivityConfiguracion activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Mode 0 opens the first-day-of-month dialog. Mode 1 and every other mode open the date
        // format dialog.
        switch (mode) {
            case 0:
                activity.showFirstDayOfMonthDialog();
                break;

            case 1:
                activity.showDateFormatDialog();
                break;

            default:
                activity.showDateFormatDialog();
                break;
        }
    }
}
