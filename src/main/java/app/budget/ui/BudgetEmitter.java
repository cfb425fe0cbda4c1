package app.budget.ui;

import android.app.Application;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import java.util.ArrayList;

import app.dates.SylaraUtils;
import app.finance.FinanceViewModel;
import app.finance.SettingsViewModel;
import app.listeners.TaskResultHandler;
import app.recognition.BudgetDao;
import app.recognition.BudgetTaskHelper;
import app.recognition.GoalRepository;
import app.recognition.MovimientoDao;
import app.sync.TransactionSyncListener;
import finance.Schedule;
import finance.Transaction2;
import reactive.Listener;
import streams.ValueEmitter;

/**
 * Loads data for {@link BudgetListFragment}: case 0 the filtered movements with their
 * goals, any other case the budgets; both are synced remotely when the filter asks for it
 * and the user is signed in.
 */
public final class BudgetEmitter implements Listener {

    /** Selects what is loaded. */
    public final int savedCase;

    public final BudgetListFragment owner;

    /** Filter of the query. */
    public final Schedule request;

    /**
     * Creates the source.
     *
     * @param owner     the fragment whose view models are used
     * @param request   the filter of the query
     * @param savedCase selects what is loaded
     */
    public BudgetEmitter(final BudgetListFragment owner, final Schedule request, final int savedCase) {
        this.savedCase = savedCase;
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void subscribe(final ValueEmitter emitter) {
        // Each case emits exactly one list and then completes. The remote sync runs only when the
        // filter's sync flag is set and its user is signed in.
        switch (this.savedCase) {
            case 0:
                final FinanceViewModel viewModel = this.owner.budgetViewModel;
                final BudgetDao dao = viewModel.movementRepository;
                final Schedule filter = this.request;
                final MovimientoDao database = ((MovimientoDao) dao.database);

                // The local query runs first and its result is stored on the repository. The list
                // emitted below is read back from there. A budget spends expenses: category sign -1.
                dao.updateFsIdStatements = database.getFilteredByAccounts(filter.dates, filter.startDate, filter.endDate, -1, filter.pendingOnly, 1, false);
                if (filter.sync) {
                    if (SylaraUtils.isLoggedIn(filter.userId)) {
                        androidx.work.A_2.u(filter.userId, new TaskResultHandler(7, dao, filter));
                    }
                }

                final ArrayList movements = (ArrayList) dao.updateFsIdStatements;
                // Each movement gets its goal through a separate lookup by goalId, so there is one
                // query per movement before the list is emitted.
                for (final Transaction2 mov : (ArrayList<Transaction2>) movements) {
                    final int id = mov.goalId;
                    mov.goal = ((GoalRepository) viewModel.getObjectiveDao()).findById(id);
                }

                emitter.onNext(movements);
                emitter.onComplete();
                break;
            default:
                final SettingsViewModel viewModel1 = this.owner.stateViewModel;
                final ArrayList budgets;
                final BudgetTaskHelper dao1 = viewModel1.dataSource;
                final Schedule f = this.request;
                dao1.quaternary = BudgetTaskHelper.findBudgets(FinanzasDataBase.getInstance(((Application) dao1.quinary)), f.dates, true, f.granularity, f.startDate);
                if (f.sync) {
                    if (SylaraUtils.isLoggedIn(f.userId)) {
                        final TransactionSyncListener syncListener = new TransactionSyncListener(dao1, f);
                        final int granularity = f.granularity;
                        // The remote query matches the granularity, year 0 and the account's
                        // remote id. A month of 0 is added only when granularity is 2.
                        final Query query = FirebaseFirestore.getInstance().collection("usuarios").document(f.userId).collection("presupuestos").whereEqualTo("PresupuestoGranularidad", Integer.valueOf(granularity)).whereEqualTo("PresupuestoAnio", Integer.valueOf(0)).whereEqualTo("PresupuestoCuentaFSId", f.accountFsId);
                        Query budgetQuery;
                        if (granularity == 2) {
                            budgetQuery = query.whereEqualTo("PresupuesotMes", Integer.valueOf(0));
                        } else {
                            budgetQuery = query;
                        }

                        // get() completes later, so the list emitted below is the local one
                        // returned by findBudgets. The sync listener handles the remote result.
                        budgetQuery.get().addOnCompleteListener(syncListener);
                    }
                }

                budgets = (ArrayList) dao1.quaternary;
                emitter.onNext(budgets);
                emitter.onComplete();
                break;
        }
    }
}
