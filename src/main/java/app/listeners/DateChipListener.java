/*
 * Sets the movement form's date from a date chip and notifies the activity, ignoring any checks
 * made before the activity is initialized.
 */
package app.listeners;

import com.google.android.material.chip.ChipGroup;
import com.pelvabex.sylara.Actividades.ActivityAgregarMovimiento;

import app.dates.DateUtils;

import java.util.Calendar;

public final class DateChipListener implements ChipGroup.OnCheckedChangeListener {
    public final ActivityAgregarMovimiento activity;

    public DateChipListener(ActivityAgregarMovimiento activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(ChipGroup chipDate, int checkedChip) {
        if (!activity.initialized) return;

            switch (checkedChip) {
                case 2131362229:
                    activity.formViewModel.selectedDate = Calendar.getInstance().getTime();
                    break;
                case 2131362211:
                    // The date is the current moment shifted by -1 day through DateUtils.addDays.
                    activity.formViewModel.selectedDate = DateUtils.addDays(-1, Calendar.getInstance().getTime());
                    break;
                // Any other id, such as a cleared selection, returns before onDateChanged, so the
                // stored date stays as it was.
                default:
                    return;
            }

            activity.onDateChanged();
    }
}
