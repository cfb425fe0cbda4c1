/*
 * Routes one Firestore task's completion to the sync step picked by mode. target and extra are
 * cast to different types in each branch, so a handler works only when built with the pair its
 * mode expects. Successful branches write local tables or MisFinanzasPref preferences and often
 * start the next fetch with a new listener, so the steps chain across callbacks. Modes 4, 6, 8 and
 * the default read the user document into a DateRecord and continue only when A_2.b returns true
 * for a numeric key; mode 7 tries several keys in turn. Failed tasks are logged or toasted, except
 * in mode 2.
 */
package app.listeners;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.pelvabex.sylara.Actividades.ActivityLoadData;
import com.pelvabex.sylara.Actividades.ActivityLogin;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import app.helpers.AppUtils;
import app.budget.BudgetHelper;
import app.dates.DateUtils;
import app.dates.FechasUtil;
import app.db.BaseDatabase;
import app.db.QueryStatement;
import app.db.SharedStatement;
import app.finance.model.Budget;
import app.finance.model.DateRecord;
import app.firebase.TaskCompletionHandler;
import app.finance.helpers.AccountRepository;
import app.sylara.imports.MovementUtils;
import app.firestore.sync.FirestoreRecognitionSync;
import scheduled.ScheduledMovementUtils;
import app.sqlite.SqlStatement;
import app.sync.ChainedSyncListener;
import app.sync.ProgramadosSyncListener;
import app.sync.MultiTaskListener;
import finance.Ledger;
import finance.Payee;
import finance.Schedule;
import finance.Transaction2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Handles the completion of several Firestore tasks; the mode selects the sync step.
 */
public final class TaskResultHandler implements OnCompleteListener {
    public final int mode;
    /**
     * The runtime type depends on mode: ActivityLoadData for 0 and 1, ActivityLogin for 2, and for
     * every other mode a dao, repository or helper that exposes the Application through a field
     * such as auxiliary, application or quinary.
     */
    public final Object target;
    /**
     * The per-mode value: a List for 0, SharedPreferences for 1, a String id for 2, 4, 6, 8 and 9,
     * a Payee for 3, a DateRecord for 5, and a Schedule for 7, 10 and the default.
     */
    public final Object extra;

    public TaskResultHandler(int mode, Object target, Object extra) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onComplete(Task task) {
        switch (mode) {
            case 0:
                if (task.isSuccessful()) {
                    Log.w("LOGTEST", "Se trajeron movimientos programados success", task.getException());
                    ActivityLoadData self = (ActivityLoadData) target;
                    // Before the downloaded scheduled movements are saved, the dao's prepared
                    // delete runs with its first parameter bound to 1, so the rows it matches are
                    // gone before saving.
                    app.recognition.MovimientoProgramadoDao dao = FinanzasDataBase.getInstance(self).getScheduledMovementDao();
                    BaseDatabase database = (BaseDatabase) dao.database;
                    database.checkNotMainThread();
                    SharedStatement deleteStatement = dao.deleteStatement;
                    SqlStatement statement = deleteStatement.acquire();
                    statement.bindLong(1, 1);
                    // Runs the prepared delete inside a transaction and releases the statement afterwards
                    try {
                        database.beginTransaction();
                        // endTransaction sits in the inner finally so a delete that throws still
                        // closes the transaction; setTransactionSuccessful is only reached when
                        // executeUpdateDelete returns normally.
                        try {
                            statement.executeUpdateDelete();
                            database.setTransactionSuccessful();
                        } finally {
                            database.endTransaction();
                        }
                    } finally {
                        deleteStatement.release(statement);
                    }
                    ScheduledMovementUtils.saveScheduledMovements(self, task);
                    // The key-12 date from the session's syncSettings is stored as the last update
                    // only after both the delete and the save complete; an exception in either
                    // skips it.
                    FechasUtil.saveLastUpdate(self, 12, self.session.syncSettings.getDate(12));
                    // The List given as extra goes on unchanged to checkLastCalculation, the next
                    // step of the load.
                    self.checkLastCalculation((ArrayList) (List) extra);
                } else {
                    // On failure only a toast appears; neither the delete nor checkLastCalculation
                    // runs.
                    Toast.makeText((ActivityLoadData) target, "Error getting scheduled transactions info", Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                if (task.isSuccessful()) {
                    ActivityLoadData self = (ActivityLoadData) target;
                    // If any movements were parsed, the one e_2.g returns for argument 1 gives the
                    // updatedAt saved as LastUpdateMovimientos; an empty result leaves that
                    // preference untouched.
                    ArrayList movimientos = MovementUtils.parseRemoteMovements(self, task);
                    if (movimientos.size() > 0) {
                        Transaction2 ultimo = (Transaction2) androidx.appcompat.view.menu.e_2.g(1, movimientos);
                        FechasUtil.saveDatePref((SharedPreferences) extra, "LastUpdateMovimientos", ultimo.updatedAt);
                    }
                    // This mode reads a single result with no paging, unlike SuccessHandler's page
                    // loop, and then continues to syncUserData.
                    self.syncUserData();
                } else {
                    // On failure syncUserData is not called: the load ends and ActivityMain opens.
                    Toast.makeText((ActivityLoadData) target, "Error getting transactions info", Toast.LENGTH_SHORT).show();
                    // LoadStepTask with step 0 runs on a new Thread rather than on the callback's
                    // thread.
                    new Thread(new LoadStepTask((ActivityLoadData) target, 0)).start();
                }
                break;
            case 2:
                if (task.isSuccessful()) {
                    // Whether the user document has data decides the path: an existing document
                    // finishes the login, a missing one goes through A_2.i.
                    Map<String, Object> map = ((DocumentSnapshot) task.getResult()).getData();
                    ActivityLogin self = (ActivityLogin) target;
                    if (map != null) {
                        DocumentSnapshot doc = (DocumentSnapshot) task.getResult();
                        androidx.work.A_2.x(self, (String) extra, doc);
                        // -1 is Activity.RESULT_OK, reported to the caller before the activity
                        // finishes.
                        self.setResult(-1);
                        self.finish();
                    } else {
                        // Without a document, the signed-in user's uid is saved under fsUserId.
                        // Display name, email and uid then go to A_2.i together with an
                        // ItemClickListener in mode 0 and an ErrorLogListener with 9.
                        FirebaseUser user = self.firebaseAuth.getCurrentUser();
                        SharedPreferences preferences = self.getSharedPreferences("MisFinanzasPref", 0);
                        String fsUserId = user.getUid();
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("fsUserId", fsUserId);
                        // apply writes to disk in the background, but the value is visible at once
                        // through this preferences object.
                        editor.apply();
                        String nombre = user.getDisplayName();
                        String correo = user.getEmail();
                        String identificador = user.getUid();
                        FirebaseUser fbUsuario = self.firebaseAuth.getCurrentUser();
                        if (fbUsuario != null) {
                            SharedPreferences spref = self.getSharedPreferences("MisFinanzasPref", 0);
                            ItemClickListener onSuccessListener = new ItemClickListener(self, 0);
                            ErrorLogListener onFailureListener = new ErrorLogListener(9);
                            androidx.work.A_2.i(spref, nombre, correo, identificador, onSuccessListener, onFailureListener);
                        }
                    }
                }
                // An unsuccessful task is ignored in this mode: no log, toast or result.
                break;
            case 3:
                if (task.isSuccessful()) {
                    app.recognition.BudgetItemQueryDao budgetDescripcionDao = (app.recognition.BudgetItemQueryDao) target;
                    // target is a BudgetItemQueryDao holding the Application in auxiliary; extra
                    // is the Payee.
                    Application application = (Application) budgetDescripcionDao.auxiliary;
                    Payee payee = (Payee) extra;
                    com.bumptech.glide.d_2.A(application, payee, task);
                    // Runs after d_2.A has handled the task. It replaces subCategories with
                    // getForPayee(payee.id), called on insertAdapter cast to SubCategoryDao.
                    budgetDescripcionDao.subCategories = ((q3.SubCategoryDao) budgetDescripcionDao.insertAdapter).getForPayee(payee.id);
                } else {
                    Log.w("LOGTEST", "Error getting documents.", task.getException());
                }
                break;
            case 4:
                if (task.isSuccessful()) {
                    Log.w("LOGTEST", "Se trajo usuario!.", task.getException());
                    if (((DocumentSnapshot) task.getResult()).getData() != null) {
                        DateRecord fechas = androidx.work.A_2.w((DocumentSnapshot) task.getResult());
                        app.recognition.MessageGroupDao repository = (app.recognition.MessageGroupDao) target;
                        SharedPreferences prefs = ((Application) repository.application).getSharedPreferences("MisFinanzasPref", 0);
                        // Only key 2 is checked here; if it fails, the step ends without fetching
                        // accounts.
                        if (androidx.work.A_2.b(prefs, fechas, 2)) {
                            String currentId = (String) extra;
                            // Continues in mode 5 of this class, carrying the DateRecord so that
                            // mode can save the key-2 date after the accounts are written.
                            TaskResultHandler m = new TaskResultHandler(5, repository, fechas);
                            AppUtils.fetchAccountsFromFirestore(currentId, m);
                        }
                    }
                } else {
                    Log.w("LOGTEST", "Error getting documents. obtenerUsuario", task.getException());
                }
                break;
            case 5:
                if (task.isSuccessful()) {
                    Log.w("LOGTEST", "se obtuvieron cuentas. " + ((QuerySnapshot) task.getResult()).size(), task.getException());
                    app.recognition.MessageGroupDao repository = (app.recognition.MessageGroupDao) target;
                    // Accounts are written locally before the key-2 date from extra is saved, so
                    // if the write throws, the old date stays and the sync is not marked done.
                    AppUtils.syncAccountsFromFirestore((Application) repository.application, task);
                    FechasUtil.saveLastUpdate((Application) repository.application, 2, ((DateRecord) extra).getDate(2));
                    app.recognition.AccountDao accountDao = (app.recognition.AccountDao) repository.accountDao;
                    // Joins each account to its currency through CuentaMonedaId, orders by
                    // CuentaOrden, and returns constant 0 for CuentaCantMovimientos, CuentaBalance
                    // and CuentaSaldo.
                    QueryStatement query = QueryStatement.acquire(0,
                            "SELECT c.*, m.MonedaFSId as CuentaMonedaFSId, m.MonedaSimbolo as CuentaMonedaSimbolo, m.MonedaDescripcion as CuentaMonedaDescripcion, m.MonedaCodigo as CuentaMonedaCodigo,0 as CuentaCantMovimientos, 0 as CuentaBalance,0 as CuentaSaldo FROM cuenta c INNER JOIN moneda m ON c.CuentaMonedaId = m.MonedaId ORDER BY CuentaOrden ASC");
                    // cuentas is replaced by a new live result built through the database's
                    // invalidation tracker and tied to the tables cuenta and moneda.
                    repository.cuentas = ((BaseDatabase) accountDao.database).invalidationTracker.createLiveData(
                            new String[]{"cuenta", "moneda"}, false, new app.recognition.AccountQuery(accountDao, query, 0));
                } else {
                    Log.w("LOGTEST", "Error getting documents. getCuentas", task.getException());
                }
                break;
            case 6:
                if (task.isSuccessful()) {
                    Log.w("LOGTEST", "Se trajo usuario!.", task.getException());
                    if (((DocumentSnapshot) task.getResult()).getData() != null) {
                        DateRecord fechas = androidx.work.A_2.w((DocumentSnapshot) task.getResult());
                        app.recognition.BudgetItemDao itemDao = (app.recognition.BudgetItemDao) target;
                        SharedPreferences prefs = ((Application) itemDao.auxiliary).getSharedPreferences("MisFinanzasPref", 0);
                        // Key 4 gates this step; on a pass, the user id goes to
                        // AccountRepository.fetchForUser with a TaskCompletionHandler in mode 4
                        // over the same dao.
                        if (androidx.work.A_2.b(prefs, fechas, 4)) {
                            String currentId = (String) extra;
                            TaskCompletionHandler fragment = new TaskCompletionHandler(itemDao, 4);
                            AccountRepository.fetchForUser(currentId, fragment);
                        }
                    }
                } else {
                    Log.w("LOGTEST", "Error getting documents. obtenerUsuario", task.getException());
                }
                break;
            case 7:
                if (task.isSuccessful()) {
                    Log.w("LOGTEST", "Se trajo usuario para verificar licencia!.", task.getException());
                    if (((DocumentSnapshot) task.getResult()).getData() != null) {
                        DateRecord fechas = androidx.work.A_2.w((DocumentSnapshot) task.getResult());
                        app.recognition.BudgetDao syncOps = (app.recognition.BudgetDao) target;
                        // target is a BudgetDao holding the Application; extra is a Schedule
                        // supplying userId and forceUpdate.
                        SharedPreferences prefs = ((Application) syncOps.application).getSharedPreferences("MisFinanzasPref", 0);
                        Schedule request = (Schedule) extra;
                        // Keys are tried in the order 2, 1, 4, 3, 12, and only the first passing
                        // check starts a fetch, with a ChainedSyncListener for that step. Each
                        // test ORs in forceUpdate, so a forced request always takes this first
                        // branch: forceUpdate true with every key failing still fetches accounts.
                        if (androidx.work.A_2.b(prefs, fechas, 2) || request.forceUpdate) {
                            String currentId = request.userId;
                            ChainedSyncListener m = new ChainedSyncListener(syncOps, fechas, prefs, request, 4);
                            AppUtils.fetchAccountsFromFirestore(currentId, m);
                        } else if (androidx.work.A_2.b(prefs, fechas, 1) || request.forceUpdate) {
                            String currentId = request.userId;
                            ChainedSyncListener fragment = new ChainedSyncListener(syncOps, prefs, request, fechas);
                            com.bumptech.glide.d_2.r(currentId, fragment);
                        } else if (androidx.work.A_2.b(prefs, fechas, 4) || request.forceUpdate) {
                            String currentId = request.userId;
                            ChainedSyncListener fragment = new ChainedSyncListener(syncOps, fechas, prefs, request, 6);
                            AccountRepository.fetchForUser(currentId, fragment);
                        } else if (androidx.work.A_2.b(prefs, fechas, 3) || request.forceUpdate) {
                            String currentId = request.userId;
                            ChainedSyncListener m = new ChainedSyncListener(syncOps, fechas, prefs, request, 7);
                            ScheduledMovementUtils.fetchScheduledMovements(currentId, m);
                        } else if (androidx.work.A_2.b(prefs, fechas, 12) || request.forceUpdate) {
                            String currentId = request.userId;
                            ChainedSyncListener m = new ChainedSyncListener(syncOps, fechas, prefs, request, 8);
                            // Key 12 reads the user's exclusiones subcollection straight from
                            // Firestore.
                            FirebaseFirestore.getInstance().collection("usuarios").document(currentId).collection("exclusiones").get().addOnCompleteListener(m);
                        } else {
                            // Reached only when all five key checks fail and forceUpdate is false.
                            syncOps.syncBudgets(prefs, request, fechas);
                        }
                    } else {
                        Log.w("LOGTEST", "No existe usuario");
                    }
                } else {
                    Log.w("LOGTEST", "Error getting documents. obtenerUsuario", task.getException());
                }
                break;
            case 8:
                if (task.isSuccessful()) {
                    DocumentSnapshot userDoc = (DocumentSnapshot) task.getResult();
                    if (userDoc.getData() != null) {
                        DateRecord dateRecord = androidx.work.A_2.w(userDoc);
                        app.recognition.GoalRepository syncManager = (app.recognition.GoalRepository) target;
                        SharedPreferences prefs = ((Application) syncManager.application).getSharedPreferences("MisFinanzasPref", 0);
                        // Key 16 gates reloading the user's objetivos subcollection through
                        // syncManager's firestore; results go to an e_2 listener built with
                        // syncManager and 1.
                        if (androidx.work.A_2.b(prefs, dateRecord, 16)) {
                            String currentId = (String) extra;
                            ((FirebaseFirestore) syncManager.firestore).collection("usuarios").document(currentId).collection("objetivos").get().addOnSuccessListener(new com.google.firebase.firestore.core.e_2(syncManager, 1));
                        }
                    }
                } else {
                    Log.w("LOGTEST", "Error obteniendo el usuario desde Firestore.", task.getException());
                }
                break;
            case 9:
                if (task.isSuccessful()) {
                    app.recognition.BudgetTaskHelper presMarcadoDao = (app.recognition.BudgetTaskHelper) target;
                    // target is a BudgetTaskHelper whose quinary field holds the Application;
                    // extra is the account id used for the group fetch.
                    Application application = (Application) presMarcadoDao.quinary;
                    FinanzasDataBase db = FinanzasDataBase.getInstance(application);
                    DocumentSnapshot result = (DocumentSnapshot) task.getResult();
                    Ledger presupuesto;
                    // A document counts as a budget only if its data has PresupuestoCuentaFSId;
                    // otherwise presupuesto is null and the step ends.
                    if (result.getData() != null && result.getData().containsKey("PresupuestoCuentaFSId")) {
                        String id = result.getId();
                        Map<String, Object> data = result.getData();
                        Budget document = new Budget(id, data);
                        presupuesto = document.toRecord();
                        // Local account and currency ids are looked up by Firestore id and read
                        // directly, so both rows must already exist locally.
                        presupuesto.accountId = FinanzasDataBase.getInstance(application).getAccountDao().findByFsId(document.accountFsId).id;
                        presupuesto.currencyId = db.getCurrencyDao().findByFsId(presupuesto.currencyFsId).id;
                    } else {
                        presupuesto = null;
                    }
                    if (presupuesto != null) {
                        Date fecha = presupuesto.lastModified;
                        if (fecha != null) {
                            SimpleDateFormat format = DateUtils.dateFormat;
                            if (fecha.compareTo(fecha) >= 0) {
                                break;
                            }
                        }
                        String presupuestoID = presupuesto.fsId;
                        String cuentaID = (String) extra;
                        // The budget's groups are fetched with a MultiTaskListener in mode 1 that
                        // holds the helper, the budget and the account id.
                        MultiTaskListener coordinadorSync = new MultiTaskListener(presMarcadoDao, presupuesto, cuentaID, presupuesto, 1);
                        BudgetHelper.fetchGrupos(cuentaID, presupuestoID, coordinadorSync);
                    }
                } else {
                    Log.w("LOGTEST", "Error getting documents.", task.getException());
                }
                break;
            case 10:
                if (task.isSuccessful()) {
                    Log.w("LOGTEST", "Se trajeron reconocimientos success", task.getException());
                    app.recognition.BudgetTaskHelper self = (app.recognition.BudgetTaskHelper) target;
                    // Recognitions are downloaded through FirestoreRecognitionSync; later steps
                    // run only when at least one comes back.
                    ArrayList reconocimientos = FirestoreRecognitionSync.downloadRecognitions((Application) self.quinary, task);
                    if (reconocimientos.size() > 0) {
                        SharedPreferences preferences = ((Application) self.quinary).getSharedPreferences("MisFinanzasPref", 0);
                        // Movements updated since LastUpdateMovimientos are fetched; when that
                        // preference is missing, the fixed default from makeNoonDate is used.
                        Date fechaPref = FechasUtil.getDatePref(preferences, "LastUpdateMovimientos", DateUtils.makeNoonDate(1, 1, 2000));
                        Schedule request = (Schedule) extra;
                        // The MultiTaskListener receives the preferences, the Schedule and the
                        // recognition list for the next step.
                        MultiTaskListener onSuccessListener = new MultiTaskListener(self, preferences, request, reconocimientos);
                        MovementUtils.fetchUpdatedMovements(request.userId, fechaPref, onSuccessListener);
                    }
                } else {
                    Log.w("LOGTEST", "Error getting documents.", task.getException());
                }
                break;
            default:
                if (task.isSuccessful()) {
                    Log.w("LOGTEST", "Se trajo usuario!.", task.getException());
                    if (((DocumentSnapshot) task.getResult()).getData() != null) {
                        DateRecord fechas = androidx.work.A_2.w((DocumentSnapshot) task.getResult());
                        app.recognition.BudgetTaskHelper self = (app.recognition.BudgetTaskHelper) target;
                        SharedPreferences prefs = ((Application) self.quinary).getSharedPreferences("MisFinanzasPref", 0);
                        // Key 6 gates the whole step. Key 3 then picks between first fetching
                        // scheduled movements through ProgramadosSyncListener step 0 and calling
                        // syncMovements at once.
                        if (androidx.work.A_2.b(prefs, fechas, 6)) {
                            boolean programados = androidx.work.A_2.b(prefs, fechas, 3);
                            Schedule request = (Schedule) extra;
                            if (programados) {
                                ProgramadosSyncListener listener = new ProgramadosSyncListener(self, fechas, request, 0);
                                ScheduledMovementUtils.fetchScheduledMovements(request.userId, listener);
                            } else {
                                self.syncMovements(request, fechas);
                            }
                        }
                    }
                } else {
                    Log.w("LOGTEST", "Error getting documents. obtenerUsuario", task.getException());
                }
                break;
        }
    }
}
