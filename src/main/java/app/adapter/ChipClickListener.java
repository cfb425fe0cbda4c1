/*
 * Handles taps on rows of a CategoryChipAdapter, and the mode given at construction picks the
 * action. Modes 0 and 1 open a CategorySelectionFragment. It is seeded with the tapped Portfolio's
 * subcategories and payees, plus the adapter's other items and sub-items for that index. Mode 2
 * stores the position as the editing index on the budget activity's DashboardViewModel2 and shows
 * its calculator dialog. Mode 3 and any other value remove the tapped chip. The adapter's context
 * must be a FragmentActivity, and for mode 2 its listener must be an ActivityAgregarPresupuesto,
 * or the casts throw.
 */
package app.adapter;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.dialogs.CategorySelectionFragment;
import app.finance.DashboardViewModel2;
import com.google.android.material.chip.Chip;
import com.maltaisn.calcdialog.f_2;
import com.pelvabex.sylara.Actividades.ActivityAgregarPresupuesto;
import finance.Portfolio;

import java.util.ArrayList;

public final class ChipClickListener implements View.OnClickListener{
    public final CategoryChipAdapter adapter;
    public final int position;

    /**
     * Fixed per instance: 0 or 1 opens the selection dialog, 2 opens the calculator, and anything
     * else removes the chip.
     */
    public final int mode;
    public ChipClickListener(CategoryChipAdapter adapter, int position, int mode){
        this.mode = mode;
        this.adapter = adapter;
        this.position = position;

    }
    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                int index2 = position;

                // A ClassCastException is thrown here if the adapter was built with a context that
                // is not a FragmentActivity.
                FragmentManager fragmentManager = ((FragmentActivity) adapter.context).getSupportFragmentManager();
                new CategorySelectionFragment(index2, (ArrayList) ((Portfolio) adapter.items.get(position)).subCategories, (ArrayList) ((Portfolio) adapter.items.get(position)).payees, adapter.getOtherItems(index2), adapter.getOtherSubItems(index2)).show(fragmentManager, "missiles");
                break;
            case 1:
                int index3 = position;

                FragmentManager fragmentManager2 = ((FragmentActivity) adapter.context).getSupportFragmentManager();
                FragmentManager supportFragmentManager = fragmentManager2;
                new CategorySelectionFragment(index3, (ArrayList) ((Portfolio) adapter.items.get(position)).subCategories, (ArrayList) ((Portfolio) adapter.items.get(position)).payees, adapter.getOtherItems(index3), adapter.getOtherSubItems(index3)).show(supportFragmentManager, "missiles");
                break;
            case 2:
                int index = position;
                FragmentManager fragmentManager1 = ((FragmentActivity) adapter.context).getSupportFragmentManager();
                ActivityAgregarPresupuesto clickListener = (ActivityAgregarPresupuesto) adapter.listener;
                f_2 calcDialogFragment;
                DashboardViewModel2 dashboardViewModel = clickListener.state;
                // The index is written on every tap, even when the calculator is already added and
                // is not shown again.
                dashboardViewModel.editingIndex = index;
                // The guard matters because the calculator is a single instance kept on the view
                // model, and showing a DialogFragment that is already added throws
                // IllegalStateException.
                if (!dashboardViewModel.calculator.isAdded()) {
                    calcDialogFragment = clickListener.state.calculator;


                    calcDialogFragment.c.a = 1002;


                    calcDialogFragment.show(clickListener.getSupportFragmentManager(), "calcDiag");
                }
                break;
            case 3:
                int index1 = position;
                // The tapped view must be a Chip for this cast; removeChip gets the adapter, the
                // chip and the stored position.
                CategoryChipAdapter.removeChip(adapter, (Chip) view, position);
                break;
            default:
                CategoryChipAdapter.removeChip(adapter, (Chip) view, position);
                break;
        }
    }
}
