/*
 * Completion callback that walks a list of accounts in two steps per position: temporary items,
 * then items. Mode 0 stores the temporary items under the id of groups and starts the item fetch
 * for list[index] with a mode 1 listener. Mode 1 stores those items and hands index + 1 to
 * processRecurringBudgets, so the repository can go on. A failed task only logs, which ends the
 * walk.
 */
package app.sync;

import android.app.Application;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

import app.firestore.sync.FirestoreRecognitionSync;
import app.recognition.BudgetTaskHelper;

import finance.Account;
import finance.Schedule;

public final class ItemsTempSyncListener implements OnCompleteListener {
    // 0: temporary items fetched, 1: items fetched
    public final int mode;
    public final BudgetTaskHelper repository;
    /**
     * Account whose local id tags the downloaded rows; in mode 1 it is the account the mode 0 step
     * fetched.
     */
    public final Account groups;
    public final int index;
    public final Schedule user;
    public final List list;

    public ItemsTempSyncListener(BudgetTaskHelper repository, Account groupsFs, int index, Schedule user, ArrayList items, int mode) {
        this.mode = mode;
        this.repository = repository;
        this.groups = groupsFs;
        this.index = index;
        this.user = user;
        this.list = items;
    }

    @Override
    public void onComplete(Task task) {
        switch (mode) {
            case 0: {
                if(task.isSuccessful()) {
                    Log.w("LOGTEST", "Se trajeron items temp success", task.getException());
                    FirestoreRecognitionSync.downloadTempItems((Application)repository.quinary,task, groups.id);
                    // The same index is reused, so the item fetch targets list[index] and that
                    // account becomes groups for the mode 1 listener.
                    Account next = (Account) list.get(index);
                    FirestoreRecognitionSync.fetchItems(user.userId, ((Account) next).fsId, new ItemsTempSyncListener(repository, next, index, user, (ArrayList) list, 1));

                } else {
                    Log.w("LOGTEST", "Error getting documents.", task.getException());
                }
                break;
            }
            default: {
                if(task.isSuccessful()) {
                    Log.w("LOGTEST", "Se trajeron items success", task.getException());
                    FirestoreRecognitionSync.downloadItems((Application)repository.quinary,task, groups.id);
                    int nextIndex = index + 1;
                    // The repository gets the next position and decides whether the walk goes on.
                    repository.processRecurringBudgets(nextIndex, user, (ArrayList) list);
                } else {

                    Log.w("LOGTEST", "Error getting documents.", task.getException());

                }
                break;
            }
        }
    }
}
