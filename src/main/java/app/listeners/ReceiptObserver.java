package app.listeners;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelvabex.sylara.Actividades.ActivityMostrarReconocimiento;

import app.adapter.TransactionAdapter;
import app.dates.SylaraUtils;
import app.finance.ReconciliationViewModel;
import app.sylara.imports.TransactionBatch;
import finance.Account;
import finance.LegacyTransaction;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Observer for ActivityMostrarReconocimiento. Kind 0 receives the recognition that
 * loadReconciliation emits and shows it; kind 1 its extracted rows, as loadReconciliationItems reads
 * them (with their linked movements) and TransactionBatch.computeTotals names and prices them, as
 * the scan's review (ScreenObserver) shows them.
 */
public final class ReceiptObserver implements Observer {
    public final int kind;
    public final ActivityMostrarReconocimiento activity;

    public ReceiptObserver(ActivityMostrarReconocimiento activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        ActivityMostrarReconocimiento activity = this.activity;
        if (kind == 1) {
            showRows(activity, (List<LegacyTransaction>) value);
            return;
        }
        Account recognition = (Account) value;
        // A deleted recognition emits null; the screen keeps what it shows.
        if (recognition == null) {
            return;
        }
        ReconciliationViewModel viewModel = activity.viewModel;
        viewModel.parser = recognition;
        // The account id goes to step and the full account is read, as onAccountSelected does.
        viewModel.step = recognition.accountId;
        viewModel.account = activity.database.cuentaDao().getById(recognition.accountId);
        viewModel.importDate = recognition.date;
        if (viewModel.account != null) {
            activity.accountText.setText(viewModel.account.name);
        }
        if (recognition.date != null) {
            activity.dateText.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(recognition.date));
        }

        // The rows are observed, so the list shows what is stored.
        viewModel.loadReconciliationItems(recognition.id).observe(activity, new ReceiptObserver(activity, 1));
    }

    private static void showRows(ActivityMostrarReconocimiento activity, List<LegacyTransaction> rows) {
        ReconciliationViewModel viewModel = activity.viewModel;
        viewModel.rows = rows;
        TransactionBatch.computeTotals(activity, rows, viewModel.mapping);
        activity.adapter = new TransactionAdapter(activity, viewModel.account, viewModel.rows, true, activity);
        activity.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        activity.recyclerView.setAdapter(activity.adapter);

        // Same sum as onValueEntered, over the rows that carry an amount.
        BigDecimal totalAmount = BigDecimal.ZERO;
        for (LegacyTransaction row : viewModel.rows) {
            if (row != null && row.amount != null) {
                totalAmount = totalAmount.add(row.amount);
            }
        }
        activity.totalText.setText(SylaraUtils.formatAmount(totalAmount));
    }
}
