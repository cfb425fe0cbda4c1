/*
 * Handles a tap on a subcategory row in the grouped category lists, with type choosing which of
 * two dialog fragments it serves. Both paths find the tapped Payee by group index into groupNames,
 * then by child index into the childrenByGroup list for that name, and dismiss the dialog
 * afterwards. Type 0 loads the subcategory by id and writes it into the EditRecognitionFragment
 * listener's adapter at position transactionType. Any other type passes the id and name to the
 * ExpenseSelectionListener. Returning false leaves the click event unconsumed.
 */
package app.dialogs;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.fragment.app.DialogFragment;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import app.budget.ui.EditRecognitionFragment;
import finance.Payee;
import finance.SubCategoryEntity;

import java.util.List;

public final class ChildItemClickListener implements ExpandableListView.OnChildClickListener {
    public final DialogFragment fragment;
    /**
     * 0 expects an ExpenseListFragment, any other value an IncomeListFragment; if the fragment is
     * of the other class, the cast in onChildClick throws.
     */
    public final int type;

    public ChildItemClickListener(DialogFragment dialogFragment, int i) {
        this.type = i;
        this.fragment = dialogFragment;
    }

    @Override
    public final boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i2, long j) {
        SubCategoryEntity subCategory;
        switch (this.type) {
            case 0:
                ExpenseListFragment expenseListFragment = (ExpenseListFragment) this.fragment;
                EditRecognitionFragment editRecognitionFragment = expenseListFragment.listener;
                int i3 = expenseListFragment.transactionType;
                // Example: tapping the second child of the first group reads
                // childrenByGroup.get(groupNames.get(0)).get(1).
                int i4 = ((Payee) ((List) expenseListFragment.childrenByGroup.get(expenseListFragment.groupNames.get(i))).get(i2)).subCategoryId;
                String str = ((Payee) ((List) expenseListFragment.childrenByGroup.get(expenseListFragment.groupNames.get(i))).get(i2)).subCategoryName;
                subCategory = FinanzasDataBase.getInstance(editRecognitionFragment.getActivity()).getSubCategoryDao().getById(i4);
                // notifyDataSetChanged after updateItem redraws the changed row before the dialog
                // closes.
                editRecognitionFragment.adapter.updateItem(i3, subCategory);
                editRecognitionFragment.adapter.notifyDataSetChanged();
                expenseListFragment.dismiss();
                return false;
            default:
                IncomeListFragment incomeListFragment = (IncomeListFragment) this.fragment;
                ExpenseSelectionListener expenseSelectionListener = incomeListFragment.listener;
                int i5 = incomeListFragment.transactionType;
                int i6 = ((Payee) ((List) incomeListFragment.childrenByGroup.get(incomeListFragment.groupNames.get(i))).get(i2)).subCategoryId;
                String str2 = ((Payee) ((List) incomeListFragment.childrenByGroup.get(incomeListFragment.groupNames.get(i))).get(i2)).subCategoryName;
                // The fragment itself and its current filter are passed along with the selection.
                expenseSelectionListener.onChildSelected(incomeListFragment, i5, i6, str2, incomeListFragment.filter);
                incomeListFragment.dismiss();
                return false;
        }
    }
}
