/*
 * Completion callback for group fetches in a paged budget download, with mode set by the
 * constructor used. Mode 0 parses the group result into manager and then asks the repository for
 * the next index of the same ledger, even after a failure. Mode 1 parses the group, stores it as a
 * local row, stores each parsed item, then continues with page + 1. In mode 1 a failure only logs
 * and ends the chain.
 */
package app.sync;

import android.app.Application;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import java.util.ArrayList;
import java.util.List;

import app.budget.BudgetHelper;
import app.recognition.BudgetTaskHelper;
import app.recognition.BudgetItemRef;
import app.recognition.BudgetSummary;

import finance.BudgetItem;
import finance.Ledger;
import finance.Portfolio;
import finance.Schedule;

public final class FinanzasSyncListener implements OnCompleteListener {
    // 0: group of a ledger fetched, 1: group with its items fetched
    public final int mode;
    public final BudgetTaskHelper repository;
    public final Portfolio manager;
    /**
     * Index of the element just handled in list; both branches pass page + 1 onward.
     */
    public final int page;
    public final List list;
    /**
     * Holds a Ledger in mode 0 and a Schedule in mode 1, and each branch casts it back to that
     * type.
     */
    public final Object filter;
    public final String userId;

    public FinanzasSyncListener(BudgetTaskHelper repository, Portfolio manager, int index, String userId, ArrayList items, Schedule budget) {
        // Fixed at 1 here, while the Ledger constructor below fixes 0.
        this.mode = 1;
        this.repository = repository;
        this.manager = manager;
        this.page = index;
        this.userId = userId;
        this.list = items;
        this.filter = budget;
    }

    public FinanzasSyncListener(BudgetTaskHelper repository, Portfolio manager, String userId, int index, Ledger data, ArrayList items) {
        this.mode = 0;
        this.repository = repository;
        this.manager = manager;
        this.userId = userId;
        this.page = index;
        this.filter = data;
        this.list = items;
    }

    @Override
    public void onComplete(Task task) {
        switch (mode) {
            case 0: {
                boolean successful = task.isSuccessful();
                if(successful) {
                    Application application = (Application) repository.quinary;
                    Task task1 = task;
                    BudgetHelper.parseGroupItems(application, task1, manager);
                } else {
                    Log.w("LOGTEST", "Error getting documents.", task.getException());
                }
                // Continue with the next group even when this one failed
                int index = page + 1;
                repository.processBudgetItem(userId, index, (Ledger) filter, (ArrayList) list);
                break;
            }
            default: {
                if(task.isSuccessful()) {
                    Log.w("LOGTEST", "Se trajo items!.", task.getException());
                    Application application = (Application) repository.quinary;
                    BudgetHelper.parseGroupItems(application, task, manager);
                    FinanzasDataBase base = FinanzasDataBase.getInstance((Application) repository.quinary);
                    // The group row is built from manager after parseGroupItems has been given it.
                    BudgetSummary groupRecord = new BudgetSummary(manager);
                    // manager.id is set from the inserted group row before parseItems is
                    // given manager.
                    manager.id = (int) base.getGroupDao().insertItem(groupRecord);
                    // Each item returned by parseItems becomes one BudgetItemRef row, inserted in
                    // list order after the group row.
                    for (BudgetItem item : (ArrayList<BudgetItem>) BudgetHelper.parseItems((Application) repository.quinary, task, manager)) {
                        BudgetItemRef itemRecord = new BudgetItemRef(item);
                        base.getItemDao().insertItem(itemRecord);
                    }
                    // Reached only on success, so a failed item fetch stops the remaining pages,
                    // unlike mode 0, which moves on regardless.
                    repository.processBudgetsFrom(page + 1, userId, (ArrayList) list, (Schedule) filter);
                } else {
                    Log.w("LOGTEST", "Error getting documents.", task.getException());
                }
                break;
            }
        }
    }
}
