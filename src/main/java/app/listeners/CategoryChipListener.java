package app.listeners;

import com.google.android.material.chip.ChipGroup;
import com.pelvabex.sylara.Actividades.ActivityAgregarCategoria;
import com.pelvabex.sylara.R;

/**
 * ChipGroup checked-change listener for ActivityAgregarCategoria.
 * Sets category type (1=expense, 2=income).
 */
public final class CategoryChipListener implements ChipGroup.OnCheckedChangeListener {

    public final ActivityAgregarCategoria activity;

    public CategoryChipListener(ActivityAgregarCategoria activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(ChipGroup chipGroup, int checkedId) {
        // Expense chips give type 1 and income chips give type 2.
        int type;
        if (checkedId == R.id.chipGastos) {
            type = 1;
        } else if (checkedId == R.id.chipIngresos) {
            type = 2;
        } else {
            // An unknown id, or NO_ID when the selection is cleared, leaves the previous type
            // unchanged.
            return;
        }
        activity.viewModel.selectedItem.type = type;
        activity.updateTints(type);
    }
}
