package app.budget.ui;

import android.content.res.ColorStateList;
import android.view.View;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.List;

import finance.Ledger;
import finance.Schedule;

/**
 * Selects the clicked budget chip, resets the previously selected one and shows that budget.
 */
public final class ChipSelectListener implements View.OnClickListener {
    public final BudgetListFragment owner;
    public final View view;
    public final Chip chip;
    public final List items;
    public final Schedule filter;
    public final int unselectedColor;
    public final int selectedColor;

    /**
     * Creates the listener.
     *
     * @param owner           fragment holding the chips
     * @param view            root view passed on to the fragment
     * @param group           group of the chip
     * @param chip            the chip this listener belongs to
     * @param items           budgets, indexed by the chips' tags
     * @param filter          filter passed on to the fragment
     * @param unselectedColor background colour of a deselected chip
     * @param selectedColor   background colour of the selected chip
     */
    public ChipSelectListener(final BudgetListFragment owner,
                              final View view,
                              final ChipGroup group,
                              final Chip chip,
                              final List items,
                              final Schedule filter,
                              final int unselectedColor,
                              final int selectedColor) {
        this.owner = owner;
        this.view = view;
        this.chip = chip;
        this.items = items;
        this.filter = filter;
        this.unselectedColor = unselectedColor;
        this.selectedColor = selectedColor;
    }

    @Override
    public final void onClick(final View view) {
        final BudgetListFragment owner = this.owner;
        final Chip selectedChip = owner.chip;
        final Chip chip = this.chip;
        // Only a different chip that was selected before is reset, so clicking the selected chip
        // again just re-applies its selection.
        if ((selectedChip != null) && (selectedChip != chip)) {
            selectedChip.setChecked(false);
            owner.chip.setChipBackgroundColor(ColorStateList.valueOf(this.unselectedColor));
            owner.chip.setTextColor(owner.getResources().getColor(2131099958));
        }

        chip.setChecked(true);
        chip.setChipBackgroundColor(ColorStateList.valueOf(this.selectedColor));
        chip.setTextColor(owner.getResources().getColor(2131099958));
        owner.chip = chip;
        // The chip's tag is the index of its budget.
        final Integer tag = (Integer) chip.getTag();
        final int index = tag;
        // The selected index is also stored under key 0 of the view model's cache.
        owner.stateViewModel.cache.put(0, tag);
        // The budget is stored on the owner before bindBudgetData runs, and bindBudgetData
        // receives it as well.
        owner.budget = (Ledger) this.items.get(index);
        owner.bindBudgetData(this.view, this.filter, owner.budget);
    }
}
