package app.recognition;

import android.app.Application;

import com.google.firebase.firestore.FirebaseFirestore;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import app.dates.DateUtils;
import app.dates.SylaraUtils;
import app.listeners.DocumentSuccessListener;
import app.listeners.ErrorLogListener;
import app.listeners.TaskResultHandler;
import finance.LinkedPair;

/**
 * The MovimientoEtiqueta DAO (see MovementTagDao) under the name FinanzasDataBase_Impl builds it
 * by. Built from an Application it is also the goals' repository: application, the Objetivo DAO
 * (dao and goalDao), the executor the goal writes run on and Firestore.
 */
public final class GoalRepository extends MovementTagDao {
    public Object application;
    public Object dao;
    public Object goalDao;
    public Object executor;
    public Object firestore;

    public GoalRepository(H0.RoomDatabase database) {
        super(database);
    }

    public GoalRepository(Application application) {
        this(FinanzasDataBase.getInstance(application));
        this.application = application;
        this.dao = this.goalDao = FinanzasDataBase.getInstance(application).getGoalDao();
        this.executor = FinanzasDataBase.writeExecutor;
        this.firestore = FirebaseFirestore.getInstance();
    }

    /**
     * For a signed-in user, reads the user document; TaskResultHandler kind 8 fetches the
     * objetivos collection when its stamp (table type 16) is newer than the device's.
     */
    public void initialize(int mode, String userId, boolean signedIn) {
        if (signedIn && SylaraUtils.isLoggedIn(userId)) {
            androidx.work.A_2.u(userId, new TaskResultHandler(8, this, userId));
        }
    }

    /**
     * The goal with the given id paired with its account (first/second), or null when no goal has
     * that id. Read on the calling thread; the task releases the statement (see GoalQueryTask).
     */
    public LinkedPair findById(int id) {
        H0.r query = H0.r.r(1, "SELECT * FROM Objetivo WHERE ObjetivoId = ?");
        query.v(1, id);
        return (LinkedPair) new GoalQueryTask((GoalDao) this.goalDao, query, 0).call();
    }

    /** Stamps the objetivos table's lastUpdate on the user document after a remote write. */
    public void syncGoals(String userId) {
        androidx.work.A_2.a(userId, 16, DateUtils.getUtcNow(), new DocumentSuccessListener(1), new ErrorLogListener(1));
    }

    /** A goal added remotely changes the objetivos table like any other write. */
    public void onGoalInserted(String userId) {
        syncGoals(userId);
    }

    /**
     * Goals in the given state (0 = every state) with their accounts, one LinkedPair per row,
     * re-queried when Cuenta, SubCategoria or Objetivo change. A signed-in user also gets the
     * remote goals checked first (see initialize).
     */
    public H0.u_2 getGoals(int state, String userId, boolean signedIn) {
        initialize(state, userId, signedIn);
        GoalDao goals = (GoalDao) this.goalDao;
        H0.r query = H0.r.r(2, "SELECT * FROM Objetivo WHERE ObjetivoEstado = ? OR ? = 0");
        query.v(1, state);
        query.v(2, state);
        return ((H0.p_2) goals.database).e.b(new String[]{"Cuenta", "SubCategoria", "Objetivo"}, false, new GoalQueryTask(goals, query, 1));
    }
}
