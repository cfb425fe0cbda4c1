package app.listeners;

import com.google.android.material.chip.ChipGroup;
import com.pelvabex.sylara.Actividades.ActivityAgregarSubCategoria;
import com.pelvabex.sylara.R;

/**
 * ChipGroup checked-change listener for ActivityAgregarSubCategoria's icon palette: the radioCatgoria
 * chip picks palette 1 (transparent icons), radioSubatgoria palette 2 (black icons).
 */
public final class ChipCheckedListener implements ChipGroup.OnCheckedChangeListener {

    public final ActivityAgregarSubCategoria activity;

    public ChipCheckedListener(ActivityAgregarSubCategoria activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(ChipGroup chipGroup, int checkedId) {
        if (checkedId == R.id.radioCatgoria) {
            activity.switchPalette(1);
        } else if (checkedId == R.id.radioSubatgoria) {
            activity.switchPalette(2);
        }
        // NO_ID (selection cleared) keeps the current palette.
    }
}
