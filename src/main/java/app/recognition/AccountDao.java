/*
 * Maps rows of the SQLite cuenta table, sometimes joined with moneda or with cuenta itself, to
 * AppSettings or Account objects, and writes Account objects back. Each read builds an H0.r query
 * from fixed SQL and opens a Cursor through AppUtils.queryCursor. It resolves column indexes by
 * name, copies each row field by field, then closes the cursor and releases the query in finally.
 * Each write runs an adapter or statement made by the first constructor between db.c() and db.n(),
 * with db.j() in finally. Every method except deleteBySyncStatus casts database to H0.p_2, so
 * those methods depend on the first constructor.
 */
package app.recognition;

import android.content.Context;
import android.database.Cursor;

import androidx.work.impl.WorkDatabase;

import app.dates.FileExportUtils;
import app.firestore.sync.FirestoreRecognitionSync;
import app.helpers.AppUtils;
import finance.AppSettings;

import java.util.ArrayList;

/**
 * Every field is typed Object, and each method casts the field it needs at the point of use. What
 * a field holds depends on which constructor built the instance, as the field comments show.
 */
public final class AccountDao {

    /**
     * Under the first constructor, the H0.p_2 that every query and write goes through and that
     * each adapter and statement was built on. Under the second, the application Context.
     */
    public final Object database;
    /**
     * Under the first constructor, the f1.q_2 built with 3, which update hands its Account to.
     * Under the second, the i1.a_2 passed as workerExecutor.
     */
    public final Object deleteAdapter;
    /**
     * Under the first constructor, the f1.b_2 built with 8, whose i is called by insert and whose
     * h is called by insertAll. Under the second, the ForegroundProcessor passed as taskExecutor.
     */
    public final Object insertAdapter;
    /**
     * Under the first constructor, the f1.q_2 built with 4, which delete hands its Account to.
     * Under the second, the Configuration.
     */
    public final Object deleteOneAdapter;
    /**
     * Under the first constructor, the f1.h_2 built with 25. updateFsId takes a statement from it
     * with a() and gives it back with d(). Under the second, the WorkDatabase.
     */
    public final Object updateFsIdStatement;
    /**
     * Under the first constructor, the f1.h_2 built with 26, used the same way by updateOrderById.
     * Under the second, the WorkSpec passed as dependencies.
     */
    public final Object updateOrderStatement;
    /**
     * Under the first constructor, the f1.h_2 built with 27. Under the second, the ArrayList
     * passed as items.
     */
    public final Object updateStatement;
    /**
     * The only non-final field. It holds the f1.h_2 built with 28, or a new
     * WorkerParameters.RuntimeExtras under the second constructor, and code holding the instance
     * may reassign it.
     */
    public Object cache;

    /**
     * Builds every adapter and statement on the same database object, so they all act on the one
     * H0.p_2 that the methods below cast database back to. The int passed to each f1 constructor
     * is the only thing telling apart objects of the same class: two q_2 objects (3 and 4) and
     * five h_2 objects (24 to 28).
     */
    public AccountDao(H0.p_2 database) {
        this.database = database;
        // insert and insertAll share this one f1.b_2, so a change to it affects both the single
        // and the batch path.
        this.insertAdapter = new f1.b_2(database, 8);
        this.deleteAdapter = new f1.q_2(database, 3);
        this.deleteOneAdapter = new f1.q_2(database, 4);
        // Statement 24 is built but not kept.
        new f1.h_2(database, 24);
        // Kinds 25, 26 and 27 go into final fields, so they stay fixed for the life of the
        // instance, while 28 goes into the reassignable cache.
        this.updateFsIdStatement = new f1.h_2(database, 25);
        this.updateOrderStatement = new f1.h_2(database, 26);
        this.updateStatement = new f1.h_2(database, 27);
        this.cache = new f1.h_2(database, 28);
    }

    /**
     * Fills the same eight fields with WorkManager-typed values instead of DAO helpers. The fields
     * receive the application context, the two executor arguments, the configuration, the
     * WorkDatabase, the WorkSpec and the item list. On an instance built here, each cast of
     * database to H0.p_2 throws ClassCastException unless the application context is itself an
     * H0.p_2. That cast is made by every method except deleteBySyncStatus.
     */
    public AccountDao(Context context, androidx.work.Configuration configuration, i1.a_2 workerExecutor, androidx.work.impl.foreground.ForegroundProcessor taskExecutor, WorkDatabase workDatabase, androidx.work.impl.model.WorkSpec dependencies, ArrayList items) {
        // cache is the one field not filled from a parameter; it gets a RuntimeExtras made with
        // its no-argument constructor.
        this.cache = new androidx.work.WorkerParameters.RuntimeExtras();
        // The application context is stored rather than context itself, so the field holds the
        // application-wide context even when the caller passes an Activity.
        this.database = context.getApplicationContext();
        // Parameter and field names do not pair up: workerExecutor goes to deleteAdapter,
        // taskExecutor to insertAdapter and configuration to deleteOneAdapter.
        this.deleteAdapter = workerExecutor;
        this.insertAdapter = taskExecutor;
        this.deleteOneAdapter = configuration;
        this.updateFsIdStatement = workDatabase;
        this.updateOrderStatement = dependencies;
        this.updateStatement = items;
    }

    /**
     * Returns the number of cuenta rows. count(*) always yields exactly one row, so moveToFirst
     * succeeds and result becomes that count, for example 0 on an empty table. The 0 default is
     * only returned as such if the cursor comes back with no row at all.
     */
    public int countAccounts() {
        // The first argument to H0.r.r matches the number of ? placeholders: 0 for this SQL, and 1
        // for each query below that binds one value.
        H0.r acquire = H0.r.r(0, "SELECT count(*) FROM cuenta");
        H0.p_2 db = (H0.p_2) this.database;
        // Every read and write in this class calls b() on the H0.p_2 first, before opening a
        // cursor or calling c().
        db.b();
        // The same three-argument call, with false, opens the cursor in every read here, so the
        // reads differ only in their SQL, bindings and mapping.
        Cursor query = AppUtils.queryCursor(db, acquire, false);
        try {
            int result = 0;
            if (query.moveToFirst()) {
                result = query.getInt(0);
            }
            return result;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Hands cuenta to deleteOneAdapter, the f1.q_2 built with 4. The call sits between c() and
     * n(), and j() runs in finally, so if f() throws, n() is skipped but j() still runs before the
     * exception leaves the method.
     */
    public void delete(Account cuenta) {
        H0.p_2 db = (H0.p_2) this.database;
        db.b();
        db.c();
        try {
            ((f1.q_2) this.deleteOneAdapter).f(cuenta);
            // n() is reached only when f() returns normally, which is what separates a completed
            // call from a failed one before j().
            db.n();
        } finally {
            db.j();
        }
    }

    /**
     * Writes every column of the row with cuenta's id. deleteAdapter holds f1.q_2 kind 3, the
     * Cuenta UPDATE; same transaction pattern as delete.
     */
    public void update(Account cuenta) {
        // The steps match delete exactly except for the object: deleteAdapter rather than
        // deleteOneAdapter receives cuenta, so swapping the two fields would swap what update and
        // delete do.
        H0.p_2 db = (H0.p_2) this.database;
        db.b();
        db.c();
        try {
            ((f1.q_2) this.deleteAdapter).f(cuenta);
            db.n();
        } finally {
            db.j();
        }
    }

    /**
     * Returns the long that insertAdapter's i gives for cuenta. row is captured before n() and
     * before the return, and j() in finally runs after the value is fixed. A throw from i or n()
     * therefore skips the return and propagates after j().
     */
    public long insert(Account cuenta) {
        H0.p_2 db = (H0.p_2) this.database;
        db.b();
        db.c();
        try {
            // The result is held in a local so that n() can still run between the insert and the
            // return.
            long row = ((f1.b_2) this.insertAdapter).i(cuenta);
            db.n();
            return row;
        } finally {
            db.j();
        }
    }

    /**
     * Returns one AppSettings per cuenta row with no join, so currencySymbol and currencyId come
     * from cuenta's own columns. currencyDescription, currencyFsId and currencyCode keep whatever
     * value a new AppSettings has. With no ORDER BY, row order is up to SQLite, and an empty table
     * gives an empty list.
     */
    public ArrayList getAll() {
        H0.r acquire = H0.r.r(0, "SELECT * FROM cuenta");
        H0.p_2 db = (H0.p_2) this.database;
        db.b();
        Cursor query = AppUtils.queryCursor(db, acquire, false);
        try {
            // Indexes are looked up by column name once, before the loop, so every row reuses them
            // and the mapping works whatever order SELECT * lists the columns in.
            int columnIndexOrThrow = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaId");
            int columnIndexOrThrow2 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaNombre");
            int columnIndexOrThrow3 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaDescripcion");
            int columnIndexOrThrow4 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaMonedaSimbolo");
            int columnIndexOrThrow5 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaMonedaId");
            int columnIndexOrThrow6 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaSaldoIni");
            int columnIndexOrThrow7 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaIconoIsColorful");
            int columnIndexOrThrow8 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaIcono");
            int columnIndexOrThrow9 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaColor");
            int columnIndexOrThrow10 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaColorLight");
            int columnIndexOrThrow11 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaEsTarjeta");
            int columnIndexOrThrow12 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaFechaCierre");
            int columnIndexOrThrow13 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaFechaPago");
            int columnIndexOrThrow14 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaCuentaPagoId");
            int columnIndexOrThrow15 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaTipoCambioId");
            int columnIndexOrThrow16 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaLimiteCredito");
            int columnIndexOrThrow17 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaPagoAutomatico");
            int columnIndexOrThrow18 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaTarjetaCreacion");
            int columnIndexOrThrow19 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaFSId");
            int columnIndexOrThrow20 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaEstado");
            int columnIndexOrThrow21 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaOrden");
            int columnIndexOrThrow22 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaOcultarSaldo");
            // getCount() sizes the list up front. The loop adds exactly one entry per row, so the
            // list never has to grow.
            ArrayList arrayList = new ArrayList(query.getCount());
            // The cursor starts before the first row, so moveToNext visits every row once, and an
            // empty result never enters the loop.
            while (query.moveToNext()) {
                AppSettings cuentaSettingsMiniModel = new AppSettings();
                // Android's SQLite cursor returns 0 from getInt for a NULL value, so the int
                // columns read without an isNull check (id, currencyId, state, order) map NULL to
                // 0.
                cuentaSettingsMiniModel.id = query.getInt(columnIndexOrThrow);
                // Text columns check isNull first so that a NULL column ends up as a Java null
                // field.
                cuentaSettingsMiniModel.name = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                cuentaSettingsMiniModel.description = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                cuentaSettingsMiniModel.currencySymbol = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                cuentaSettingsMiniModel.currencyId = query.getInt(columnIndexOrThrow5);
                // CuentaSaldoIni is read as text and converted by FileExportUtils.parseAmount; a
                // NULL column passes null to it.
                cuentaSettingsMiniModel.initialBalance = FileExportUtils.parseAmount(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                // Any nonzero integer counts as true, so stored values 1 and 2 both give true,
                // while 0 and NULL (read as 0) give false.
                cuentaSettingsMiniModel.iconColorful = query.getInt(columnIndexOrThrow7) != 0;
                cuentaSettingsMiniModel.icon = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                cuentaSettingsMiniModel.color = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                cuentaSettingsMiniModel.colorLight = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);
                // The flag goes through setCard rather than a field, so any logic inside setCard
                // runs for every row. A NULL here becomes false, whereas Account.card in
                // findByName and findByCuentaPagoId keeps null.
                cuentaSettingsMiniModel.setCard(query.getInt(columnIndexOrThrow11) != 0);
                // Nullable integers are boxed with Integer.valueOf only when the column is not
                // NULL, so an unset closing day stays null instead of becoming 0.
                cuentaSettingsMiniModel.closingDay = query.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow12));
                cuentaSettingsMiniModel.paymentDay = query.isNull(columnIndexOrThrow13) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow13));
                cuentaSettingsMiniModel.paymentAccountId = query.isNull(columnIndexOrThrow14) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow14));
                cuentaSettingsMiniModel.exchangeTypeId = query.isNull(columnIndexOrThrow15) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow15));
                // Same text-to-amount path as initialBalance, so a NULL credit limit reaches
                // parseAmount as null.
                cuentaSettingsMiniModel.creditLimit = FileExportUtils.parseAmount(query.isNull(columnIndexOrThrow16) ? null : query.getString(columnIndexOrThrow16));
                // Three states for autoPayment: NULL gives null, 0 gives false and any other value
                // gives true. For a stored 1: valueOf is Integer 1, 1 != 0 holds, so autoPayment
                // is true.
                Integer valueOf = query.isNull(columnIndexOrThrow17) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow17));
                cuentaSettingsMiniModel.autoPayment = valueOf == null ? null : valueOf != 0;
                // The creation time is read as a long and converted by
                // FileExportUtils.fromTimestamp, with null passed for a NULL column.
                cuentaSettingsMiniModel.creationDate = FileExportUtils.fromTimestamp(query.isNull(columnIndexOrThrow18) ? null : Long.valueOf(query.getLong(columnIndexOrThrow18)));
                cuentaSettingsMiniModel.fsId = query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19);
                cuentaSettingsMiniModel.state = query.getInt(columnIndexOrThrow20);
                cuentaSettingsMiniModel.order = query.getInt(columnIndexOrThrow21);
                // Same nonzero-is-true rule as iconColorful, with NULL reading as 0 and so as
                // false.
                cuentaSettingsMiniModel.hideBalance = query.getInt(columnIndexOrThrow22) != 0;
                arrayList.add(cuentaSettingsMiniModel);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Maps the same account fields as getAll and adds currencyDescription, currencyFsId and
     * currencyCode from the joined moneda row. The INNER JOIN leaves out any account whose
     * CuentaMonedaId has no matching MonedaId. Rows are sorted by CuentaOrden, then CuentaId, so
     * (order 2, id 5), (order 1, id 9) and (order 1, id 3) come back as ids 3, 9, 5.
     */
    public ArrayList getAllWithCurrency() {
        // CuentaCantMovimientos and CuentaBalance are selected as the constant 0, and this method
        // reads neither of them.
        H0.r acquire = H0.r.r(0, "SELECT c.*, c.CuentaSaldoIni as CuentaSaldoIni,  m.MonedaDescripcion as CuentaMonedaDescripcion,m.MonedaId as CuentaMonedaId,m.MonedaSimbolo as CuentaMonedaSimbolo,m.MonedaFSId as CuentaMonedaFSId,m.MonedaCodigo as CuentaMonedaCodigo, 0 as CuentaCantMovimientos, 0 as CuentaBalance FROM cuenta c INNER JOIN moneda m ON c.CuentaMonedaId = m.MonedaId ORDER BY CuentaOrden ASC, CuentaId ASC");
        H0.p_2 db = (H0.p_2) this.database;
        db.b();
        Cursor query = AppUtils.queryCursor(db, acquire, false);
        try {
            int columnIndexOrThrow = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaId");
            int columnIndexOrThrow2 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaNombre");
            int columnIndexOrThrow3 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaDescripcion");
            int columnIndexOrThrow4 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaMonedaSimbolo");
            int columnIndexOrThrow5 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaMonedaId");
            int columnIndexOrThrow6 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaSaldoIni");
            int columnIndexOrThrow7 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaIconoIsColorful");
            int columnIndexOrThrow8 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaIcono");
            int columnIndexOrThrow9 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaColor");
            int columnIndexOrThrow10 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaColorLight");
            int columnIndexOrThrow11 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaEsTarjeta");
            int columnIndexOrThrow12 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaFechaCierre");
            int columnIndexOrThrow13 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaFechaPago");
            int columnIndexOrThrow14 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaCuentaPagoId");
            int columnIndexOrThrow15 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaTipoCambioId");
            int columnIndexOrThrow16 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaLimiteCredito");
            int columnIndexOrThrow17 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaPagoAutomatico");
            int columnIndexOrThrow18 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaTarjetaCreacion");
            int columnIndexOrThrow19 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaFSId");
            int columnIndexOrThrow20 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaEstado");
            int columnIndexOrThrow21 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaOrden");
            int columnIndexOrThrow22 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaOcultarSaldo");
            // The three moneda values are found by their aliases, so renaming an alias in the SQL
            // means changing the matching string here as well.
            int columnIndexOrThrow23 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaMonedaDescripcion");
            int columnIndexOrThrow24 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaMonedaFSId");
            int columnIndexOrThrow25 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaMonedaCodigo");
            // An empty table, or one where no account has a matching currency, gives an empty list
            // rather than null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                AppSettings cuentaSettingsMiniModel = new AppSettings();
                cuentaSettingsMiniModel.id = query.getInt(columnIndexOrThrow);
                cuentaSettingsMiniModel.name = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                cuentaSettingsMiniModel.description = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                cuentaSettingsMiniModel.currencySymbol = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                // currencyId is read through the alias taken from m.MonedaId, which the join makes
                // equal to the account's own CuentaMonedaId.
                cuentaSettingsMiniModel.currencyId = query.getInt(columnIndexOrThrow5);
                cuentaSettingsMiniModel.initialBalance = FileExportUtils.parseAmount(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                cuentaSettingsMiniModel.iconColorful = query.getInt(columnIndexOrThrow7) != 0;
                cuentaSettingsMiniModel.icon = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                cuentaSettingsMiniModel.color = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                cuentaSettingsMiniModel.colorLight = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);
                cuentaSettingsMiniModel.setCard(query.getInt(columnIndexOrThrow11) != 0);
                cuentaSettingsMiniModel.closingDay = query.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow12));
                cuentaSettingsMiniModel.paymentDay = query.isNull(columnIndexOrThrow13) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow13));
                cuentaSettingsMiniModel.paymentAccountId = query.isNull(columnIndexOrThrow14) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow14));
                cuentaSettingsMiniModel.exchangeTypeId = query.isNull(columnIndexOrThrow15) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow15));
                cuentaSettingsMiniModel.creditLimit = FileExportUtils.parseAmount(query.isNull(columnIndexOrThrow16) ? null : query.getString(columnIndexOrThrow16));
                Integer valueOf = query.isNull(columnIndexOrThrow17) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow17));
                cuentaSettingsMiniModel.autoPayment = valueOf == null ? null : valueOf != 0;
                cuentaSettingsMiniModel.creationDate = FileExportUtils.fromTimestamp(query.isNull(columnIndexOrThrow18) ? null : Long.valueOf(query.getLong(columnIndexOrThrow18)));
                cuentaSettingsMiniModel.fsId = query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19);
                cuentaSettingsMiniModel.state = query.getInt(columnIndexOrThrow20);
                cuentaSettingsMiniModel.order = query.getInt(columnIndexOrThrow21);
                cuentaSettingsMiniModel.hideBalance = query.getInt(columnIndexOrThrow22) != 0;
                // These three fields are filled only by the methods that join moneda; getAll and
                // findByFsId never set them.
                cuentaSettingsMiniModel.currencyDescription = query.isNull(columnIndexOrThrow23) ? null : query.getString(columnIndexOrThrow23);
                cuentaSettingsMiniModel.currencyFsId = query.isNull(columnIndexOrThrow24) ? null : query.getString(columnIndexOrThrow24);
                cuentaSettingsMiniModel.currencyCode = query.isNull(columnIndexOrThrow25) ? null : query.getString(columnIndexOrThrow25);
                arrayList.add(cuentaSettingsMiniModel);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns the account whose CuentaId is i, joined to its currency, or null when no row
     * matches. The result is also null when the account's CuentaMonedaId has no moneda row. Only
     * the first row of the cursor is mapped.
     */
    public AppSettings getById(int i) {
        H0.r acquire = H0.r.r(1, "SELECT c.*,m.MonedaFSId as CuentaMonedaFSId, m.MonedaDescripcion as CuentaMonedaDescripcion, m.MonedaCodigo as CuentaMonedaCodigo,m.MonedaSimbolo as CuentaMonedaSimbolo, 0 as CuentaCantMovimientos, 0 as CuentaBalance FROM cuenta c INNER JOIN moneda m ON c.CuentaMonedaId = m.MonedaId WHERE c.CuentaId = ?");
        // i is bound to the single ? at index 1.
        acquire.v(1, i);
        H0.p_2 db = (H0.p_2) this.database;
        db.b();
        Cursor query = AppUtils.queryCursor(db, acquire, false);
        try {
            int columnIndexOrThrow = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaId");
            int columnIndexOrThrow2 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaNombre");
            int columnIndexOrThrow3 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaDescripcion");
            int columnIndexOrThrow4 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaMonedaSimbolo");
            int columnIndexOrThrow5 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaMonedaId");
            int columnIndexOrThrow6 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaSaldoIni");
            int columnIndexOrThrow7 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaIconoIsColorful");
            int columnIndexOrThrow8 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaIcono");
            int columnIndexOrThrow9 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaColor");
            int columnIndexOrThrow10 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaColorLight");
            int columnIndexOrThrow11 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaEsTarjeta");
            int columnIndexOrThrow12 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaFechaCierre");
            int columnIndexOrThrow13 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaFechaPago");
            int columnIndexOrThrow14 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaCuentaPagoId");
            int columnIndexOrThrow15 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaTipoCambioId");
            int columnIndexOrThrow16 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaLimiteCredito");
            int columnIndexOrThrow17 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaPagoAutomatico");
            int columnIndexOrThrow18 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaTarjetaCreacion");
            int columnIndexOrThrow19 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaFSId");
            int columnIndexOrThrow20 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaEstado");
            int columnIndexOrThrow21 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaOrden");
            int columnIndexOrThrow22 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaOcultarSaldo");
            // The moneda columns are looked up in a different order from getAllWithCurrency, FS id
            // first. The mapping below follows that order, so index 23 feeds currencyFsId here
            // rather than currencyDescription.
            int columnIndexOrThrow23 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaMonedaFSId");
            int columnIndexOrThrow24 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaMonedaDescripcion");
            int columnIndexOrThrow25 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaMonedaCodigo");
            // Stays null unless moveToFirst finds a row, which is how callers see a missing
            // account.
            AppSettings cuentaSettingsMiniModel = null;
            if (query.moveToFirst()) {
                cuentaSettingsMiniModel = new AppSettings();
                cuentaSettingsMiniModel.id = query.getInt(columnIndexOrThrow);
                cuentaSettingsMiniModel.name = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                cuentaSettingsMiniModel.description = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                cuentaSettingsMiniModel.currencySymbol = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                cuentaSettingsMiniModel.currencyId = query.getInt(columnIndexOrThrow5);
                cuentaSettingsMiniModel.initialBalance = FileExportUtils.parseAmount(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                cuentaSettingsMiniModel.iconColorful = query.getInt(columnIndexOrThrow7) != 0;
                cuentaSettingsMiniModel.icon = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                cuentaSettingsMiniModel.color = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                cuentaSettingsMiniModel.colorLight = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);
                cuentaSettingsMiniModel.setCard(query.getInt(columnIndexOrThrow11) != 0);
                cuentaSettingsMiniModel.closingDay = query.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow12));
                cuentaSettingsMiniModel.paymentDay = query.isNull(columnIndexOrThrow13) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow13));
                cuentaSettingsMiniModel.paymentAccountId = query.isNull(columnIndexOrThrow14) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow14));
                cuentaSettingsMiniModel.exchangeTypeId = query.isNull(columnIndexOrThrow15) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow15));
                cuentaSettingsMiniModel.creditLimit = FileExportUtils.parseAmount(query.isNull(columnIndexOrThrow16) ? null : query.getString(columnIndexOrThrow16));
                Integer valueOf = query.isNull(columnIndexOrThrow17) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow17));
                cuentaSettingsMiniModel.autoPayment = valueOf == null ? null : valueOf != 0;
                cuentaSettingsMiniModel.creationDate = FileExportUtils.fromTimestamp(query.isNull(columnIndexOrThrow18) ? null : Long.valueOf(query.getLong(columnIndexOrThrow18)));
                cuentaSettingsMiniModel.fsId = query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19);
                cuentaSettingsMiniModel.state = query.getInt(columnIndexOrThrow20);
                cuentaSettingsMiniModel.order = query.getInt(columnIndexOrThrow21);
                cuentaSettingsMiniModel.hideBalance = query.getInt(columnIndexOrThrow22) != 0;
                cuentaSettingsMiniModel.currencyFsId = query.isNull(columnIndexOrThrow23) ? null : query.getString(columnIndexOrThrow23);
                cuentaSettingsMiniModel.currencyDescription = query.isNull(columnIndexOrThrow24) ? null : query.getString(columnIndexOrThrow24);
                cuentaSettingsMiniModel.currencyCode = query.isNull(columnIndexOrThrow25) ? null : query.getString(columnIndexOrThrow25);
                // CuentaBalance is the constant 0 from the SELECT, so it is never NULL and
                // getString gives "0", which parseAmount turns into the balance. It is the only
                // index looked up inside the branch rather than before it.
                cuentaSettingsMiniModel.balance = FileExportUtils.parseAmount(query.getString(FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaBalance")));
            }
            return cuentaSettingsMiniModel;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns the account whose CuentaFSId equals str, mapped like getAll, or null when none
     * matches. There is no join, so the currency description, FS id and code fields stay unset.
     * With no ORDER BY, if several rows shared an FS id, the one mapped is whichever SQLite
     * returns first.
     */
    public AppSettings findByFsId(String str) {
        H0.r acquire = H0.r.r(1, "SELECT * FROM Cuenta WHERE CuentaFSId = ?");
        // A null str takes the H(1) branch; every other value goes through j(1, str).
        if (str == null) {
            acquire.H(1);
        } else {
            acquire.j(1, str);
        }
        H0.p_2 db = (H0.p_2) this.database;
        db.b();
        Cursor query = AppUtils.queryCursor(db, acquire, false);
        try {
            int columnIndexOrThrow = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaId");
            int columnIndexOrThrow2 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaNombre");
            int columnIndexOrThrow3 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaDescripcion");
            int columnIndexOrThrow4 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaMonedaSimbolo");
            int columnIndexOrThrow5 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaMonedaId");
            int columnIndexOrThrow6 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaSaldoIni");
            int columnIndexOrThrow7 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaIconoIsColorful");
            int columnIndexOrThrow8 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaIcono");
            int columnIndexOrThrow9 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaColor");
            int columnIndexOrThrow10 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaColorLight");
            int columnIndexOrThrow11 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaEsTarjeta");
            int columnIndexOrThrow12 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaFechaCierre");
            int columnIndexOrThrow13 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaFechaPago");
            int columnIndexOrThrow14 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaCuentaPagoId");
            int columnIndexOrThrow15 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaTipoCambioId");
            int columnIndexOrThrow16 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaLimiteCredito");
            int columnIndexOrThrow17 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaPagoAutomatico");
            int columnIndexOrThrow18 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaTarjetaCreacion");
            int columnIndexOrThrow19 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaFSId");
            int columnIndexOrThrow20 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaEstado");
            int columnIndexOrThrow21 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaOrden");
            int columnIndexOrThrow22 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaOcultarSaldo");
            AppSettings cuentaSettingsMiniModel = null;
            // Only the first row is read, even if the cursor holds more than one.
            if (query.moveToFirst()) {
                cuentaSettingsMiniModel = new AppSettings();
                cuentaSettingsMiniModel.id = query.getInt(columnIndexOrThrow);
                cuentaSettingsMiniModel.name = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                cuentaSettingsMiniModel.description = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                cuentaSettingsMiniModel.currencySymbol = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                cuentaSettingsMiniModel.currencyId = query.getInt(columnIndexOrThrow5);
                cuentaSettingsMiniModel.initialBalance = FileExportUtils.parseAmount(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                cuentaSettingsMiniModel.iconColorful = query.getInt(columnIndexOrThrow7) != 0;
                cuentaSettingsMiniModel.icon = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                cuentaSettingsMiniModel.color = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                cuentaSettingsMiniModel.colorLight = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);
                cuentaSettingsMiniModel.setCard(query.getInt(columnIndexOrThrow11) != 0);
                cuentaSettingsMiniModel.closingDay = query.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow12));
                cuentaSettingsMiniModel.paymentDay = query.isNull(columnIndexOrThrow13) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow13));
                cuentaSettingsMiniModel.paymentAccountId = query.isNull(columnIndexOrThrow14) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow14));
                cuentaSettingsMiniModel.exchangeTypeId = query.isNull(columnIndexOrThrow15) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow15));
                cuentaSettingsMiniModel.creditLimit = FileExportUtils.parseAmount(query.isNull(columnIndexOrThrow16) ? null : query.getString(columnIndexOrThrow16));
                Integer valueOf = query.isNull(columnIndexOrThrow17) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow17));
                cuentaSettingsMiniModel.autoPayment = valueOf == null ? null : valueOf != 0;
                cuentaSettingsMiniModel.creationDate = FileExportUtils.fromTimestamp(query.isNull(columnIndexOrThrow18) ? null : Long.valueOf(query.getLong(columnIndexOrThrow18)));
                cuentaSettingsMiniModel.fsId = query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19);
                cuentaSettingsMiniModel.state = query.getInt(columnIndexOrThrow20);
                cuentaSettingsMiniModel.order = query.getInt(columnIndexOrThrow21);
                cuentaSettingsMiniModel.hideBalance = query.getInt(columnIndexOrThrow22) != 0;
            }
            return cuentaSettingsMiniModel;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns an Account, not AppSettings, for the first row whose CuentaNombre matches str under
     * LIKE, or null. str is used as the pattern unchanged, so % and _ inside it act as wildcards.
     * SQLite's default LIKE ignores ASCII case, so "cash" matches a stored "Cash".
     */
    public Account findByName(String str) {
        // LIMIT 1 keeps at most one row in the cursor, so moveToFirst lands on the only candidate.
        H0.r acquire = H0.r.r(1, "SELECT * FROM Cuenta WHERE CuentaNombre LIKE ? LIMIT 1");
        if (str == null) {
            acquire.H(1);
        } else {
            acquire.j(1, str);
        }
        H0.p_2 db = (H0.p_2) this.database;
        db.b();
        Cursor query = AppUtils.queryCursor(db, acquire, false);
        try {
            int columnIndexOrThrow = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaId");
            int columnIndexOrThrow2 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaNombre");
            int columnIndexOrThrow3 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaDescripcion");
            int columnIndexOrThrow4 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaMonedaSimbolo");
            int columnIndexOrThrow5 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaMonedaId");
            // Account takes two balance-named columns: CuentaSaldoInicial, read as a float into
            // exchangeRate, and CuentaSaldoIni, read as text into initialBalance. Both names have
            // to resolve in the cursor for this lookup to work.
            int columnIndexOrThrow6 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaSaldoInicial");
            int columnIndexOrThrow7 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaSaldoIni");
            int columnIndexOrThrow8 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaIconoIsColorful");
            int columnIndexOrThrow9 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaIcono");
            int columnIndexOrThrow10 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaColor");
            int columnIndexOrThrow11 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaColorLight");
            int columnIndexOrThrow12 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaEsTarjeta");
            int columnIndexOrThrow13 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaFechaCierre");
            int columnIndexOrThrow14 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaFechaPago");
            int columnIndexOrThrow15 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaCuentaPagoId");
            int columnIndexOrThrow16 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaTipoCambioId");
            int columnIndexOrThrow17 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaLimiteCredito");
            int columnIndexOrThrow18 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaPagoAutomatico");
            int columnIndexOrThrow19 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaTarjetaCreacion");
            int columnIndexOrThrow20 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaFSId");
            int columnIndexOrThrow21 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaEstado");
            int columnIndexOrThrow22 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaOrden");
            int columnIndexOrThrow23 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaOcultarSaldo");
            Account cuenta = null;
            if (query.moveToFirst()) {
                cuenta = new Account();
                cuenta.id = query.getInt(columnIndexOrThrow);
                cuenta.name = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                cuenta.description = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                cuenta.currencySymbol = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                cuenta.currencyId = query.getInt(columnIndexOrThrow5);
                // No isNull check here, and Android's cursor returns 0.0 from getFloat for a NULL
                // value.
                cuenta.exchangeRate = query.getFloat(columnIndexOrThrow6);
                cuenta.initialBalance = FileExportUtils.parseAmount(query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                cuenta.iconColorful = query.getInt(columnIndexOrThrow8) != 0;
                cuenta.icon = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                cuenta.color = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);
                cuenta.colorLight = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                // Unlike the AppSettings mappers, this keeps three states for card: NULL gives
                // null, 0 gives false and any other value gives true.
                Integer valueOf = query.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow12));
                cuenta.card = valueOf == null ? null : valueOf != 0;
                cuenta.closingDay = query.isNull(columnIndexOrThrow13) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow13));
                cuenta.paymentDay = query.isNull(columnIndexOrThrow14) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow14));
                cuenta.paymentAccountId = query.isNull(columnIndexOrThrow15) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow15));
                cuenta.exchangeTypeId = query.isNull(columnIndexOrThrow16) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow16));
                cuenta.creditLimit = FileExportUtils.parseAmount(query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17));
                Integer valueOf2 = query.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18));
                cuenta.autoPayment = valueOf2 == null ? null : valueOf2 != 0;
                cuenta.creationDate = FileExportUtils.fromTimestamp(query.isNull(columnIndexOrThrow19) ? null : Long.valueOf(query.getLong(columnIndexOrThrow19)));
                cuenta.fsId = query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20);
                cuenta.state = query.getInt(columnIndexOrThrow21);
                cuenta.order = query.getInt(columnIndexOrThrow22);
                cuenta.hideBalance = query.getInt(columnIndexOrThrow23) != 0;
            }
            // Null when no name matched; otherwise a fully populated Account.
            return cuenta;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Works like findByName but joins Moneda and maps to AppSettings, adding currencyDescription
     * and currencyCode; currencyFsId is not selected and stays unset. There is no LIMIT, so
     * several LIKE matches may reach the cursor, but only the first is mapped. An account whose
     * currency has no Moneda row is never found.
     */
    public AppSettings findWithCurrencyByName(String str) {
        H0.r acquire = H0.r.r(1, "SELECT cuenta.*,  m.MonedaSimbolo as CuentaMonedaSimbolo, m.MonedaDescripcion as CuentaMonedaDescripcion, m.MonedaCodigo as CuentaMonedaCodigo FROM Cuenta cuenta INNER JOIN Moneda m ON cuenta.CuentaMonedaId = m.MonedaId WHERE CuentaNombre LIKE  ?");
        if (str == null) {
            acquire.H(1);
        } else {
            acquire.j(1, str);
        }
        H0.p_2 db = (H0.p_2) this.database;
        db.b();
        Cursor query = AppUtils.queryCursor(db, acquire, false);
        try {
            int columnIndexOrThrow = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaId");
            int columnIndexOrThrow2 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaNombre");
            int columnIndexOrThrow3 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaDescripcion");
            // This resolves to a column named CuentaMonedaSimbolo, and the SQL aliases
            // m.MonedaSimbolo to that name after cuenta.*.
            int columnIndexOrThrow4 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaMonedaSimbolo");
            int columnIndexOrThrow5 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaMonedaId");
            int columnIndexOrThrow6 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaSaldoIni");
            int columnIndexOrThrow7 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaIconoIsColorful");
            int columnIndexOrThrow8 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaIcono");
            int columnIndexOrThrow9 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaColor");
            int columnIndexOrThrow10 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaColorLight");
            int columnIndexOrThrow11 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaEsTarjeta");
            int columnIndexOrThrow12 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaFechaCierre");
            int columnIndexOrThrow13 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaFechaPago");
            int columnIndexOrThrow14 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaCuentaPagoId");
            int columnIndexOrThrow15 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaTipoCambioId");
            int columnIndexOrThrow16 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaLimiteCredito");
            int columnIndexOrThrow17 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaPagoAutomatico");
            int columnIndexOrThrow18 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaTarjetaCreacion");
            int columnIndexOrThrow19 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaFSId");
            int columnIndexOrThrow20 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaEstado");
            int columnIndexOrThrow21 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaOrden");
            int columnIndexOrThrow22 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaOcultarSaldo");
            int columnIndexOrThrow23 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaMonedaDescripcion");
            int columnIndexOrThrow24 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaMonedaCodigo");
            // Null when nothing matched, including when the name matched but the currency join
            // dropped the row.
            AppSettings cuentaSettingsMiniModel = null;
            if (query.moveToFirst()) {
                cuentaSettingsMiniModel = new AppSettings();
                cuentaSettingsMiniModel.id = query.getInt(columnIndexOrThrow);
                cuentaSettingsMiniModel.name = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                cuentaSettingsMiniModel.description = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                cuentaSettingsMiniModel.currencySymbol = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                cuentaSettingsMiniModel.currencyId = query.getInt(columnIndexOrThrow5);
                cuentaSettingsMiniModel.initialBalance = FileExportUtils.parseAmount(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                cuentaSettingsMiniModel.iconColorful = query.getInt(columnIndexOrThrow7) != 0;
                cuentaSettingsMiniModel.icon = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                cuentaSettingsMiniModel.color = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                cuentaSettingsMiniModel.colorLight = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);
                cuentaSettingsMiniModel.setCard(query.getInt(columnIndexOrThrow11) != 0);
                cuentaSettingsMiniModel.closingDay = query.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow12));
                cuentaSettingsMiniModel.paymentDay = query.isNull(columnIndexOrThrow13) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow13));
                cuentaSettingsMiniModel.paymentAccountId = query.isNull(columnIndexOrThrow14) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow14));
                cuentaSettingsMiniModel.exchangeTypeId = query.isNull(columnIndexOrThrow15) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow15));
                cuentaSettingsMiniModel.creditLimit = FileExportUtils.parseAmount(query.isNull(columnIndexOrThrow16) ? null : query.getString(columnIndexOrThrow16));
                Integer valueOf = query.isNull(columnIndexOrThrow17) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow17));
                cuentaSettingsMiniModel.autoPayment = valueOf == null ? null : valueOf != 0;
                cuentaSettingsMiniModel.creationDate = FileExportUtils.fromTimestamp(query.isNull(columnIndexOrThrow18) ? null : Long.valueOf(query.getLong(columnIndexOrThrow18)));
                cuentaSettingsMiniModel.fsId = query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19);
                cuentaSettingsMiniModel.state = query.getInt(columnIndexOrThrow20);
                cuentaSettingsMiniModel.order = query.getInt(columnIndexOrThrow21);
                cuentaSettingsMiniModel.hideBalance = query.getInt(columnIndexOrThrow22) != 0;
                // The same two moneda values as findWithCurrencyById; the FS id of the currency is
                // the one this query does not provide.
                cuentaSettingsMiniModel.currencyDescription = query.isNull(columnIndexOrThrow23) ? null : query.getString(columnIndexOrThrow23);
                cuentaSettingsMiniModel.currencyCode = query.isNull(columnIndexOrThrow24) ? null : query.getString(columnIndexOrThrow24);
            }
            return cuentaSettingsMiniModel;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns every account with CuentaEsTarjeta = 1 as AppSettings and adds paymentAccountFsId,
     * the CuentaFSId of the account named by CuentaCuentaPagoId. The LEFT JOIN keeps a card with
     * no payment account, or with one pointing at no row, and leaves its paymentAccountFsId null.
     * For example, card 7 with CuentaCuentaPagoId 3 picks up account 3's FS id.
     */
    public ArrayList getCreditCards() {
        // The filter compares with 1 exactly, so a row whose flag holds another nonzero value is
        // not returned, although setCard would read it as true.
        H0.r acquire = H0.r.r(0, "SELECT c.*, cuentaPago.CuentaFSId as CuentaPagoFSId FROM cuenta c LEFT JOIN Cuenta cuentaPago ON c.CuentaCuentaPagoId = cuentaPago.CuentaId WHERE c.CuentaEsTarjeta = 1");
        H0.p_2 db = (H0.p_2) this.database;
        db.b();
        Cursor query = AppUtils.queryCursor(db, acquire, false);
        try {
            int columnIndexOrThrow = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaId");
            int columnIndexOrThrow2 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaNombre");
            int columnIndexOrThrow3 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaDescripcion");
            int columnIndexOrThrow4 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaMonedaSimbolo");
            int columnIndexOrThrow5 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaMonedaId");
            int columnIndexOrThrow6 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaSaldoIni");
            int columnIndexOrThrow7 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaIconoIsColorful");
            int columnIndexOrThrow8 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaIcono");
            int columnIndexOrThrow9 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaColor");
            int columnIndexOrThrow10 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaColorLight");
            int columnIndexOrThrow11 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaEsTarjeta");
            int columnIndexOrThrow12 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaFechaCierre");
            int columnIndexOrThrow13 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaFechaPago");
            int columnIndexOrThrow14 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaCuentaPagoId");
            int columnIndexOrThrow15 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaTipoCambioId");
            int columnIndexOrThrow16 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaLimiteCredito");
            int columnIndexOrThrow17 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaPagoAutomatico");
            int columnIndexOrThrow18 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaTarjetaCreacion");
            int columnIndexOrThrow19 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaFSId");
            int columnIndexOrThrow20 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaEstado");
            int columnIndexOrThrow21 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaOrden");
            int columnIndexOrThrow22 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaOcultarSaldo");
            // The payment account's FS id arrives under the alias CuentaPagoFSId, while c.*
            // supplies the card's own CuentaFSId, which index 19 reads.
            int columnIndexOrThrow23 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaPagoFSId");
            // No matching cards gives an empty list.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                AppSettings cuentaSettingsMiniModel = new AppSettings();
                cuentaSettingsMiniModel.id = query.getInt(columnIndexOrThrow);
                cuentaSettingsMiniModel.name = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                cuentaSettingsMiniModel.description = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                cuentaSettingsMiniModel.currencySymbol = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                cuentaSettingsMiniModel.currencyId = query.getInt(columnIndexOrThrow5);
                cuentaSettingsMiniModel.initialBalance = FileExportUtils.parseAmount(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                cuentaSettingsMiniModel.iconColorful = query.getInt(columnIndexOrThrow7) != 0;
                cuentaSettingsMiniModel.icon = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                cuentaSettingsMiniModel.color = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                cuentaSettingsMiniModel.colorLight = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);
                cuentaSettingsMiniModel.setCard(query.getInt(columnIndexOrThrow11) != 0);
                cuentaSettingsMiniModel.closingDay = query.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow12));
                cuentaSettingsMiniModel.paymentDay = query.isNull(columnIndexOrThrow13) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow13));
                cuentaSettingsMiniModel.paymentAccountId = query.isNull(columnIndexOrThrow14) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow14));
                cuentaSettingsMiniModel.exchangeTypeId = query.isNull(columnIndexOrThrow15) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow15));
                cuentaSettingsMiniModel.creditLimit = FileExportUtils.parseAmount(query.isNull(columnIndexOrThrow16) ? null : query.getString(columnIndexOrThrow16));
                Integer valueOf = query.isNull(columnIndexOrThrow17) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow17));
                cuentaSettingsMiniModel.autoPayment = valueOf == null ? null : valueOf != 0;
                cuentaSettingsMiniModel.creationDate = FileExportUtils.fromTimestamp(query.isNull(columnIndexOrThrow18) ? null : Long.valueOf(query.getLong(columnIndexOrThrow18)));
                cuentaSettingsMiniModel.fsId = query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19);
                cuentaSettingsMiniModel.state = query.getInt(columnIndexOrThrow20);
                cuentaSettingsMiniModel.order = query.getInt(columnIndexOrThrow21);
                cuentaSettingsMiniModel.hideBalance = query.getInt(columnIndexOrThrow22) != 0;
                // Null both when the card has no payment account and when its CuentaCuentaPagoId
                // matches no CuentaId.
                cuentaSettingsMiniModel.paymentAccountFsId = query.isNull(columnIndexOrThrow23) ? null : query.getString(columnIndexOrThrow23);
                arrayList.add(cuentaSettingsMiniModel);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns, as Account objects, every account whose CuentaCuentaPagoId equals i. No match gives
     * an empty list. Each row is mapped like findByName, including the float exchangeRate and the
     * three-state card flag.
     */
    public ArrayList findByCuentaPagoId(int i) {
        H0.r acquire = H0.r.r(1, "SELECT * FROM Cuenta WHERE CuentaCuentaPagoId = ?");
        // Since i is bound as an int, a NULL CuentaCuentaPagoId never equals it, so accounts with
        // no payment account are never returned.
        acquire.v(1, i);
        H0.p_2 db = (H0.p_2) this.database;
        db.b();
        Cursor query = AppUtils.queryCursor(db, acquire, false);
        try {
            int columnIndexOrThrow = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaId");
            int columnIndexOrThrow2 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaNombre");
            int columnIndexOrThrow3 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaDescripcion");
            int columnIndexOrThrow4 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaMonedaSimbolo");
            int columnIndexOrThrow5 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaMonedaId");
            int columnIndexOrThrow6 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaSaldoInicial");
            int columnIndexOrThrow7 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaSaldoIni");
            int columnIndexOrThrow8 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaIconoIsColorful");
            int columnIndexOrThrow9 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaIcono");
            int columnIndexOrThrow10 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaColor");
            int columnIndexOrThrow11 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaColorLight");
            int columnIndexOrThrow12 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaEsTarjeta");
            int columnIndexOrThrow13 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaFechaCierre");
            int columnIndexOrThrow14 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaFechaPago");
            int columnIndexOrThrow15 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaCuentaPagoId");
            int columnIndexOrThrow16 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaTipoCambioId");
            int columnIndexOrThrow17 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaLimiteCredito");
            int columnIndexOrThrow18 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaPagoAutomatico");
            int columnIndexOrThrow19 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaTarjetaCreacion");
            int columnIndexOrThrow20 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaFSId");
            int columnIndexOrThrow21 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaEstado");
            int columnIndexOrThrow22 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaOrden");
            int columnIndexOrThrow23 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaOcultarSaldo");
            // One Account per row in cursor order; with no ORDER BY, that order is up to SQLite.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                Account cuenta = new Account();
                cuenta.id = query.getInt(columnIndexOrThrow);
                cuenta.name = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                cuenta.description = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                cuenta.currencySymbol = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                cuenta.currencyId = query.getInt(columnIndexOrThrow5);
                cuenta.exchangeRate = query.getFloat(columnIndexOrThrow6);
                cuenta.initialBalance = FileExportUtils.parseAmount(query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7));
                cuenta.iconColorful = query.getInt(columnIndexOrThrow8) != 0;
                cuenta.icon = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                cuenta.color = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);
                cuenta.colorLight = query.isNull(columnIndexOrThrow11) ? null : query.getString(columnIndexOrThrow11);
                Integer valueOf = query.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow12));
                cuenta.card = valueOf == null ? null : valueOf != 0;
                cuenta.closingDay = query.isNull(columnIndexOrThrow13) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow13));
                cuenta.paymentDay = query.isNull(columnIndexOrThrow14) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow14));
                cuenta.paymentAccountId = query.isNull(columnIndexOrThrow15) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow15));
                cuenta.exchangeTypeId = query.isNull(columnIndexOrThrow16) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow16));
                cuenta.creditLimit = FileExportUtils.parseAmount(query.isNull(columnIndexOrThrow17) ? null : query.getString(columnIndexOrThrow17));
                Integer valueOf2 = query.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow18));
                cuenta.autoPayment = valueOf2 == null ? null : valueOf2 != 0;
                cuenta.creationDate = FileExportUtils.fromTimestamp(query.isNull(columnIndexOrThrow19) ? null : Long.valueOf(query.getLong(columnIndexOrThrow19)));
                cuenta.fsId = query.isNull(columnIndexOrThrow20) ? null : query.getString(columnIndexOrThrow20);
                cuenta.state = query.getInt(columnIndexOrThrow21);
                cuenta.order = query.getInt(columnIndexOrThrow22);
                cuenta.hideBalance = query.getInt(columnIndexOrThrow23) != 0;
                arrayList.add(cuenta);
            }
            return arrayList;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Returns account i joined with Moneda, or null when there is no such account or its currency
     * has no Moneda row. Besides the currency description and code, it copies creditLimit into
     * budget. currencyFsId and balance are not set here.
     */
    public AppSettings findWithCurrencyById(int i) {
        // CuentaMonedaId is selected again from m.MonedaId, which the join condition makes equal
        // to the account's own value, so either source gives the same id.
        H0.r acquire = H0.r.r(1, "SELECT cuenta.*, m.MonedaId as CuentaMonedaId, m.MonedaSimbolo as CuentaMonedaSimbolo, m.MonedaDescripcion as CuentaMonedaDescripcion, m.MonedaCodigo as CuentaMonedaCodigo FROM Cuenta cuenta INNER JOIN Moneda m ON cuenta.CuentaMonedaId = m.MonedaId WHERE CuentaId = ?");
        // The int id fills the single ? at index 1.
        acquire.v(1, i);
        H0.p_2 db = (H0.p_2) this.database;
        db.b();
        Cursor query = AppUtils.queryCursor(db, acquire, false);
        try {
            int columnIndexOrThrow = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaId");
            int columnIndexOrThrow2 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaNombre");
            int columnIndexOrThrow3 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaDescripcion");
            int columnIndexOrThrow4 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaMonedaSimbolo");
            int columnIndexOrThrow5 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaMonedaId");
            int columnIndexOrThrow6 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaSaldoIni");
            int columnIndexOrThrow7 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaIconoIsColorful");
            int columnIndexOrThrow8 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaIcono");
            int columnIndexOrThrow9 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaColor");
            int columnIndexOrThrow10 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaColorLight");
            int columnIndexOrThrow11 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaEsTarjeta");
            int columnIndexOrThrow12 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaFechaCierre");
            int columnIndexOrThrow13 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaFechaPago");
            int columnIndexOrThrow14 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaCuentaPagoId");
            int columnIndexOrThrow15 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaTipoCambioId");
            int columnIndexOrThrow16 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaLimiteCredito");
            int columnIndexOrThrow17 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaPagoAutomatico");
            int columnIndexOrThrow18 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaTarjetaCreacion");
            int columnIndexOrThrow19 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaFSId");
            int columnIndexOrThrow20 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaEstado");
            int columnIndexOrThrow21 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaOrden");
            int columnIndexOrThrow22 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaOcultarSaldo");
            int columnIndexOrThrow23 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaMonedaDescripcion");
            int columnIndexOrThrow24 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CuentaMonedaCodigo");
            AppSettings cuentaSettingsMiniModel = null;
            if (query.moveToFirst()) {
                cuentaSettingsMiniModel = new AppSettings();
                cuentaSettingsMiniModel.id = query.getInt(columnIndexOrThrow);
                cuentaSettingsMiniModel.name = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                cuentaSettingsMiniModel.description = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                cuentaSettingsMiniModel.currencySymbol = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                cuentaSettingsMiniModel.currencyId = query.getInt(columnIndexOrThrow5);
                cuentaSettingsMiniModel.initialBalance = FileExportUtils.parseAmount(query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6));
                cuentaSettingsMiniModel.iconColorful = query.getInt(columnIndexOrThrow7) != 0;
                cuentaSettingsMiniModel.icon = query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8);
                cuentaSettingsMiniModel.color = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                cuentaSettingsMiniModel.colorLight = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);
                cuentaSettingsMiniModel.setCard(query.getInt(columnIndexOrThrow11) != 0);
                cuentaSettingsMiniModel.closingDay = query.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow12));
                cuentaSettingsMiniModel.paymentDay = query.isNull(columnIndexOrThrow13) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow13));
                cuentaSettingsMiniModel.paymentAccountId = query.isNull(columnIndexOrThrow14) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow14));
                cuentaSettingsMiniModel.exchangeTypeId = query.isNull(columnIndexOrThrow15) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow15));
                cuentaSettingsMiniModel.creditLimit = FileExportUtils.parseAmount(query.isNull(columnIndexOrThrow16) ? null : query.getString(columnIndexOrThrow16));
                // The card screen (MultiTypeAdapter2) reads the limit as budget.
                cuentaSettingsMiniModel.budget = cuentaSettingsMiniModel.creditLimit;
                Integer valueOf = query.isNull(columnIndexOrThrow17) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow17));
                cuentaSettingsMiniModel.autoPayment = valueOf == null ? null : valueOf != 0;
                cuentaSettingsMiniModel.creationDate = FileExportUtils.fromTimestamp(query.isNull(columnIndexOrThrow18) ? null : Long.valueOf(query.getLong(columnIndexOrThrow18)));
                cuentaSettingsMiniModel.fsId = query.isNull(columnIndexOrThrow19) ? null : query.getString(columnIndexOrThrow19);
                cuentaSettingsMiniModel.state = query.getInt(columnIndexOrThrow20);
                cuentaSettingsMiniModel.order = query.getInt(columnIndexOrThrow21);
                cuentaSettingsMiniModel.hideBalance = query.getInt(columnIndexOrThrow22) != 0;
                cuentaSettingsMiniModel.currencyDescription = query.isNull(columnIndexOrThrow23) ? null : query.getString(columnIndexOrThrow23);
                cuentaSettingsMiniModel.currencyCode = query.isNull(columnIndexOrThrow24) ? null : query.getString(columnIndexOrThrow24);
            }
            // Null when moveToFirst found no row.
            return cuentaSettingsMiniModel;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Runs the f1.h_2 statement built with 25, with str at parameter 1 and i at parameter 2. The
     * statement is taken with a() and given back with d() in the outer finally. Inside, e() sits
     * between c() and n() with j() in finally, so a throw from e() skips n(). The outer finally
     * then returns the statement whether or not the inner block threw.
     */
    public void updateFsId(int i, String str) {
        H0.p_2 db = (H0.p_2) this.database;
        db.b();
        M0.j_2 acquire = ((f1.h_2) this.updateFsIdStatement).a();
        if (str == null) {
            acquire.H(1);
        } else {
            acquire.j(1, str);
        }
        // Parameter order is fixed by the statement: the FS id binds first and the account id
        // second, so swapping these binds would put each value in the other's slot.
        acquire.v(2, i);
        try {
            // c() is called only after both values are bound, so binding happens outside the
            // c()/n()/j() bracket.
            db.c();
            try {
                acquire.e();
                db.n();
            } finally {
                db.j();
            }
        } finally {
            ((f1.h_2) this.updateFsIdStatement).d(acquire);
        }
    }

    /**
     * Same shape as updateFsId, but a single int is bound at parameter 1 and the statement comes
     * from the f1.h_2 built with 26. The statement is held through the H0.x_2 type, so f1.h_2 is
     * an H0.x_2 for this assignment to compile, and a() and d() are called through it.
     */
    public void updateOrderById(int i) {
        H0.p_2 db = (H0.p_2) this.database;
        db.b();
        H0.x_2 statement = (f1.h_2) this.updateOrderStatement;
        M0.j_2 acquire = statement.a();
        acquire.v(1, i);
        try {
            db.c();
            try {
                acquire.e();
                db.n();
            } finally {
                db.j();
            }
        } finally {
            // d() gets back the same object a() handed out, and it runs whether or not the inner
            // block threw.
            statement.d(acquire);
        }
    }

    /**
     * Same SQL and steps as countAccounts, but the two are separate copies, so a change to one
     * does not reach the other.
     */
    public int countAllAccounts() {
        H0.r acquire = H0.r.r(0, "SELECT count(*) FROM cuenta");
        H0.p_2 db = (H0.p_2) this.database;
        db.b();
        Cursor query = AppUtils.queryCursor(db, acquire, false);
        try {
            int result = 0;
            if (query.moveToFirst()) {
                result = query.getInt(0);
            }
            return result;
        } finally {
            query.close();
            acquire.release();
        }
    }

    /**
     * Passes the whole varargs array to insertAdapter's h in one call between c() and n(). All
     * items therefore share one c()/n()/j() bracket, where repeated insert calls would open one
     * per item. A call with no arguments still runs the bracket with a zero-length array. Unlike
     * insert, it returns nothing.
     */
    public void insertAll(Account... objArr) {
        H0.p_2 db = (H0.p_2) this.database;
        db.b();
        db.c();
        try {
            ((f1.b_2) this.insertAdapter).h(objArr);
            // n() is reached only after h has processed the whole array without throwing.
            db.n();
        } finally {
            db.j();
        }
    }

    /** Deletes the Cuenta rows whose sync state (CuentaEstado) equals status. */
    public final void deleteBySyncStatus(int status) {
        // database is passed without the H0.p_2 cast the other methods use. The SQL, whose single
        // ? compares CuentaEstado, and status go to SyncStatusDelete.run as separate arguments.
        SyncStatusDelete.run(database, "DELETE FROM Cuenta WHERE CuentaEstado = ?", status);
    }
}
