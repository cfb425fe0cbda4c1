/*
 * Translates the checked category chip of the movement form into the form's view model and
 * recolours that chip. Each recognised chip id sets repeatCount to its own code and, in all cases
 * but one, sets isFixed; any other id, including the id a ChipGroup reports when its selection is
 * cleared, sets repeatCount to -1. The listener writes straight into the view model held by the
 * activity, so the form sees the choice without any return value.
 */
package app.listeners;

import com.google.android.material.chip.ChipGroup;
import com.pelvabex.sylara.Actividades.ActivityAgregarMovimiento;

import app.finance.MovementFormViewModel;

public final class ChipCategoryListener implements ChipGroup.OnCheckedChangeListener {
    public final ActivityAgregarMovimiento activity;

    public ChipCategoryListener(ActivityAgregarMovimiento activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(ChipGroup chipGroup, int checkedId) {
        ActivityAgregarMovimiento activity = this.activity;
        MovementFormViewModel formViewModel = activity.formViewModel;
        // The tint depends on the view model's count: exactly 1 picks the first colour resource,
        // and any other value, such as 0 or 2, picks the second.
        int chipColor = formViewModel.count == 1 ? 2131099893 : 2131099885;

        switch (checkedId) {
            case 2131362218:
                formViewModel.isFixed = true;
                formViewModel.repeatCount = 10;
                activity.chipLeisure.setChipBackgroundColorResource(chipColor);
            break;
            case 2131362238:
                formViewModel.isFixed = true;
                formViewModel.repeatCount = 8;
                activity.chipOther.setChipBackgroundColorResource(chipColor);
            break;
            case 2131362231:
                formViewModel.isFixed = true;
                formViewModel.repeatCount = 2;
                activity.chipTransport.setChipBackgroundColorResource(chipColor);
            break;
            case 2131362234:
                formViewModel.isFixed = true;
                formViewModel.repeatCount = 3;
                activity.chipHealth.setChipBackgroundColorResource(chipColor);
            break;
            case 2131362212:
                formViewModel.isFixed = true;
                formViewModel.repeatCount = 7;
                activity.chipEducation.setChipBackgroundColorResource(chipColor);
            break;
            case 2131362235:
                formViewModel.isFixed = true;
                formViewModel.repeatCount = 6;
                activity.chipClothing.setChipBackgroundColorResource(chipColor);
            break;
            // Unlike the other cases, this one leaves isFixed unchanged, and no case here ever
            // sets it back to false.
            case 2131362239:
                formViewModel.repeatCount = 9;
                activity.chipLater.setChipBackgroundColorResource(chipColor);
            break;
            case 2131362210:
                formViewModel.isFixed = true;
                formViewModel.repeatCount = 1;
                activity.chipHome.setChipBackgroundColorResource(chipColor);
            break;
            default:
                formViewModel.repeatCount = -1;
        }
    }
}
