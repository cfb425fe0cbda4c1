/*
 * A ChipGroup check-change listener whose callback does nothing for any selection change.
 */
package app.adapter;

import com.google.android.material.chip.ChipGroup;

public final class EmptyCheckedListener implements ChipGroup.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {

    }
}
