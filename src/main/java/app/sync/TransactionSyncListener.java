/*
 * Completion callback for a budget fetch that refreshes one pending budget. It parses the result
 * and looks only at the first budget. When that budget is pending, it finds the local record by
 * Firestore id, copies that record's id into localId, deletes its local groups and items, and
 * fetches the groups again through a MultiTaskListener in mode 2. An empty result can instead
 * delete a budget by page when hasMore is set.
 */
package app.sync;

import android.app.Application;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import java.util.ArrayList;

import app.budget.BudgetHelper;
import app.recognition.BudgetTaskHelper;
import app.recognition.GoalSnapshot;

import finance.Ledger;
import finance.Schedule;

public final class TransactionSyncListener implements OnCompleteListener {
    public final BudgetTaskHelper repository;
    public final Schedule user;
    public final boolean hasMore;
    public final int page;

    public TransactionSyncListener(BudgetTaskHelper repository, Schedule user) {
        this.repository = repository;
        this.user = user;
        this.hasMore = false;
        this.page = 0;
    }

    @Override
    public final void onComplete(Task task) {
        if(task.isSuccessful()) {

            BudgetTaskHelper repository = this.repository;
            Task task2 = task;
            Application application = (Application) repository.quinary;
            Task task1 = task2;
            ArrayList budgets = BudgetHelper.parsePresupuestos(application, task1);
            if(budgets.size() > 0) {
                // Only element 0 is examined, and any further budgets in the result are not
                // handled here.
                Ledger firebase = (Ledger) budgets.get((int) 0);
                if(firebase.pending){
                    Schedule user = this.user;
                    String userId = user.userId;
                    String accountId = firebase.fsId;
                    BudgetTaskHelper repository2 = this.repository;
                    Application application2 = (Application) repository2.quinary;
                    // Getting the stored record to get localId
                    GoalSnapshot recent = FinanzasDataBase.getInstance(application2).getDaoF().findByFsId(accountId);
                    // localId is set before the group fetch starts, so the listener gets the
                    // budget already linked to its local row.
                    firebase.localId = recent.id;
                    // Local groups are cleared before the fetch starts, so the fetched groups
                    // replace the old ones instead of adding to them.
                    BudgetHelper.deleteGroupsAndItems(application2, recent.id);
                    BudgetHelper.fetchGrupos(userId, accountId, new MultiTaskListener(repository2, firebase, userId, user, 2));
                }
            }else{
                if(hasMore) {
                    BudgetHelper.deletePresupuesto((Application)repository.quinary, page);
                }
            }

        } else {
            Log.w("LOGTEST", "Error getting documents.", task.getException());
        }
    }
}
