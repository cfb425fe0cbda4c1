package app.listeners;

import com.google.android.material.chip.ChipGroup;
import com.pelvabex.sylara.Actividades.ActivityAgregarCategoria;
import com.pelvabex.sylara.R;

/**
 * ChipGroup checked-change listener for ActivityAgregarCategoria.
 * Picks the icon grid (updateTints): 1 the expense icons, 2 the income icons.
 */
public final class CategoryChipListener implements ChipGroup.OnCheckedChangeListener {

    public final ActivityAgregarCategoria activity;

    public CategoryChipListener(ActivityAgregarCategoria activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(ChipGroup chipGroup, int checkedId) {
        // The expense chip gives option 1 and the income chip option 2.
        int type;
        if (checkedId == R.id.chipGastos) {
            type = 1;
        } else if (checkedId == R.id.chipIngresos) {
            type = 2;
        } else {
            // An unknown id, or NO_ID when the selection is cleared, leaves the previous grid
            // unchanged.
            return;
        }
        activity.updateTints(type);
    }
}
