/*
 * Handles clicks on ActivityMostrarReconocimiento. Option 0 and the default open the account list,
 * and 1 and 2 open a date picker set to the current time. Option 3 saves each unlinked movement as
 * a new Transaction2, stamps and stores a snapshot of the parser record, syncs to Firestore when
 * the user counts as logged in, then opens an earlier screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.pelvabex.sylara.Actividades.ActivityMain;
import com.pelvabex.sylara.Actividades.ActivityMostrarReconocimiento;
import com.pelvabex.sylara.Actividades.ActivityReconocimiento;
import com.pelvabex.sylara.R;

import app.dates.DateUtils;
import app.dates.SylaraUtils;
import app.dialogs.AccountListDialog;
import finance.Account;
import finance.LegacyTransaction;
import finance.Transaction2;
import app.firestore.sync.FirestoreRecognitionSync;
import app.recognition.BudgetRecordSnapshot;

import java.util.Calendar;
import java.util.List;

public final class MostrarReconocimientoClickListener implements View.OnClickListener {
    public final int option;
    public final ActivityMostrarReconocimiento activity;

    public MostrarReconocimientoClickListener(ActivityMostrarReconocimiento activityMostrarReconocimiento, int i) {
        this.option = i;
        this.activity = activityMostrarReconocimiento;
    }

    @Override
    public final void onClick(View view) {
        ActivityMostrarReconocimiento fragmentActivity = this.activity;
        switch (this.option) {
            case 0:
                new AccountListDialog(false).show(fragmentActivity.getSupportFragmentManager(), "missiles");
                return;
            case 1:
                int defaultId = ActivityMostrarReconocimiento.DEFAULT_ID;
                DateUtils.createDatePicker(fragmentActivity, fragmentActivity, Calendar.getInstance().getTime()).show();
                return;
            case 2:
                int defaultId2 = ActivityMostrarReconocimiento.DEFAULT_ID;
                DateUtils.createDatePicker(fragmentActivity, fragmentActivity, Calendar.getInstance().getTime()).show();
                return;
            case 3:
                ActivityMostrarReconocimiento activity2 = fragmentActivity;
                List itemsFiltered = activity2.adapter.items;
                // movementCount comes from the adapter's current items, not from the rows list
                // that the loop below saves.
                activity2.viewModel.parser.movementCount = itemsFiltered.size();
                Account accountLegacy = activity2.viewModel.parser;
                List<LegacyTransaction> movements = activity2.viewModel.rows;
                // only movements not yet linked are saved
                for (LegacyTransaction movimiento : movements) {
                    Integer num = movimiento.movimientoId;
                    // A null id and an id of 0 both count as unlinked; each new Transaction2 takes
                    // the account and currency ids of the parser record before saveTransaction
                    // gets both objects.
                    if (num == null || num.intValue() == 0) {
                        Transaction2 movimiento2 = new Transaction2(movimiento);
                        movimiento2.accountId = accountLegacy.accountId;
                        movimiento2.currencyId = accountLegacy.currencyId;
                        activity2.saveTransaction(movimiento, movimiento2);
                    }
                }
                // updatedAt is stamped after the loop, so the snapshot inserted next carries the
                // time of this save.
                accountLegacy.updatedAt = DateUtils.getUtcNow();
                activity2.database.budgetRecordDao().insert(new BudgetRecordSnapshot(accountLegacy));
                // The Firestore sync runs only when isLoggedIn accepts the view model's
                // errorMessage value; it gets the whole rows list, including rows that were
                // already linked, and a LogTaskListener built with 2.
                if (SylaraUtils.isLoggedIn(activity2.viewModel.errorMessage)) {
                    FirestoreRecognitionSync.saveItemsWithMovements(activity2, activity2.viewModel.errorMessage, accountLegacy, movements, new LogTaskListener(2));
                }
                Intent intent;
                // In preview mode the recognition screen is reopened with the finish extra and a
                // toast; otherwise the main screen is opened.
                if (activity2.viewModel.isPreview) {
                    intent = new Intent(activity2, ActivityReconocimiento.class);
                    // FLAG_ACTIVITY_CLEAR_TOP
                    intent.addFlags(67108864);
                    intent.putExtra("ReconocimientoFinalizarActivity", true);
                    activity2.startActivity(intent);
                    Toast.makeText(activity2, R.string.rec_finalizado, Toast.LENGTH_SHORT).show();
                    return;
                }
                intent = new Intent(activity2, ActivityMain.class);
                // FLAG_ACTIVITY_CLEAR_TOP
                intent.addFlags(67108864);
                activity2.startActivity(intent);
                return;
            default:
                new AccountListDialog(false).show(fragmentActivity.getSupportFragmentManager(), "missiles");
                return;
        }
    }
}
