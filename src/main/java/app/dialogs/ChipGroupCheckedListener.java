/*
 * Maps the checked chip in a ColorDialog's ChipGroup to a ColorDialog mode: options_chip to 1 and
 * icons_chip to 2.
 */
package app.dialogs;

import com.google.android.material.chip.ChipGroup;
import com.pelvabex.sylara.R;

public final class ChipGroupCheckedListener implements ChipGroup.OnCheckedChangeListener {
    public final ColorDialog owner;

    public ChipGroupCheckedListener(ColorDialog owner) {
        this.owner = owner;
    }

    @Override // com.google.android.material.chip.ChipGroup.OnCheckedChangeListener
    public final void onCheckedChanged(ChipGroup chipGroup, int i) {
        int i2;
        if (i == R.id.options_chip) {
            i2 = 1;
        } else if (i != R.id.icons_chip) {
            // Any other id, such as View.NO_ID when no chip is checked, leaves the mode unchanged.
            return;
        } else {
            i2 = 2;
        }
        this.owner.setMode(i2);
    }
}
