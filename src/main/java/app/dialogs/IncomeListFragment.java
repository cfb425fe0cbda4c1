/*
 * Same category browser as the expense list, but results go to an ExpenseSelectionListener host.
 * filter chooses the categories loaded and the highlighted tab. It can be set through the
 * constructor, is kept in the state bundle, and is changed by IncomeTabClickListener before that
 * listener calls refreshList. A tapped subcategory reaches listener.onChildSelected through
 * ChildItemClickListener type 1, and the balance tab calls listener.onReset.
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
import finance.Payee;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IncomeListFragment extends DialogFragment {
    public ExpandableListView listView;
    /**
     * Always taken from the host context; no target fragment is consulted here.
     */
    public ExpenseSelectionListener listener;
    public ArrayList groupNames;
    public HashMap childrenByGroup;
    public TextView expenseTab;
    public TextView incomeTab;
    public TextView balanceTab;
    /**
     * Set by the one-argument constructor; on re-creation it comes back from the state bundle
     * instead.
     */
    public int filter;
    public FinanzasDataBase database;
    /**
     * Forwarded unchanged to onChildSelected and stays 0 unless assigned from outside this class.
     */
    public int transactionType = 0;

    public IncomeListFragment() {
    }

    public IncomeListFragment(int filter) {
        this.filter = filter;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A host that does not implement ExpenseSelectionListener makes the cast fail, and a
            // new ClassCastException is thrown at attach time.
            listener = (ExpenseSelectionListener) context;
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
            // The current value is the default, so a bundle without the key keeps the
            // constructor's value.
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

        // -1 highlights expense, 1 highlights income, and any other value highlights income and
        // balance together.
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
        // Index 2 calls listener.onReset instead of reloading the list.
        expenseTab.setOnClickListener(new IncomeTabClickListener(this, 0));
        incomeTab.setOnClickListener(new IncomeTabClickListener(this, 1));
        balanceTab.setOnClickListener(new IncomeTabClickListener(this, 2));

        database = FinanzasDataBase.getInstance(getContext());
        // refreshList uses listView and the tabs found above, so it has to run after them.
        refreshList();
        return view;
    }

    /**
     * Reloads categories and subcategories for the current filter and installs a fresh adapter and
     * child listener.
     */
    public final void refreshList() {
        groupNames = new ArrayList<>();
        childrenByGroup = new HashMap<String, List<Payee>>();

        database = FinanzasDataBase.getInstance(getContext());
        // The DAO result must be an ArrayList for this cast to succeed.
        ArrayList<Payee> payees = (ArrayList<Payee>) database.getCategoryDao().findWithSubCategoriaBySigno(filter);
        // One subcategory query runs per category; categories with the same name share one map
        // entry, and the last one stored wins.
        for (Payee payee : payees) {
            groupNames.add(payee.name);
            List<Payee> subcategories = new ArrayList<>();
            subcategories = database.getSubCategoryDao().getSubCategoriesByCategoryId(payee.id);
            childrenByGroup.put(payee.name, subcategories);
        }
        // The balance tab is left as onCreateView styled it.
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
        GroupedExpandableAdapter adapter = new GroupedExpandableAdapter(getContext(), groupNames, childrenByGroup,
                filter);
        listView.setAdapter(adapter);
        // Type 1 routes taps to listener.onChildSelected instead of an adapter update.
        listView.setOnChildClickListener(new ChildItemClickListener(this, 1));
    }
}
