/*
 * Keeps the state of a goal screen and reaches storage through a GoalRepository created in the
 * constructor. loadGoal reads one Objetivo row through the repository's GoalDao. saveGoal always
 * writes locally on the repository's executor, and also writes to Firestore when the user is
 * signed in. isSignedIn and userId must be set before saving, because they choose the remote
 * branch.
 */
package app.finance;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;

import java.math.BigDecimal;
import java.util.Date;
import java.util.concurrent.ExecutorService;

import app.dates.SylaraUtils;
import app.recognition.GoalDao;
import app.recognition.GoalQueryTask;
import app.recognition.GoalRepository;
import app.recognition.ScheduledMovement;
import app.finance.model.Goal;
import app.sync.WriteTaskRunnable;
import finance.AppSettings;
import finance.LinkedPair;

public final class GoalViewModel extends AndroidViewModel {
    public AppSettings account;
    public BigDecimal goalAmount;
    public Date goalDate;
    public int goalIndex;
    public int goalType;
    public LinkedPair goalDetails;
    public String userId;
    public boolean isSignedIn;
    public final GoalRepository repository;
    public BigDecimal targetAmount = BigDecimal.ZERO;
    public boolean isLoading = false;
    public BigDecimal savedAmount = BigDecimal.ZERO;
    public int limit;
    public int progress;
    /** Color resource id of the goal (limit holds its icon's drawable id); 0 until one is chosen. */
    public int pageCount;
    public int count = 1;
    /** Menu mode of the goal screen (ActivityVisualizarObjetivo): 2 (a goal opened by id) shows the full menu, 1 hides its save item, any other value shows none. */
    public int sortOrder;

    public GoalViewModel(Application application) {
        super(application);
        this.repository = new GoalRepository(application);
        // Field initializers have run, but nothing has set userId or isSignedIn yet, so initialize
        // receives null and false.
        GoalRepository repo = this.repository;
        boolean signedIn = this.isSignedIn;
        repo.initialize(1, this.userId, signedIn);
    }

    public final H0.u_2 loadGoal(int recurrenceId) {
        GoalDao dao = (GoalDao) this.repository.dao;
        // The single ? is bound to the argument, so recurrenceId is matched against ObjetivoId.
        H0.r query = H0.r.r(1, "SELECT * FROM Objetivo WHERE ObjetivoId = ?");
        query.v(1, recurrenceId);
        return ((H0.p_2) dao.database).e.b(new String[]{"Cuenta", "SubCategoria", "Objetivo"}, false, new GoalQueryTask(dao, query, 0));
    }

    /**
     * signedIn and userId are read once at entry. The remote copy also needs a non-null notes,
     * because notes becomes the Firestore document id.
     */
    public final void saveGoal(ScheduledMovement budgetEntry, AppSettings recurrence) {
        boolean signedIn = this.isSignedIn;
        String userId = this.userId;
        GoalRepository repo = this.repository;
        WriteTaskRunnable task = new WriteTaskRunnable(repo, budgetEntry, 1);
        ((ExecutorService) repo.executor).execute(task);
        if (signedIn && SylaraUtils.isLoggedIn(userId) && budgetEntry.notes != null) {
            DocumentReference docRef = com.google.android.gms.internal.firebase_auth_api.a_2.h((FirebaseFirestore) repo.firestore, "usuarios", userId, "objetivos").document(budgetEntry.notes);
            Goal goal = new Goal(budgetEntry);
            if (recurrence != null) {
                // accountFsId comes from recurrence.fsId only when a recurrence is passed. With
                // null it keeps whatever the Goal constructor gave it.
                goal.accountFsId = recurrence.fsId;
            }
            // set replaces the whole document and is not awaited, so syncGoals starts while both
            // writes may still be pending.
            docRef.set(goal.toMap());
            repo.syncGoals(userId);
        }
    }
}
