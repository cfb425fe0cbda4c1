/*
 * Builds, in code, a list of budgets with an add button below it, showing only the budgets for one
 * account and one period kind. The period and account id travel in the arguments bundle. onCreate
 * copies the account id into the DashboardViewModel shared with the host activity, and
 * onCreateView copies both values into finals for the query. Room's invalidation tracker reruns
 * the query whenever the Presupuesto or Cuenta table changes, and ListObserver receives each
 * result. showRules turns a result into row labels and keeps it in budgets, in the same order as
 * the rows.
 */
package app.budget.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;

import java.util.ArrayList;
import java.util.List;

import app.dates.DateUtils;
import app.dates.SylaraUtils;
import app.dialogs.ListItemClickListener;
import app.finance.DashboardViewModel;
import finance.Ledger;

/**
 * One tab of the budget screen (BudgetPagerAdapter): the budgets of one account and one period
 * kind (period: 2 monthly, 1 yearly, as PresupuestoAnioOMes), kept fresh from the database
 * (ListObserver). A tapped budget opens in ActivityAgregarPresupuesto (ListItemClickListener 2);
 * the add button opens it for a new budget, or billing past the free limit (ButtonClickListener 2).
 */
public class BudgetFragment extends Fragment {
    /**
     * Stays 2 (monthly, per the class comment) when the fragment is built without arguments.
     */
    public int period = 2;
    /**
     * Starts empty rather than null, and showRules never stores null here.
     */
    public List budgets = new ArrayList();
    public List rules;
    public DashboardViewModel summaryViewModel;
    public ArrayAdapter<String> listAdapter;

    public BudgetFragment() {
    }

    public BudgetFragment(int period, int accountId) {
        this.period = period;
        Bundle args = new Bundle();
        args.putInt("period", period);
        args.putInt("accountId", accountId);
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to the activity, so every tab shares it; the last tab to run
        // onCreate decides accountId for all of them.
        summaryViewModel = new ViewModelProvider(requireActivity()).get(DashboardViewModel.class);
        if (getArguments() != null) {
            period = getArguments().getInt("period", period);
            // Falls back to the view model's current value when the bundle has no account id.
            summaryViewModel.accountId = getArguments().getInt("accountId", summaryViewModel.accountId);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(requireContext());
        listAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        list.setAdapter(listAdapter);
        list.setOnItemClickListener(new ListItemClickListener(this, 2));
        // Height 0 with weight 1 makes the list fill whatever space the button leaves.
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        Button addButton = new Button(requireContext());
        addButton.setText(R.string.presupuestoNoItemAgregarButton);
        addButton.setOnClickListener(new ButtonClickListener(this, 2));
        root.addView(addButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        final FinanzasDataBase database = FinanzasDataBase.getInstance(requireContext());
        // The lambda captures these finals, so a later change to the view model's accountId does
        // not affect this tab's query until its view is recreated.
        final int accountId = summaryViewModel.accountId;
        final int granularity = period;
        // Room runs the callable off the main thread while the LiveData is observed, and again
        // after each change to either table. false means the callable is not wrapped in a
        // transaction.
        database.invalidationTracker.createLiveData(new String[]{"Presupuesto", "Cuenta"}, false, () -> {
            ArrayList<Ledger> found = new ArrayList<>();
            // Every budget is loaded and filtered in memory. For account 3 on a monthly tab, only
            // rows with accountId 3 and granularity 2 are kept.
            for (Object item : database.getPresupuestoDao().findAllWithAccount()) {
                Ledger ledger = (Ledger) item;
                if (ledger.accountId == accountId && ledger.granularity == granularity) {
                    found.add(ledger);
                }
            }
            return found;
        }).observe(getViewLifecycleOwner(), new ListObserver(this, 0));
        return root;
    }

    /** Shows the budgets of this tab, one row each: its period (as the date format setting writes it) and its amount. */
    public void showRules(List list) {
        // null is treated as an empty list, which clears the rows.
        budgets = list != null ? list : new ArrayList();
        ArrayList<String> names = new ArrayList<>();
        // Format code stored in preferences, defaulting to 1 when unset; it is passed to
        // formatPeriodLabel unchanged.
        int dateFormat = requireContext().getSharedPreferences("MisFinanzasPref", 0).getInt("FechaFormato", 1);
        for (Object item : budgets) {
            Ledger ledger = (Ledger) item;
            names.add(DateUtils.formatPeriodLabel(requireContext(), ledger.granularity, ledger.startDate, ledger.endDate, dateFormat)
                    + ": " + SylaraUtils.formatAmount(ledger.amount));
        }
        // All rows are replaced at once, so row positions always line up with budgets.
        listAdapter.clear();
        listAdapter.addAll(names);
        listAdapter.notifyDataSetChanged();
    }
}
