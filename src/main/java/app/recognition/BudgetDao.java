/*
 * Reads and writes budget rows (the Presupuesto table, joined with Cuenta, Moneda and
 * PresupuestoGrupo) and drives a chained sync whose remote steps query the movimientos, tipocambio
 * and other Firestore data before ending in a local filtered query. The class has three
 * constructors, and the same Object fields hold different things depending on which one ran. The
 * cursor queries and the insert, update and delete methods cast database and the adapters to Room
 * types. deleteExclusions, the sync chain and updateLastUpdate cast the same fields to DAOs or to
 * Application, so each method works only with its matching constructor. Query methods map each row
 * by hand into GoalSnapshot, Ledger or Portfolio, turning nullable long columns into Date and text
 * amounts into BigDecimal. The sync starts at syncBudgets, passes this object into
 * ChainedSyncListener or CategorySyncListener for each asynchronous step, and finishes in
 * fetchBudgets or processGroupsFrom.
 */
package app.recognition;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.WriteBatch;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import java.util.ArrayList;
import java.util.Date;

import app.util.AccountDeleteAdapter;
import app.util.AccountInsertAdapter;
import app.firestore.sync.FirestoreRecognitionSync;
import app.helpers.AppUtils;
import app.listeners.DocumentSuccessListener;
import app.listeners.ErrorLogListener;
import app.listeners.LogTaskListener;
import finance.Account;
import finance.Ledger;
import finance.Transaction2;
import finance.Portfolio;
import finance.Schedule;
import app.sylara.imports.MovementUtils;
import app.sync.CategorySyncListener;
import app.sync.ChainedSyncListener;
import text.SqlBuilders;
import app.finance.model.DateRecord;
import app.dates.DateUtils;
import app.dates.FileExportUtils;
import app.dates.SylaraUtils;

public final class BudgetDao {
    // The same fields hold Room adapters and statements when built from the database,
    // and other DAOs (plus the Application) when built from a Context or Application.
    public final Object database;
    /**
     * With the Room constructor this is the AccountInsertAdapter that insert casts and uses; with
     * the other two constructors it is the exclusion DAO that deleteExclusions casts to
     * ExclusionDao.
     */
    public final Object insertAdapter;
    public final Object deleteAdapter;
    /**
     * update casts this to AccountDeleteAdapter, which only the Room constructor stores here
     * (built with code 26); the Context and Application constructors put the budget DAO in this
     * slot instead.
     */
    public final Object updateAdapter;
    public final Object exclusionAdapter;
    /**
     * deleteById casts this to H0.x_2 and borrows one statement per call, which matches only what
     * the Room constructor stores here.
     */
    public final Object deleteByIdStatements;
    /**
     * Not final because the Context constructor never assigns it and it stays null there;
     * updateLastUpdate and onMovementsLoaded cast it to Application, which holds only for the
     * Application constructor, while the Room constructor puts a BudgetStatements here.
     */
    public Object application;
    /**
     * Filled by the Room constructor, then reassigned by fetchBudgets and processGroupsFrom to the
     * result of getFilteredByAccounts; updateFsId casts it to BudgetStatements, so that cast holds
     * only while no sync step has replaced it.
     */
    public Object updateFsIdStatements;
    public Object lastUpdateStatements;
    /** The movement LiveData that FinanceViewModel.getMovements built last. */
    public Object lastMovements;

    /**
     * Stores the Room database and builds every adapter and statement from that same database plus
     * an integer code; both MutationStatement fields receive code 29. Under this constructor the
     * query, insert, update and delete methods can run, but the casts to ExclusionDao,
     * MovimientoDao and Application used by the sync and exclusion methods fail.
     */
    public BudgetDao(H0.p_2 roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new AccountInsertAdapter(roomDatabase, 22);
        this.deleteAdapter = new AccountDeleteAdapter(roomDatabase, 25);
        this.updateAdapter = new AccountDeleteAdapter(roomDatabase, 26);
        this.exclusionAdapter = new MutationStatement(roomDatabase, 29);
        // MutationStatement's last statement: DELETE FROM Presupuesto WHERE PresupuestoId = ?
        this.deleteByIdStatements = new MutationStatement(roomDatabase, 29);
        this.application = new BudgetStatements(roomDatabase, 1);
        this.updateFsIdStatements = new BudgetStatements(roomDatabase, 2);
        this.lastUpdateStatements = new BudgetStatements(roomDatabase, 3);
    }

    /**
     * Pulls the DAOs from the FinanzasDataBase instance for this context and leaves application,
     * updateFsIdStatements and lastUpdateStatements null, so methods that cast application to
     * Application receive null.
     */
    public BudgetDao(Context context) {
        FinanzasDataBase instance = FinanzasDataBase.getInstance(context);
        this.database = instance.movimientoDao();
        this.insertAdapter = instance.exclusionDao();
        this.deleteAdapter = instance.movimientoProgramadoDao();
        this.updateAdapter = instance.budgetDao();
        this.exclusionAdapter = instance.categoriaDao();
        this.deleteByIdStatements = instance.recognitionDao();
    }

    /**
     * Same DAO wiring as the Context constructor, plus the Application that onMovementsLoaded and
     * updateLastUpdate cast and pass on.
     */
    public BudgetDao(Application application) {
        FinanzasDataBase instance = FinanzasDataBase.getInstance(application);
        this.database = instance.movimientoDao();
        this.insertAdapter = instance.exclusionDao();
        this.deleteAdapter = instance.movimientoProgramadoDao();
        this.updateAdapter = instance.budgetDao();
        this.exclusionAdapter = instance.categoriaDao();
        this.deleteByIdStatements = instance.recognitionDao();
        this.application = application;
    }

    /**
     * Deletes the local exclusions tied to the given id and, when uid counts as logged in, removes
     * their Firestore documents and stamps the user document. The rows are fetched before
     * deleteById runs so their fsId values are still in hand when the remote batch is built.
     */
    public final void deleteExclusions(int id, String uid) {
        ExclusionDao exclusionDao = (ExclusionDao) this.insertAdapter;
        ArrayList findByMovimientoId = exclusionDao.getByMovimientoProgramadoId(id);
        exclusionDao.deleteById(id);
        // Without a logged-in uid only the local delete happens and nothing is sent to Firestore.
        if (SylaraUtils.isLoggedIn(uid)) {
            LogTaskListener logTaskListener = new LogTaskListener(24);
            FirebaseFirestore firestore = FirebaseFirestore.getInstance();
            // All document deletes and the timestamp update go into one WriteBatch, so Firestore
            // applies them together or not at all.
            WriteBatch batch = firestore.batch();
            for (Object obj : findByMovimientoId) {
                // Rows never synced have a null fsId and no remote document, so they are skipped;
                // for example three rows with fsIds x, null and y queue two deletes under the
                // reference built from usuarios, uid and exclusiones.
                if (((ScheduledMovementSnapshot) obj).fsId != null) {
                    batch.delete(com.google.android.gms.internal.firebase_auth_api.a_2.h(firestore, "usuarios", uid, "exclusiones").document(((ScheduledMovementSnapshot) obj).fsId));
                }
            }
            // The user document's lastUpdateMPExclusion is set to the current UTC time even when
            // the list was empty and no document delete was queued.
            batch.update(firestore.collection("usuarios").document(uid), "lastUpdateMPExclusion", DateUtils.getUtcNow());
            // commit is asynchronous: the method returns before Firestore answers, and
            // LogTaskListener(24) receives the outcome, including a failure after the local rows
            // are already gone.
            batch.commit().addOnCompleteListener(logTaskListener);
        }
    }

    /**
     * Returns the first Presupuesto row whose PresupuestoFSId matches fsId as a GoalSnapshot, or
     * null when the cursor has no rows. The finally block closes the cursor and releases the query
     * even when mapping a row throws.
     */
    public final GoalSnapshot findByFsId(String fsId) {
        H0.r query = H0.r.r(1, "SELECT * FROM Presupuesto WHERE PresupuestoFSId = ?");
        // A null fsId takes the H branch instead of binding a string at position 1.
        if (fsId == null) {
            query.H(1);
        } else {
            query.j(1, fsId);
        }
        H0.p_2 db = (H0.p_2) this.database;
        db.b();
        Cursor cursor = AppUtils.queryCursor(db, query, false);
        try {
            // Column indexes are looked up once by name before any row is read, so the mapping
            // below does not depend on the table's column order.
            int idIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoId");
            int fsIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoFSId");
            int descriptionIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoDescripcion");
            int creationDateIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoFechaCreacion");
            int granularityIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoGranularidad");
            int startDateIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoFechaInicio");
            int endDateIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoFechaFin");
            int amountIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoMonto");
            int yearIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoAnio");
            // The column is spelled PresupuesotMes in every query of this class, and the lookup
            // string has to match that spelling exactly.
            int monthIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuesotMes");
            int accountIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoCuenta");
            int statusIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoEstado");
            int updatedDateIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoFechaActualizado");
            int recurringIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoEsRecurrente");
            GoalSnapshot goalSnapshot = null;
            // Only the first row is read; if several rows share the fsId, the rest are ignored.
            if (cursor.moveToFirst()) {
                goalSnapshot = new GoalSnapshot();
                goalSnapshot.id = cursor.getInt(idIndex);
                // Each nullable text column is checked with isNull first so an SQL NULL becomes a
                // Java null rather than a string.
                goalSnapshot.fsId = cursor.isNull(fsIdIndex) ? null : cursor.getString(fsIdIndex);
                goalSnapshot.description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                // Dates are stored as longs; a NULL column becomes a null Long before longToDate
                // converts it, and the same pattern repeats for the start, end and updated dates.
                goalSnapshot.creationDate = FileExportUtils.longToDate(cursor.isNull(creationDateIndex) ? null : Long.valueOf(cursor.getLong(creationDateIndex)));
                goalSnapshot.granularity = cursor.getInt(granularityIndex);
                goalSnapshot.startDate = FileExportUtils.longToDate(cursor.isNull(startDateIndex) ? null : Long.valueOf(cursor.getLong(startDateIndex)));
                goalSnapshot.endDate = FileExportUtils.longToDate(cursor.isNull(endDateIndex) ? null : Long.valueOf(cursor.getLong(endDateIndex)));
                // The amount is read as text and converted with toBigDecimal; a NULL amount passes
                // null into that conversion.
                goalSnapshot.amount = FileExportUtils.toBigDecimal(cursor.isNull(amountIndex) ? null : cursor.getString(amountIndex));
                goalSnapshot.year = cursor.getInt(yearIndex);
                goalSnapshot.month = cursor.getInt(monthIndex);
                goalSnapshot.accountId = cursor.getInt(accountIndex);
                goalSnapshot.status = cursor.getInt(statusIndex);
                goalSnapshot.updatedDate = FileExportUtils.longToDate(cursor.isNull(updatedDateIndex) ? null : Long.valueOf(cursor.getLong(updatedDateIndex)));
                // Any non-zero integer in PresupuestoEsRecurrente counts as recurring; only 0
                // gives false.
                goalSnapshot.recurring = cursor.getInt(recurringIndex) != 0;
            }
            return goalSnapshot;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Loads one budget by id with its account's description, icon and colours as a Ledger. It
     * returns null when no row matches, which also happens when PresupuestoCuenta points at no
     * Cuenta row, because the join is INNER.
     */
    public final Ledger findWithAccountById(int id) {
        // PresupuestoMonedaSimbolo and PresupuestoCuentaFSId are constant literals in this SELECT,
        // not Cuenta columns, so currencySymbol and accountFsId carry no account data from this
        // method; the aliases keep the same column names the other joined queries use.
        H0.r query = H0.r.r(1, "SELECT *, PresupuestoCuenta as PresupuestoCuentaId,'' as PresupuestoMonedaSimbolo, '' as PresupuestoCuentaFSId,cuenta.CuentaDescripcion as PresupuestoCuentaDescripcion, cuenta.CuentaIcono as PresupuestoCuentaIcono,cuenta.CuentaColor as PresupuestoCuentaColor, cuenta.CuentaColorLight as PresupuestoCuentaColorLight,cuenta.CuentaIconoIsColorful as PresupuestoCuentaIsColorful FROM Presupuesto p INNER JOIN Cuenta cuenta ON cuenta.CuentaId = p.PresupuestoCuenta WHERE PresupuestoId = ?");
        query.v(1, (long) id);
        H0.p_2 db = (H0.p_2) this.database;
        db.b();
        Cursor cursor = AppUtils.queryCursor(db, query, false);
        try {
            int idIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoId");
            int fsIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoFSId");
            int descriptionIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoDescripcion");
            int creationDateIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoFechaCreacion");
            int granularityIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoGranularidad");
            int startDateIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoFechaInicio");
            int endDateIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoFechaFin");
            int amountIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoMonto");
            int yearIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoAnio");
            int monthIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuesotMes");
            int statusIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoEstado");
            int updatedDateIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoFechaActualizado");
            int recurringIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoEsRecurrente");
            // PresupuestoCuentaId exists only as the alias of PresupuestoCuenta added in the
            // SELECT; dropping that alias leaves this lookup with no matching column.
            int accountIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoCuentaId");
            int currencySymbolIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoMonedaSimbolo");
            int accountFsIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoCuentaFSId");
            int accountDescriptionIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoCuentaDescripcion");
            int accountIconIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoCuentaIcono");
            int accountColorIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoCuentaColor");
            int accountColorLightIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoCuentaColorLight");
            int accountColorfulIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoCuentaIsColorful");
            Ledger ledger = null;
            if (cursor.moveToFirst()) {
                ledger = new Ledger();
                ledger.id = cursor.getInt(idIndex);
                ledger.fsId = cursor.isNull(fsIdIndex) ? null : cursor.getString(fsIdIndex);
                ledger.description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                Long l = cursor.isNull(creationDateIndex) ? null : Long.valueOf(cursor.getLong(creationDateIndex));
                ledger.creationDate = FileExportUtils.longToDate(l);
                ledger.granularity = cursor.getInt(granularityIndex);
                l = cursor.isNull(startDateIndex) ? null : Long.valueOf(cursor.getLong(startDateIndex));
                ledger.startDate = FileExportUtils.longToDate(l);
                l = cursor.isNull(endDateIndex) ? null : Long.valueOf(cursor.getLong(endDateIndex));
                ledger.endDate = FileExportUtils.longToDate(l);
                ledger.amount = FileExportUtils.toBigDecimal(cursor.isNull(amountIndex) ? null : cursor.getString(amountIndex));
                ledger.year = cursor.getInt(yearIndex);
                ledger.month = cursor.getInt(monthIndex);
                ledger.status = cursor.getInt(statusIndex);
                l = cursor.isNull(updatedDateIndex) ? null : Long.valueOf(cursor.getLong(updatedDateIndex));
                ledger.updatedDate = FileExportUtils.longToDate(l);
                ledger.recurring = cursor.getInt(recurringIndex) != 0;
                ledger.accountId = cursor.getInt(accountIdIndex);
                ledger.currencySymbol = cursor.isNull(currencySymbolIndex) ? null : cursor.getString(currencySymbolIndex);
                ledger.accountFsId = cursor.isNull(accountFsIdIndex) ? null : cursor.getString(accountFsIdIndex);
                ledger.accountDescription = cursor.isNull(accountDescriptionIndex) ? null : cursor.getString(accountDescriptionIndex);
                ledger.accountIcon = cursor.isNull(accountIconIndex) ? null : cursor.getString(accountIconIndex);
                ledger.accountColor = cursor.isNull(accountColorIndex) ? null : cursor.getString(accountColorIndex);
                ledger.accountColorLight = cursor.isNull(accountColorLightIndex) ? null : cursor.getString(accountColorLightIndex);
                ledger.accountIconColorful = cursor.getInt(accountColorfulIndex) != 0;
            }
            return ledger;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Returns up to 100 joined budgets with granularity 1 for the given accounts, keeping rows
     * whose PresupuestoAnio equals the bound year or that are recurring, and then rows whose
     * recurrence equals the bound value unless includeAll is true. Placeholders are numbered by
     * position, so the length of the account list shifts every index that follows it.
     */
    public final ArrayList findActiveByAccounts(int[] accountIds, boolean includeAll) {
        StringBuilder builder = SqlBuilders.newBuilder("SELECT *, PresupuestoCuenta as PresupuestoCuentaId,'' as PresupuestoMonedaSimbolo, cuenta.CuentaDescripcion as PresupuestoCuentaDescripcion, cuenta.CuentaIcono as PresupuestoCuentaIcono,cuenta.CuentaColor as PresupuestoCuentaColor, cuenta.CuentaColorLight as PresupuestoCuentaColorLight,cuenta.CuentaIconoIsColorful as PresupuestoCuentaIsColorful,cuenta.CuentaFSId as PresupuestoCuentaFSId FROM Presupuesto p INNER JOIN Cuenta cuenta ON cuenta.CuentaId = p.PresupuestoCuenta WHERE (PresupuestoAnio = ? OR PresupuestoEsRecurrente = 1) AND PresupuestoCuenta IN (");
        // A null array still counts as length 1, and that single slot is position 2, which the H
        // branch fills below.
        int length = accountIds == null ? 1 : accountIds.length;
        androidx.work.A_2.c(builder, length);
        builder.append(") AND PresupuestoGranularidad = 1 AND (PresupuestoEsRecurrente = ");
        builder.append("?");
        builder.append(" OR ");
        builder.append("?");
        builder.append(" = 1 ) LIMIT ");
        builder.append("?");
        // Worked example for accountIds {4, 7}: length 2, so position 1 is the year, 2 and 3 are
        // the accounts, 4 the recurrence value, flagIndex 5 the includeAll flag and argCount 6 the
        // LIMIT; argCount is both the parameter count and the last position.
        int flagIndex = length + 3;
        int argCount = length + 4;
        // argCount covers every ? appended above, so adding a placeholder to the builder means
        // moving flagIndex, argCount and the fixed positions with it.
        H0.r query = H0.r.r(argCount, builder.toString());
        // Position 1 feeds PresupuestoAnio = ? and is bound to 0.
        query.v(1, 0);
        int index = 2;
        if (accountIds == null) {
            query.H(2);
        } else {
            for (int accountId : accountIds) {
                query.v(index, (long) accountId);
                index++;
            }
        }
        // length + 2 is the slot right after the account list, the PresupuestoEsRecurrente = ?
        // test, bound to 0.
        query.v(length + 2, 0);
        // includeAll becomes 1 or 0 for the ? = 1 test, so true lets every row past the recurrence
        // clause and false keeps only rows whose recurrence equals 0.
        query.v(flagIndex, (long) (includeAll ? 1 : 0));
        // The LIMIT is fixed at 100, so any matching rows past the hundredth are cut off.
        query.v(argCount, 100);
        H0.p_2 db = (H0.p_2) this.database;
        db.b();
        Cursor cursor = AppUtils.queryCursor(db, query, false);
        try {
            int idIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoId");
            int fsIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoFSId");
            int descriptionIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoDescripcion");
            int creationDateIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoFechaCreacion");
            int granularityIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoGranularidad");
            int startDateIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoFechaInicio");
            int endDateIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoFechaFin");
            int amountIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoMonto");
            int yearIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoAnio");
            int monthIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuesotMes");
            int statusIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoEstado");
            int updatedDateIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoFechaActualizado");
            int recurringIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoEsRecurrente");
            int accountIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoCuentaId");
            int currencySymbolIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoMonedaSimbolo");
            int accountDescriptionIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoCuentaDescripcion");
            int accountIconIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoCuentaIcono");
            int accountColorIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoCuentaColor");
            int accountColorLightIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoCuentaColorLight");
            int accountColorfulIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoCuentaIsColorful");
            int accountFsIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoCuentaFSId");
            // The list is presized to the cursor's row count and filled in cursor order; a query
            // with no matches returns an empty list, not null.
            ArrayList<Ledger> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Ledger ledger = new Ledger();
                ledger.id = cursor.getInt(idIndex);
                ledger.fsId = cursor.isNull(fsIdIndex) ? null : cursor.getString(fsIdIndex);
                ledger.description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                Long l = cursor.isNull(creationDateIndex) ? null : Long.valueOf(cursor.getLong(creationDateIndex));
                ledger.creationDate = FileExportUtils.longToDate(l);
                ledger.granularity = cursor.getInt(granularityIndex);
                l = cursor.isNull(startDateIndex) ? null : Long.valueOf(cursor.getLong(startDateIndex));
                ledger.startDate = FileExportUtils.longToDate(l);
                l = cursor.isNull(endDateIndex) ? null : Long.valueOf(cursor.getLong(endDateIndex));
                ledger.endDate = FileExportUtils.longToDate(l);
                ledger.amount = FileExportUtils.toBigDecimal(cursor.isNull(amountIndex) ? null : cursor.getString(amountIndex));
                ledger.year = cursor.getInt(yearIndex);
                ledger.month = cursor.getInt(monthIndex);
                ledger.status = cursor.getInt(statusIndex);
                l = cursor.isNull(updatedDateIndex) ? null : Long.valueOf(cursor.getLong(updatedDateIndex));
                ledger.updatedDate = FileExportUtils.longToDate(l);
                ledger.recurring = cursor.getInt(recurringIndex) != 0;
                ledger.accountId = cursor.getInt(accountIdIndex);
                ledger.currencySymbol = cursor.isNull(currencySymbolIndex) ? null : cursor.getString(currencySymbolIndex);
                ledger.accountDescription = cursor.isNull(accountDescriptionIndex) ? null : cursor.getString(accountDescriptionIndex);
                ledger.accountIcon = cursor.isNull(accountIconIndex) ? null : cursor.getString(accountIconIndex);
                ledger.accountColor = cursor.isNull(accountColorIndex) ? null : cursor.getString(accountColorIndex);
                ledger.accountColorLight = cursor.isNull(accountColorLightIndex) ? null : cursor.getString(accountColorLightIndex);
                ledger.accountIconColorful = cursor.getInt(accountColorfulIndex) != 0;
                ledger.accountFsId = cursor.isNull(accountFsIdIndex) ? null : cursor.getString(accountFsIdIndex);
                arrayList.add(ledger);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Works like findActiveByAccounts but for granularities 2, 3 and 5, filtering
     * PresupuestoFechaInicio between from and to, and joining Moneda so currencySymbol carries the
     * account currency's MonedaSimbolo. Because that join is INNER, budgets whose account has no
     * matching Moneda row are left out.
     */
    public final ArrayList findByDateRangeAndAccounts(Date date, long from, long to, int[] accountIds, boolean includeAll) {
        // from and to are compared directly with PresupuestoFechaInicio, so they must be in the
        // same long form the date columns hold.
        StringBuilder builder = SqlBuilders.newBuilder("SELECT p.*,PresupuestoCuenta as PresupuestoCuentaId, m.MonedaSimbolo as PresupuestoMonedaSimbolo,cuenta.CuentaDescripcion as PresupuestoCuentaDescripcion, cuenta.CuentaIcono as PresupuestoCuentaIcono,cuenta.CuentaColor as PresupuestoCuentaColor, cuenta.CuentaColorLight as PresupuestoCuentaColorLight,cuenta.CuentaIconoIsColorful as PresupuestoCuentaIsColorful, cuenta.CuentaFSId as PresupuestoCuentaFSId FROM Presupuesto p INNER JOIN Cuenta cuenta ON cuenta.CuentaId = p.PresupuestoCuenta INNER JOIN Moneda m ON cuenta.CuentaMonedaId = m.MonedaId WHERE (PresupuestoFechaInicio BETWEEN ? AND ? OR ? IS NULL OR PresupuestoEsRecurrente = 1) AND PresupuestoCuenta IN (");
        int length = accountIds == null ? 1 : accountIds.length;
        androidx.work.A_2.c(builder, length);
        builder.append(")  AND (PresupuestoGranularidad = 2 OR PresupuestoGranularidad = 3 OR PresupuestoGranularidad = 5) AND (PresupuestoEsRecurrente = ");
        builder.append("?");
        builder.append(" OR ");
        builder.append("?");
        builder.append(" = 1 ) LIMIT ");
        builder.append("?");
        // Example for accountIds {4, 7}: positions 1 and 2 hold from and to, 3 the date test, 4
        // and 5 the accounts, 6 the recurrence value, flagIndex 7 includeAll and argCount 8 the
        // LIMIT.
        int flagIndex = length + 5;
        int argCount = length + 6;
        H0.r query = H0.r.r(argCount, builder.toString());
        query.v(1, from);
        query.v(2, to);
        // date only feeds the ? IS NULL clause; when dateToMillis yields a value it is bound, the
        // clause is false, and a row must then fall inside from and to or be recurring. When it
        // yields null the H branch fills position 3.
        Long millis = FileExportUtils.dateToMillis(date);
        if (millis == null) {
            query.H(3);
        } else {
            query.v(3, millis);
        }
        int index = 4;
        if (accountIds == null) {
            query.H(4);
        } else {
            for (int accountId : accountIds) {
                query.v(index, (long) accountId);
                index++;
            }
        }
        // length + 4 is the PresupuestoEsRecurrente = ? slot right after the accounts, bound to 0.
        query.v(length + 4, 0);
        query.v(flagIndex, (long) (includeAll ? 1 : 0));
        query.v(argCount, 100);
        H0.p_2 db = (H0.p_2) this.database;
        db.b();
        Cursor cursor = AppUtils.queryCursor(db, query, false);
        try {
            int idIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoId");
            int fsIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoFSId");
            int descriptionIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoDescripcion");
            int creationDateIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoFechaCreacion");
            int granularityIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoGranularidad");
            int startDateIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoFechaInicio");
            int endDateIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoFechaFin");
            int amountIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoMonto");
            int yearIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoAnio");
            int monthIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuesotMes");
            int statusIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoEstado");
            int updatedDateIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoFechaActualizado");
            int recurringIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoEsRecurrente");
            int accountIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoCuentaId");
            int currencySymbolIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoMonedaSimbolo");
            int accountDescriptionIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoCuentaDescripcion");
            int accountIconIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoCuentaIcono");
            int accountColorIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoCuentaColor");
            int accountColorLightIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoCuentaColorLight");
            int accountColorfulIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoCuentaIsColorful");
            int accountFsIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoCuentaFSId");
            ArrayList<Ledger> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Ledger ledger = new Ledger();
                ledger.id = cursor.getInt(idIndex);
                ledger.fsId = cursor.isNull(fsIdIndex) ? null : cursor.getString(fsIdIndex);
                ledger.description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                Long l2 = cursor.isNull(creationDateIndex) ? null : Long.valueOf(cursor.getLong(creationDateIndex));
                ledger.creationDate = FileExportUtils.longToDate(l2);
                ledger.granularity = cursor.getInt(granularityIndex);
                l2 = cursor.isNull(startDateIndex) ? null : Long.valueOf(cursor.getLong(startDateIndex));
                ledger.startDate = FileExportUtils.longToDate(l2);
                l2 = cursor.isNull(endDateIndex) ? null : Long.valueOf(cursor.getLong(endDateIndex));
                ledger.endDate = FileExportUtils.longToDate(l2);
                ledger.amount = FileExportUtils.toBigDecimal(cursor.isNull(amountIndex) ? null : cursor.getString(amountIndex));
                ledger.year = cursor.getInt(yearIndex);
                ledger.month = cursor.getInt(monthIndex);
                ledger.status = cursor.getInt(statusIndex);
                l2 = cursor.isNull(updatedDateIndex) ? null : Long.valueOf(cursor.getLong(updatedDateIndex));
                ledger.updatedDate = FileExportUtils.longToDate(l2);
                ledger.recurring = cursor.getInt(recurringIndex) != 0;
                ledger.accountId = cursor.getInt(accountIdIndex);
                ledger.currencySymbol = cursor.isNull(currencySymbolIndex) ? null : cursor.getString(currencySymbolIndex);
                ledger.accountDescription = cursor.isNull(accountDescriptionIndex) ? null : cursor.getString(accountDescriptionIndex);
                ledger.accountIcon = cursor.isNull(accountIconIndex) ? null : cursor.getString(accountIconIndex);
                ledger.accountColor = cursor.isNull(accountColorIndex) ? null : cursor.getString(accountColorIndex);
                ledger.accountColorLight = cursor.isNull(accountColorLightIndex) ? null : cursor.getString(accountColorLightIndex);
                ledger.accountIconColorful = cursor.getInt(accountColorfulIndex) != 0;
                ledger.accountFsId = cursor.isNull(accountFsIdIndex) ? null : cursor.getString(accountFsIdIndex);
                arrayList.add(ledger);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }

    }

    /**
     * Returns every Presupuesto row for one account as plain GoalSnapshots without the account
     * join, so a budget is returned even if its Cuenta row is missing; an account id with no
     * budgets gives an empty list.
     */
    public final ArrayList findByAccount(int accountId) {
        H0.r query = H0.r.r(1, "SELECT * FROM Presupuesto WHERE PresupuestoCuenta = ?");
        query.v(1, (long) accountId);
        H0.p_2 db = (H0.p_2) this.database;
        db.b();
        Cursor cursor = AppUtils.queryCursor(db, query, false);
        try {
            int idIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoId");
            int fsIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoFSId");
            int descriptionIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoDescripcion");
            int creationDateIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoFechaCreacion");
            int granularityIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoGranularidad");
            int startDateIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoFechaInicio");
            int endDateIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoFechaFin");
            int amountIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoMonto");
            int yearIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoAnio");
            int monthIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuesotMes");
            int accountIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoCuenta");
            int statusIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoEstado");
            int updatedDateIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoFechaActualizado");
            int recurringIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoEsRecurrente");
            ArrayList<GoalSnapshot> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                GoalSnapshot goalSnapshot = new GoalSnapshot();
                goalSnapshot.id = cursor.getInt(idIndex);
                goalSnapshot.fsId = cursor.isNull(fsIdIndex) ? null : cursor.getString(fsIdIndex);
                goalSnapshot.description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                // l starts null and is set only when the updated-date column is not NULL, giving
                // the same result as the inline checks used for the other dates.
                Long l = null;
                goalSnapshot.creationDate = FileExportUtils.longToDate(cursor.isNull(creationDateIndex) ? null : Long.valueOf(cursor.getLong(creationDateIndex)));
                goalSnapshot.granularity = cursor.getInt(granularityIndex);
                goalSnapshot.startDate = FileExportUtils.longToDate(cursor.isNull(startDateIndex) ? null : Long.valueOf(cursor.getLong(startDateIndex)));
                goalSnapshot.endDate = FileExportUtils.longToDate(cursor.isNull(endDateIndex) ? null : Long.valueOf(cursor.getLong(endDateIndex)));
                goalSnapshot.amount = FileExportUtils.toBigDecimal(cursor.isNull(amountIndex) ? null : cursor.getString(amountIndex));
                goalSnapshot.year = cursor.getInt(yearIndex);
                goalSnapshot.month = cursor.getInt(monthIndex);
                goalSnapshot.accountId = cursor.getInt(accountIndex);
                goalSnapshot.status = cursor.getInt(statusIndex);
                if (!cursor.isNull(updatedDateIndex)) {
                    l = Long.valueOf(cursor.getLong(updatedDateIndex));
                }
                goalSnapshot.updatedDate = FileExportUtils.longToDate(l);
                goalSnapshot.recurring = cursor.getInt(recurringIndex) != 0;
                arrayList.add(goalSnapshot);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }

    }

    /**
     * Returns every budget that has a matching Cuenta row, with that account's FS id, description,
     * icon and colours; budgets without one are dropped by the INNER JOIN, and currencySymbol
     * comes from a constant literal.
     */
    public final ArrayList findAllWithAccount() {
        // The table is written presupuesto in lower case; SQLite matches table names without
        // regard to case, so this reads the same Presupuesto table. The query has no placeholders,
        // hence the count 0.
        H0.r query = H0.r.r(0, "SELECT *, PresupuestoCuenta as PresupuestoCuentaId, '' as PresupuestoMonedaSimbolo, cuenta.CuentaFSId as PresupuestoCuentaFSId, cuenta.CuentaDescripcion as PresupuestoCuentaDescripcion, cuenta.CuentaIcono as PresupuestoCuentaIcono,cuenta.CuentaColor as PresupuestoCuentaColor, cuenta.CuentaColorLight as PresupuestoCuentaColorLight,cuenta.CuentaIconoIsColorful as PresupuestoCuentaIsColorful FROM presupuesto p INNER JOIN Cuenta cuenta ON cuenta.CuentaId = p.PresupuestoCuenta");
        H0.p_2 db = (H0.p_2) this.database;
        db.b();
        Cursor cursor = AppUtils.queryCursor(db, query, false);
        try {
            int idIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoId");
            int fsIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoFSId");
            int descriptionIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoDescripcion");
            int creationDateIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoFechaCreacion");
            int granularityIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoGranularidad");
            int startDateIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoFechaInicio");
            int endDateIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoFechaFin");
            int amountIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoMonto");
            int yearIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoAnio");
            int monthIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuesotMes");
            int statusIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoEstado");
            int updatedDateIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoFechaActualizado");
            int recurringIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoEsRecurrente");
            int accountIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoCuentaId");
            int currencySymbolIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoMonedaSimbolo");
            int accountFsIdIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoCuentaFSId");
            int accountDescriptionIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoCuentaDescripcion");
            int accountIconIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoCuentaIcono");
            int accountColorIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoCuentaColor");
            int accountColorLightIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoCuentaColorLight");
            int accountColorfulIndex = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "PresupuestoCuentaIsColorful");
            ArrayList<Ledger> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Ledger ledger = new Ledger();
                ledger.id = cursor.getInt(idIndex);
                ledger.fsId = cursor.isNull(fsIdIndex) ? null : cursor.getString(fsIdIndex);
                ledger.description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                Long l = cursor.isNull(creationDateIndex) ? null : Long.valueOf(cursor.getLong(creationDateIndex));
                ledger.creationDate = FileExportUtils.longToDate(l);
                ledger.granularity = cursor.getInt(granularityIndex);
                l = cursor.isNull(startDateIndex) ? null : Long.valueOf(cursor.getLong(startDateIndex));
                ledger.startDate = FileExportUtils.longToDate(l);
                l = cursor.isNull(endDateIndex) ? null : Long.valueOf(cursor.getLong(endDateIndex));
                ledger.endDate = FileExportUtils.longToDate(l);
                ledger.amount = FileExportUtils.toBigDecimal(cursor.isNull(amountIndex) ? null : cursor.getString(amountIndex));
                ledger.year = cursor.getInt(yearIndex);
                ledger.month = cursor.getInt(monthIndex);
                ledger.status = cursor.getInt(statusIndex);
                l = cursor.isNull(updatedDateIndex) ? null : Long.valueOf(cursor.getLong(updatedDateIndex));
                ledger.updatedDate = FileExportUtils.longToDate(l);
                ledger.recurring = cursor.getInt(recurringIndex) != 0;
                ledger.accountId = cursor.getInt(accountIdIndex);
                ledger.currencySymbol = cursor.isNull(currencySymbolIndex) ? null : cursor.getString(currencySymbolIndex);
                ledger.accountFsId = cursor.isNull(accountFsIdIndex) ? null : cursor.getString(accountFsIdIndex);
                ledger.accountDescription = cursor.isNull(accountDescriptionIndex) ? null : cursor.getString(accountDescriptionIndex);
                ledger.accountIcon = cursor.isNull(accountIconIndex) ? null : cursor.getString(accountIconIndex);
                ledger.accountColor = cursor.isNull(accountColorIndex) ? null : cursor.getString(accountColorIndex);
                ledger.accountColorLight = cursor.isNull(accountColorLightIndex) ? null : cursor.getString(accountColorLightIndex);
                ledger.accountIconColorful = cursor.getInt(accountColorfulIndex) != 0;
                arrayList.add(ledger);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }

    }

    /**
     * Returns the PresupuestoGrupo rows of one budget as Portfolio objects ordered by
     * PresupuestoImporte, each carrying the parent budget's FS id taken from the join.
     */
    public final ArrayList findGroupsByBudgetId(int budgetId) {
        // Columns are read by position 0 to 7 below, so the order of this SELECT list must stay
        // fixed. DTMonto is the constant 0, and PresupuestoImporte is selected twice, once as the
        // working amount and once as the original.
        H0.r query = H0.r.r(1, "SELECT pg.GrupoId as DTGrupoId, pg.GrupoFSId as DTGrupoFSId, pg.GrupoPresupuestoId as DTPresupuestoId, p.PresupuestoFSId as DTPresupuestoFSId,  pg.GrupoDescripcion as DTPresupuestoDescripcion, pg.PresupuestoImporte as DTPresupuestoMonto, pg.PresupuestoImporte as DTPresupuestoMontoOriginal,0 as DTMonto  FROM PresupuestoGrupo pg  INNER JOIN Presupuesto p  ON pg.GrupoPresupuestoId = p.PresupuestoId  WHERE p.PresupuestoId=? ORDER BY PresupuestoImporte");
        query.v(1, (long) budgetId);
        H0.p_2 db = (H0.p_2) this.database;
        db.b();
        Cursor cursor = AppUtils.queryCursor(db, query, false);
        try {
            int count = cursor.getCount();
            ArrayList<Portfolio> arrayList = new ArrayList<>(count);
            while (cursor.moveToNext()) {
                Portfolio portfolio = new Portfolio();
                portfolio.groupId = cursor.getInt(0);
                portfolio.groupFsId = cursor.isNull(1) ? null : cursor.getString(1);
                portfolio.budgetId = cursor.getInt(2);
                portfolio.budgetFsId = cursor.isNull(3) ? null : cursor.getString(3);
                portfolio.description = cursor.isNull(4) ? null : cursor.getString(4);
                portfolio.budgetAmount = FileExportUtils.toBigDecimal(cursor.isNull(5) ? null : cursor.getString(5));
                portfolio.originalBudgetAmount = FileExportUtils.toBigDecimal(cursor.isNull(6) ? null : cursor.getString(6));
                // Column 7 is the literal 0 from the SELECT, so amount is built from that literal
                // rather than from stored data.
                portfolio.amount = FileExportUtils.toBigDecimal(cursor.isNull(7) ? null : cursor.getString(7));
                arrayList.add(portfolio);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    // Each remote step runs when androidx.work.A_2.b reports it due or the schedule forces it;
    // otherwise the chain moves on to the next step.
    public final void syncBudgets(SharedPreferences sharedPreferences, Schedule schedule, DateRecord dateRecord) {
        // datePref is the saved LastUpdateMovimientos value, with a fixed noon date from
        // makeNoonDate when none is stored; only the incremental movement fetch at the end of this
        // method uses it.
        Date datePref = SylaraUtils.getDatePref(sharedPreferences, "LastUpdateMovimientos", DateUtils.makeNoonDate(1, 1, 2000));
        // Checks run in the order 13, 6, 9, and the first one due decides the call made here;
        // onMovementsLoaded repeats the checks for 6 and 9. Because each test also passes when
        // forceRemote is set, a forced sync always takes the branch for 13. Example: forceRemote
        // false, 13 not due, 6 due, so the a_2.p call runs and 9 is not checked here.
        if (!androidx.work.A_2.b(sharedPreferences, dateRecord, 13) && !schedule.forceRemote) {
            if (!androidx.work.A_2.b(sharedPreferences, dateRecord, 6) && !schedule.forceRemote) {
                if (!androidx.work.A_2.b(sharedPreferences, dateRecord, 9) && !schedule.forceRemote) {
                    // No remote step is due, so the chain goes straight to the budget step.
                    fetchBudgets(sharedPreferences, schedule, dateRecord);
                } else {
                    String uid = schedule.uid;
                    // ChainedSyncListener gets the same arguments at every call site except the
                    // final integer (0, 1, 2, 3 or 9 in this class), which is the only thing
                    // telling the steps apart.
                    ChainedSyncListener listener = new ChainedSyncListener(this, dateRecord, sharedPreferences, schedule, 2);
                    FirebaseFirestore.getInstance().collection("usuarios").document(uid).collection("tipocambio").get()
                            .addOnCompleteListener(listener);
                }
            } else {
                android.support.v4.media.session.a_2.p(schedule.uid, new ChainedSyncListener(this, dateRecord, sharedPreferences, schedule, 1));
            }
        } else if (schedule.forceRemote) {
            String uid = schedule.uid;
            Date startDate = schedule.startDate;
            Date endDate = schedule.endDate;
            ChainedSyncListener listener = new ChainedSyncListener(this, dateRecord, sharedPreferences, schedule, 9);
            // A forced sync reloads every movement whose movimientoFecha lies between the
            // schedule's start and end dates, inclusive at both ends, in ascending date order.
            FirebaseFirestore.getInstance().collection("usuarios").document(uid).collection("movimientos")
                    .whereGreaterThanOrEqualTo("movimientoFecha", startDate).whereLessThanOrEqualTo("movimientoFecha", endDate)
                    .orderBy("movimientoFecha", Query.Direction.ASCENDING)
                    .get().addOnCompleteListener(listener);
        } else {
            // Without forcing, MovementUtils fetches only the movements changed since datePref.
            MovementUtils.fetchUpdatedMovements(schedule.uid, datePref, new ChainedSyncListener(this, dateRecord, sharedPreferences, schedule, 0));
        }
    }

    /**
     * Last step of the chain. When A_2.b is false for 7 and nothing is forced, it runs the local
     * filtered movement query from the schedule's accounts, dates, granularity and recurring flag.
     * Otherwise it fetches recognitions remotely and hands them to a listener built with code 3.
     */
    public final void fetchBudgets(SharedPreferences sp, Schedule schedule, DateRecord record) {
        if (!androidx.work.A_2.b(sp, record, 7) && !schedule.forceRemote) {
            Date startDate = schedule.startDate;
            Date endDate = schedule.endDate;
            int granularity = schedule.granularity;
            boolean recurring = schedule.recurring;
            // database must be a MovimientoDao here, which holds only for the Context and
            // Application constructors; the fixed arguments 1 and false are passed on every call,
            // and the result replaces the previous value of updateFsIdStatements.
            this.updateFsIdStatements = ((MovimientoDao) this.database).getFilteredByAccounts(schedule.accountIds, startDate, endDate, granularity, recurring, 1, false);
        } else {
            ChainedSyncListener listener = new ChainedSyncListener(this, record, sp, schedule, 3);
            FirestoreRecognitionSync.fetchRecognitions(schedule.uid, listener);
        }
    }

    /**
     * Walks list from index, skipping Account entries whose updated flag is false, and starts
     * fetchTempItems for the first updated one, handing list and index to CategorySyncListener;
     * the method itself never goes past that entry. Once index reaches the end it finishes with
     * the same local filtered query as fetchBudgets.
     */
    public final void processGroupsFrom(SharedPreferences sharedPreferences, Schedule schedule, DateRecord dateRecord, ArrayList list, int index) {
        // Also covers an empty list or an index already past the end, where the local query runs
        // at once; for a two-entry list, index 2 comes straight here.
        if (index >= list.size()) {
            int[] accountIds = schedule.accountIds;
            Date startDate = schedule.startDate;
            Date endDate = schedule.endDate;
            int granularity = schedule.granularity;
            boolean recurring = schedule.recurring;
            this.updateFsIdStatements = ((MovimientoDao) this.database).getFilteredByAccounts(accountIds, startDate, endDate, granularity, recurring, 1, false);
            return;
        }
        Account category = (Account) list.get(index);
        // Example: for [A not updated, B updated] from index 0, the method recurses once to index
        // 1 and then fetches B. Each skipped entry adds one stack frame, so a long run of
        // non-updated entries deepens the recursion.
        if (!category.updated) {
            processGroupsFrom(sharedPreferences, schedule, dateRecord, list, index + 1);
            return;
        }
        CategorySyncListener callback = new CategorySyncListener(this, category, sharedPreferences, schedule, dateRecord, list, index, 0);
        // The method returns right after starting the asynchronous fetch; any handling of the
        // entries after this index is left to the callback holding list and index.
        FirestoreRecognitionSync.fetchTempItems(schedule.uid, category.fsId, callback);
    }

    /**
     * Handles the result of the movement step. On success the movements are parsed, the
     * LastUpdateMovimientos preference is advanced, and the same 6, 9, budget sequence as in
     * syncBudgets continues.
     */
    public final void onMovementsLoaded(Task task, SharedPreferences sharedPreferences, Schedule schedule, DateRecord dateRecord) {
        if (!task.isSuccessful()) {
            // A failed task is only logged: no listener is started and fetchBudgets is not
            // reached, so this run of the chain ends here.
            Log.w("LOGTEST", "Error getting documents.", task.getException());
            return;
        }

        Log.w("LOGTEST", "Se trajeron movimientos", task.getException());
        // application is cast to Application, so this object must come from the Application
        // constructor.
        ArrayList movements = MovementUtils.parseRemoteMovements((Application) this.application, task);
        // An empty result leaves the preference unchanged, so the next incremental fetch starts
        // again from the same date; otherwise the saved date is the updateDate of the Transaction2
        // that e_2.g returns for 1.
        if (movements.size() > 0) {
            SylaraUtils.saveDatePref(sharedPreferences, "LastUpdateMovimientos",
                    ((Transaction2) androidx.appcompat.view.menu.e_2.g(1, movements)).updateDate);
        }

        // Same order as the non-forced part of syncBudgets after 13: 6 first, then 9, else
        // fetchBudgets. A forced schedule fails the first test and goes to the a_2.p call.
        if (!androidx.work.A_2.b(sharedPreferences, dateRecord, 6) && !schedule.forceRemote) {
            if (!androidx.work.A_2.b(sharedPreferences, dateRecord, 9) && !schedule.forceRemote) {
                fetchBudgets(sharedPreferences, schedule, dateRecord);
            } else {
                String uid = schedule.uid;
                ChainedSyncListener listener = new ChainedSyncListener(this, dateRecord, sharedPreferences, schedule, 2);
                FirebaseFirestore.getInstance().collection("usuarios").document(uid).collection("tipocambio").get()
                        .addOnCompleteListener(listener);
            }
        } else {
            android.support.v4.media.session.a_2.p(schedule.uid, new ChainedSyncListener(this, dateRecord, sharedPreferences, schedule, 1));
        }
    }

    /**
     * Saves the timestamp for key 13. An existing value in record is saved locally only; a missing
     * one is replaced by the current UTC time, saved locally, and also written remotely through
     * A_2.a under record.fsId.
     */
    public final void updateLastUpdate(DateRecord record) {
        Date lastUpdate = record.date13;
        Application application = (Application) this.application;
        // Example: with date13 set there is one local save of record.getDate(13) and a return;
        // with date13 null there is a local save of now plus the remote write carrying
        // DocumentSuccessListener(5) and ErrorLogListener(17).
        if (lastUpdate != null) {
            SylaraUtils.saveLastUpdate(application, 13, record.getDate(13));
            return;
        }

        lastUpdate = DateUtils.getUtcNow();
        SylaraUtils.saveLastUpdate(application, 13, lastUpdate);

        DocumentSuccessListener listener = new DocumentSuccessListener(5);
        ErrorLogListener listener2 = new ErrorLogListener(17);
        androidx.work.A_2.a(record.fsId, 13, lastUpdate, listener, listener2);
    }

    /**
     * Inserts one budget and returns the id that insertAndReturnId gives back. The call after the
     * insert is reached only if the insert did not throw, while the finally call runs in every
     * case, so both must keep this placement.
     */
    public final long insert(GoalSnapshot goalSnapshot) {
        H0.p_2 db = (H0.p_2) this.database;
        db.b();
        db.c();
        try {
            // insertAdapter is an AccountInsertAdapter only under the Room constructor; with the
            // other constructors this cast throws ClassCastException.
            long id = ((AccountInsertAdapter) this.insertAdapter).insertAndReturnId(goalSnapshot);
            db.n();
            return id;
        } finally {
            db.j();
        }
    }

    /**
     * Updates one budget through updateAdapter with the same try and finally shape as insert;
     * under the Context or Application constructor the field holds the budget DAO and the cast to
     * AccountDeleteAdapter throws.
     */
    public final void update(GoalSnapshot goalSnapshot) {
        H0.p_2 db = (H0.p_2) this.database;
        db.b();
        db.c();
        try {
            ((AccountDeleteAdapter) this.updateAdapter).handle(goalSnapshot);
            db.n();
        } finally {
            db.j();
        }
    }

    /**
     * Deletes one budget row by PresupuestoId using a statement borrowed from
     * deleteByIdStatements. The inner finally runs j whether or not e succeeded, and the outer
     * finally hands the statement back through d even if either of those throws.
     */
    public final void deleteById(int id) {
        H0.p_2 db = (H0.p_2) this.database;
        db.b();
        H0.x_2 statements = (H0.x_2) this.deleteByIdStatements;
        M0.j_2 statement = statements.a();
        // Position 1 is the PresupuestoId placeholder; an id with no matching row deletes nothing.
        statement.v(1, (long) id);
        try {
            db.c();
            try {
                statement.e();
                db.n();
            } finally {
                db.j();
            }
        } finally {
            statements.d(statement);
        }
    }

    /**
     * Stores a budget's remote fsId. Position 1 takes fsId, or the H branch when it is null, and
     * position 2 takes the row id, so the binding order must follow the statement's placeholders.
     */
    public final void updateFsId(int id, String fsId) {
        H0.p_2 db = (H0.p_2) this.database;
        db.b();
        // This field holds a BudgetStatements only from the Room constructor until fetchBudgets or
        // processGroupsFrom reassigns it.
        H0.x_2 statements = (BudgetStatements) this.updateFsIdStatements;
        M0.j_2 statement = statements.a();
        if (fsId == null) {
            statement.H(1);
        } else {
            statement.j(1, fsId);
        }
        statement.v(2, (long) id);
        try {
            db.c();
            try {
                statement.e();
                db.n();
            } finally {
                db.j();
            }
        } finally {
            statements.d(statement);
        }
    }

    /** Deletes the Presupuesto rows whose sync state (PresupuestoEstado) equals status. */
    public final void deleteBySyncStatus(int status) {
        // status fills the single placeholder, so every row with that PresupuestoEstado is
        // removed, and nothing is removed when no row has it.
        SyncStatusDelete.run(database, "DELETE FROM Presupuesto WHERE PresupuestoEstado = ?", status);
    }
}
