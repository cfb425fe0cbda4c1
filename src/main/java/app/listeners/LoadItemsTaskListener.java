/*
 * Drives a chain of two Firestore reads per account in the load-data activity. With flag 0 the
 * finished task holds temporary recognition items. They go to downloadTempItems, and fetchItems
 * then starts for the account at index with a new listener that uses flag 1. With flag 1 the items
 * go to downloadItems, and loadItemsForAccount(index + 1) moves on. A failed task shows a toast
 * and makes no further call, so the chain stops at that account.
 */
package app.listeners;

import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.pelvabex.sylara.Actividades.ActivityLoadData;

import app.firestore.sync.FirestoreRecognitionSync;
import finance.Account;

public final class LoadItemsTaskListener implements OnCompleteListener {
    public final int switching_field;
    public final ActivityLoadData activity;
    public final Account item;
    /**
     * Position in viewModel.accounts. The flag-0 branch reads the account again from this position
     * rather than reusing item.
     */
    public final int index;

    public LoadItemsTaskListener(ActivityLoadData activityLoadData, Account account, int i, int i2) {
        this.switching_field = i2;
        this.activity = activityLoadData;
        this.item = account;
        this.index = i;
    }

    @Override
    public final void onComplete(Task task) {
        int i = this.switching_field;
        ActivityLoadData activityLoadData = this.activity;
        Account account;
        if (i == 0) {
            // Temporary items loaded; continue with the definitive items of the same account
            if (task.isSuccessful()) {
                // getException() is null on success, so only the message is logged.
                Log.w("LOGTEST", "Se trajeron reconocimiento items temps success", task.getException());
                // Results are stored under item.id. The next query, however, is keyed by the fsId
                // of the list entry at index.
                FirestoreRecognitionSync.downloadTempItems(activityLoadData, task, this.item.id);
                account = (Account) activityLoadData.viewModel.accounts.get(this.index);
                FirestoreRecognitionSync.fetchItems(activityLoadData.viewModel.db, account.fsId, new LoadItemsTaskListener(activityLoadData, account, this.index, 1));
                return;
            }
            Toast.makeText(activityLoadData, "Error getting tickets items temp info", Toast.LENGTH_SHORT).show();
            return;
        }
        // Items loaded; move on to the next account
        if (task.isSuccessful()) {
            Log.w("LOGTEST", "Se trajeron reconocimiento items success", task.getException());
            FirestoreRecognitionSync.downloadItems(activityLoadData, task, this.item.id);
            // Moves to the next position. For example, when index 2 finishes, account 3 is
            // requested. What happens past the end of the list is decided by loadItemsForAccount.
            activityLoadData.loadItemsForAccount(this.index + 1);
            return;
        }
        Toast.makeText(activityLoadData, "Error getting tickets items info", Toast.LENGTH_SHORT).show();
    }
}
