/*
 * Shows categories as an expandable list with their subcategories, inside a dialog fragment with
 * three tabs on top. filter chooses which categories are loaded: -1 highlights the expense tab, 1
 * the income tab, and any other value highlights income and balance together. Tab taps go to
 * TabClickListener, which changes filter and calls refreshList. Child taps go to
 * ChildItemClickListener type 0, which updates the EditRecognitionFragment listener's adapter and
 * dismisses the dialog. filter survives re-creation through the state bundle.
 */
package app.dialogs;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;

import app.adapter.GroupedExpandableAdapter;
import app.budget.ui.EditRecognitionFragment;
import finance.Payee;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpenseListFragment extends DialogFragment {
    /**
     * Category names in query order, rebuilt on every refreshList call; if two categories share a
     * name, both group rows map to the list stored last in childrenByGroup.
     */
    public ArrayList groupNames;
    public ExpandableListView listView;
    /**
     * Maps each category name to its subcategory list; replaced by a new map on every refreshList
     * call.
     */
    public HashMap childrenByGroup;
    public TextView incomeTab;
    public TextView expenseTab;
    public TextView balanceTab;
    /**
     * Starts at 0 unless restored from the state bundle; 0 falls into the last branch of the tab
     * styling in onCreateView.
     */
    public int filter;
    public FinanzasDataBase database;
    /**
     * Taken from the target fragment when one is set, otherwise from the host context.
     */
    public EditRecognitionFragment listener;
    /**
     * Passed to the listener's adapter.updateItem as the position of the row to replace.
     */
    public int transactionType = 0;

    public ExpenseListFragment() {
    }

    public ExpenseListFragment(int i) {
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host of any other type makes the cast fail and a new ClassCastException is thrown
            // at attach time.
            listener = (EditRecognitionFragment) (getTargetFragment() != null ? getTargetFragment() : context);
        } catch (ClassCastException e) {
            throw new ClassCastException(toString() + " must implement NoticeDialogListener");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("filter", filter);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The current value is the default, so a bundle without the key leaves filter
            // unchanged.
            filter = savedInstanceState.getInt("filter", filter);
        }
        if (getArguments() != null) {
            getArguments().getInt("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_expense_list, container, false);

        listView = view.findViewById(R.id.category_list);
        expenseTab = view.findViewById(R.id.btnEgresos);
        incomeTab = view.findViewById(R.id.btnIngresos);
        balanceTab = view.findViewById(R.id.btnSaldo);

        // The selected tab gets bold text and the tab_selected colour, and the others get normal
        // text and tab_unselected.
        if (filter == -1) {
            expenseTab.setTypeface(null, Typeface.BOLD);
            expenseTab.setTextColor(getResources().getColor(R.color.tab_selected));
            incomeTab.setTypeface(null, Typeface.NORMAL);
            incomeTab.setTextColor(getResources().getColor(R.color.tab_unselected));
            balanceTab.setTypeface(null, Typeface.NORMAL);
            balanceTab.setTextColor(getResources().getColor(R.color.tab_unselected));
        } else if (filter == 1) {
            incomeTab.setTypeface(null, Typeface.BOLD);
            incomeTab.setTextColor(getResources().getColor(R.color.tab_selected));
            expenseTab.setTypeface(null, Typeface.NORMAL);
            expenseTab.setTextColor(getResources().getColor(R.color.tab_unselected));
            balanceTab.setTypeface(null, Typeface.NORMAL);
            balanceTab.setTextColor(getResources().getColor(R.color.tab_unselected));
        } else {
            incomeTab.setTypeface(null, Typeface.BOLD);
            incomeTab.setTextColor(getResources().getColor(R.color.tab_selected));
            expenseTab.setTypeface(null, Typeface.NORMAL);
            expenseTab.setTextColor(getResources().getColor(R.color.tab_unselected));
            balanceTab.setTypeface(null, Typeface.BOLD);
            balanceTab.setTextColor(getResources().getColor(R.color.tab_selected));
        }
        // Tab indexes 0, 1 and 2 map to filter -1, filter 1 and the balance tab, which only shows
        // a warning.
        expenseTab.setOnClickListener(new TabClickListener(this, 0));
        incomeTab.setOnClickListener(new TabClickListener(this, 1));
        balanceTab.setOnClickListener(new TabClickListener(this, 2));

        database = FinanzasDataBase.getInstance(getContext());
        // refreshList uses listView and the tabs found above, so it must run after those
        // findViewById calls.
        refreshList();
        return view;
    }

    /**
     * Rebuilds the groups from the database for the current filter and installs a new adapter and
     * child listener; the tab handlers call it after changing filter.
     */
    public final void refreshList() {
        groupNames = new ArrayList<>();
        childrenByGroup = new HashMap<String, List<Payee>>();

        database = FinanzasDataBase.getInstance(getContext());
        // The result is cast to ArrayList, so the DAO has to return that concrete type or this
        // line throws.
        ArrayList<Payee> payees = (ArrayList<Payee>) database.getCategoryDao().findWithSubCategoriaBySigno(filter);

        // One subcategory query runs per category; for three categories that makes four queries
        // including the one above.
        for (Payee payee : payees) {
            groupNames.add(payee.name);
            List<Payee> subcategories = new ArrayList<>();
            subcategories = database.getSubCategoryDao().getSubCategoriesByCategoryId(payee.id);
            childrenByGroup.put(payee.name, subcategories);
        }
        // Only the expense and income tabs are restyled here; the balance tab keeps the style set
        // in onCreateView.
        if (filter == -1) {
            expenseTab.setTypeface(null, Typeface.BOLD);
            expenseTab.setTextColor(getResources().getColor(R.color.tab_selected));
            incomeTab.setTypeface(null, Typeface.NORMAL);
            incomeTab.setTextColor(getResources().getColor(R.color.tab_unselected));
        } else if (filter == 1) {
            incomeTab.setTypeface(null, Typeface.BOLD);
            incomeTab.setTextColor(getResources().getColor(R.color.tab_selected));
            expenseTab.setTypeface(null, Typeface.NORMAL);
            expenseTab.setTextColor(getResources().getColor(R.color.tab_unselected));
        }
        // The adapter receives filter as well as the groups and children.
        GroupedExpandableAdapter adapter = new GroupedExpandableAdapter(getContext(), groupNames, childrenByGroup,
                filter);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(new ChildItemClickListener(this, 0));
    }
}
