/*
 * Turns seek-bar positions into a signed percentage for the budget screen. The position is offset
 * by 100, written as text with a percent sign, and used to recompute the total text through
 * BudgetHelper.
 */
package app.listeners;

import android.widget.SeekBar;

import com.pelvabex.sylara.Actividades.ActivityAgregarPresupuesto;

import app.budget.BudgetHelper;

public final class BudgetSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final ActivityAgregarPresupuesto activity;
    /**
     * Holds the last position seen by onProgressChanged. It starts at 0, so touch events before
     * any change show -100%.
     */
    public int progress;

    public BudgetSeekBarListener(ActivityAgregarPresupuesto activity) {
        this.activity = activity;
        this.progress = 0;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
        progress = value;
        // Position 100 means no change. For example, 130 gives "30%" and 50 gives "-50%".
        int adjusted = progress - 100;
        activity.progressText.setText(adjusted + "%");
        BudgetHelper.updateTotalText(activity.state, adjusted, activity.percentText);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Start and stop of a drag reuse the stored position rather than reading the bar, so they
        // repeat the latest value.
        int adjusted = progress - 100;
        activity.progressText.setText(adjusted + "%");
        BudgetHelper.updateTotalText(activity.state, adjusted, activity.percentText);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int adjusted = progress - 100;
        activity.progressText.setText(adjusted + "%");
        BudgetHelper.updateTotalText(activity.state, adjusted, activity.percentText);
    }
}
