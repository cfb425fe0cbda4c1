package callbacks;

import android.content.Context;

import com.pelvabex.sylara.Actividades.ActivityAgregarPresupuesto;

import pickers.MonthPickerDialog;

/**
 * The budget screen's month pick (showPeriodPicker, monthly granularity): stores the month
 * (1-based in state) and year and redraws the period label, as the year picker does for yearly
 * budgets. context is the screen the picker was opened from.
 */
public final class CalcListener implements MonthPickerDialog.OnMonthSetListener {
    public final ActivityAgregarPresupuesto activity;
    public final Context context;

    public CalcListener(ActivityAgregarPresupuesto activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onMonthSet(int month, int year) {
        activity.state.month = month + 1;
        activity.state.year = year;
        activity.updatePeriodLabel();
    }
}
