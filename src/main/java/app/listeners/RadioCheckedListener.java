package app.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioGroup;

import app.dialogs.RadioDialogFragment;
import com.pelvabex.sylara.Actividades.ActivityConfiguracion;
import com.pelvabex.sylara.Actividades.ActivityWidgetConfiguration;
import com.pelvabex.sylara.R;

/**
 * Consolidated listener for radio group checked-change events across multiple activities.
 *
 * Mode 0: ActivityConfiguracion — maps radio IDs to week start value
 * Mode 1: ActivityWidgetConfiguration.themeGroup — maps theme selection to text color
 * Other:  RadioDialogFragment — maps radio IDs to selected period index
 */
public final class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {

    public final int mode;
    /**
     * The owner is cast to the class that matches the mode. A mismatch throws ClassCastException.
     */
    public final Object owner;

    public RadioCheckedListener(Object owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (mode) {
            case 0: // week start in ActivityConfiguracion
                ActivityConfiguracion configActivity = (ActivityConfiguracion) owner;
                // Only formatMondayRadioButton gives 1. formatSundayRadioButton, any other id, and -1
                // for a cleared group all give 2.
                int startDayValue = i != R.id.formatSundayRadioButton && i == R.id.formatMondayRadioButton ? 1 : 2;
                SharedPreferences sharedPref = configActivity
                        .getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putInt("PrimerDiaSemanaDefecto", startDayValue);
                editor.apply();
                break;

            case 1: // themeGroup in ActivityWidgetConfiguration
                ActivityWidgetConfiguration widgetActivity = (ActivityWidgetConfiguration) owner;
                final View choice = widgetActivity.radioGroupColor.findViewById(i);
                // The second child (index 1) selects the light text color. Any other index,
                // including -1 for a view that is not a child, selects the default color.
                widgetActivity.txtColor =
                        widgetActivity.radioGroupColor.indexOfChild(choice) != 1
                                ? R.color.text_color : R.color.text_color_light;
                widgetActivity.applyTextColor(widgetActivity.txtColor);
                break;

            default: // RadioDialogFragment
                RadioDialogFragment dialogFragment = (RadioDialogFragment) owner;
                // The period index is week 2, month 3 and year 4. Any other checked id, including
                // -1, gives 1.
                if (i == R.id.rbWeek) {
                    dialogFragment.selected = 2;
                } else if (i == R.id.rbMonth) {
                    dialogFragment.selected = 3;
                } else if (i == R.id.rbYear) {
                    dialogFragment.selected = 4;
                } else {
                    dialogFragment.selected = 1; // any other button
                }
                break;
        }
    }
}
