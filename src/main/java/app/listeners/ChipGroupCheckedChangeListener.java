/*
 * Maps the checked chip of a recurrence chip group onto the transfer view model. Each chip other
 * than chipNever sets scheduled to true and stores its own frequency code, while chipNever stores
 * 9 and leaves scheduled as it was. Any other id, such as the value passed when no chip is
 * checked, changes nothing.
 */
package app.listeners;

import com.google.android.material.chip.ChipGroup;
import com.pelvabex.sylara.Actividades.ActivityAgregarTransferencia;
import com.pelvabex.sylara.R;

import app.finance.TransferViewModel;

public final class ChipGroupCheckedChangeListener implements ChipGroup.OnCheckedChangeListener {
    public final ActivityAgregarTransferencia activity;

    public ChipGroupCheckedChangeListener(ActivityAgregarTransferencia activityAgregarTransferencia) {
        this.activity = activityAgregarTransferencia;
    }

    @Override
    public final void onCheckedChanged(ChipGroup chipGroup, int i) {
        TransferViewModel viewModel = this.activity.viewModel;
        switch (i) {
            case R.id.chipNever:
                // chipNever does not reset scheduled; in this package that flag is set to false
                // only by SwitchCheckedChangeListener option 0.
                viewModel.frequency = 9;
                return;
            case R.id.chipOneDay:
                viewModel.scheduled = true;
                viewModel.frequency = 1;
                return;
            case R.id.chipOneMonth:
                viewModel.scheduled = true;
                viewModel.frequency = 6;
                return;
            case R.id.chipOneWeek:
                viewModel.scheduled = true;
                viewModel.frequency = 2;
                return;
            case R.id.chipOneYear:
                viewModel.scheduled = true;
                viewModel.frequency = 7;
                return;
            case R.id.chipThreeMonths:
                viewModel.scheduled = true;
                viewModel.frequency = 8;
                return;
            case R.id.chipThreeWeeks:
                viewModel.scheduled = true;
                viewModel.frequency = 3;
                return;
            case R.id.chipTwoYears:
                viewModel.scheduled = true;
                viewModel.frequency = 10;
                return;
            default:
                return;
        }
    }
}
