package app.callbacks;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.pelvabex.sylara.R;

import java.util.List;

import app.budget.ui.BudgetListFragment;
import app.budget.ui.ChipSelectListener;
import finance.Ledger;
import finance.Schedule;

/**
 * Receives the budgets of the shown period on the main thread (BudgetListFragment.loadBudgetSummary,
 * mode 8). They are kept on the state view model, which the add-budget limit counts, and each one
 * gets a chip in R.id.chipGroup whose tag is its index; ChipSelectListener selects a chip and loads
 * its budget. The budget index saved under key 0 of the state cache is selected again (the first
 * budget otherwise). Without budgets the automatic copy of the previous budget is tried, which
 * ends in the empty state when it is off.
 */
public final class DelayedTask implements Q3.a_2 {
    public final BudgetListFragment fragment;
    public final int mode;
    public final View view;
    public final Schedule filter;

    public DelayedTask(BudgetListFragment fragment, int mode, View view, Schedule filter) {
        this.fragment = fragment;
        this.mode = mode;
        this.view = view;
        this.filter = filter;
    }

    @Override
    public void accept(Object result) {
        List budgets = (List) result;
        // A null list (no load result) leaves the screen as it is.
        if (budgets == null) {
            return;
        }
        BudgetListFragment owner = this.fragment;
        owner.stateViewModel.budgets = budgets;
        ChipGroup group = view.findViewById(R.id.chipGroup);
        group.removeAllViews();
        owner.chip = null;
        if (budgets.isEmpty()) {
            owner.budget = null;
            owner.checkAutoCopy(view, filter);
            return;
        }
        group.setVisibility(View.VISIBLE);
        Context context = view.getContext();
        int unselectedColor = ContextCompat.getColor(context, R.color.colorPrimaryDark);
        int selectedColor = ContextCompat.getColor(context, R.color.colorPrimary);
        Object saved = owner.stateViewModel.cache.get(0);
        int selected = saved instanceof Integer && (Integer) saved < budgets.size() ? (Integer) saved : 0;
        Chip selectedChip = null;
        for (int i = 0; i < budgets.size(); i++) {
            Ledger budget = (Ledger) budgets.get(i);
            Chip chip = new Chip(context);
            chip.setText(budget.description);
            chip.setTag(i);
            chip.setCheckable(true);
            chip.setChipBackgroundColor(ColorStateList.valueOf(unselectedColor));
            chip.setTextColor(ContextCompat.getColor(context, R.color.chip_text_selected));
            chip.setOnClickListener(new ChipSelectListener(owner, view, group, chip, budgets, filter, unselectedColor, selectedColor));
            group.addView(chip);
            if (i == selected) {
                selectedChip = chip;
            }
        }
        // Same path as a tap: marks the chip, stores the budget and loads its groups and items.
        selectedChip.performClick();
    }
}
