/*
 * Reads and writes rows of the Reconocimiento table through the database handle passed to the
 * constructor. findById, findAll and findByAccountId each build an SQL statement and run it to a
 * cursor. They look up column indexes by name, map the rows into Account, RecognitionEntity or
 * BudgetRecordSnapshot objects, and in finally close the cursor and release the statement.
 * findBetweenDates instead returns what database.e.b gives for a RecognitionQuery, which keeps the
 * statement and releases it itself. insertRecognition, updateRecognition and deleteById call
 * database.c() before the write, database.n() only after the write returns, and database.j() in
 * finally, so a write that throws skips n().
 */
package app.recognition;

import android.database.Cursor;

import app.dates.FileExportUtils;
import app.firestore.sync.FirestoreRecognitionSync;
import app.util.AccountDeleteAdapter;
import app.util.AccountInsertAdapter;
import entities.RecognitionEntity;
import finance.Account;

import java.util.ArrayList;
import java.util.Date;

public final class RecognitionDao {
    /**
     * Shared by every adapter and statement built in the constructor and by each method here;
     * RecognitionQuery also reads it as dao.database to run its statement.
     */
    public final H0.p_2 database;
    public final AccountInsertAdapter insertionAdapter;
    /**
     * Its f method is the write that updateRecognition runs on a snapshot.
     */
    public final AccountDeleteAdapter updateAdapter;
    /**
     * deleteById takes an M0.j_2 from this with a() and hands it back with d().
     */
    public final BudgetStatements statusStatement;
    public final BudgetStatements dateStatement;
    public final BudgetStatements clearStatement;
    public final BudgetStatements updateStatement;

    /**
     * Every adapter and statement gets this same database plus an integer that is passed straight
     * to its constructor and not read again by this class.
     */
    public RecognitionDao(H0.p_2 database) {
        this.database = database;
        this.insertionAdapter = new AccountInsertAdapter(database, 25);
        new AccountDeleteAdapter(database, 27);
        this.updateAdapter = new AccountDeleteAdapter(database, 28);
        this.statusStatement = new BudgetStatements(database, 15);
        this.dateStatement = new BudgetStatements(database, 16);
        this.clearStatement = new BudgetStatements(database, 17);
        this.updateStatement = new BudgetStatements(database, 18);
    }

    public Account findById(int id) {
        Account recognitionEntity;
        // Selects at most one row for the id. The movement count is the literal 0, not a count.
        // The LEFT JOIN on Cuenta keeps the row when no account matches, and
        // ReconocimientoCuentaFSId is then null.
        H0.r r = H0.r.r(1, "SELECT rec.*, 0 as ReconocimientoCantidadMovimientos, c.CuentaFSId as ReconocimientoCuentaFSId FROM Reconocimiento rec LEFT JOIN Cuenta c ON rec.ReconocimientoCuentaId = c.CuentaId WHERE ReconocimientoId = ? LIMIT 1");
        r.v(1, id);
        this.database.b();
        Cursor query = a.a_2.q(this.database, r, false);
        try {
            // Column indexes are looked up once by name before any row is read; all thirteen
            // names, including the two aliases from the SELECT, must be in the result.
            int columnIndexOrThrow = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "ReconocimientoId");
            int columnIndexOrThrow2 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "ReconocimientoProductos");
            int columnIndexOrThrow3 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "ReconocimientosPrecios");
            int columnIndexOrThrow4 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "ReconocimientoCoincidenListas");
            int columnIndexOrThrow5 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "ReconocimientoFecha");
            int columnIndexOrThrow6 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "ReconocimientoFechaTicket");
            int columnIndexOrThrow7 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "ReconocimientoTicket");
            int columnIndexOrThrow8 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "ReconocimientoCuentaId");
            int columnIndexOrThrow9 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "ReconocimientoFSId");
            int columnIndexOrThrow10 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "ReconocimientoEstado");
            int columnIndexOrThrow11 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "ReconocimientoFechaActualizado");
            int columnIndexOrThrow12 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "ReconocimientoCantidadMovimientos");
            int columnIndexOrThrow13 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "ReconocimientoCuentaFSId");
            // moveToFirst is false for an empty result, so an id with no row gives null rather
            // than an Account.
            if (query.moveToFirst()) {
                Account recognitionEntity2 = new Account();
                recognitionEntity2.id = query.getInt(columnIndexOrThrow);
                recognitionEntity2.products = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                recognitionEntity2.prices = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                // The flag is stored as an integer: 0 gives false and any other value, such as 1,
                // gives true.
                boolean z = query.getInt(columnIndexOrThrow4) != 0;
                recognitionEntity2.matchesLists = z;
                // A date column holds a long; a NULL column hands null to longToDate, otherwise
                // the value is boxed with Long.valueOf first.
                recognitionEntity2.date = FileExportUtils.longToDate(query.isNull(columnIndexOrThrow5) ? null : Long.valueOf(query.getLong(columnIndexOrThrow5)));
                recognitionEntity2.ticketDate = FileExportUtils.longToDate(query.isNull(columnIndexOrThrow6) ? null : Long.valueOf(query.getLong(columnIndexOrThrow6)));
                recognitionEntity2.ticket = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                recognitionEntity2.accountId = query.getInt(columnIndexOrThrow8);
                recognitionEntity2.fsId = query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9);
                recognitionEntity2.status = query.getInt(columnIndexOrThrow10);
                recognitionEntity2.updatedAt = FileExportUtils.longToDate(query.isNull(columnIndexOrThrow11) ? null : Long.valueOf(query.getLong(columnIndexOrThrow11)));
                recognitionEntity2.movementCount = query.getInt(columnIndexOrThrow12);
                recognitionEntity2.accountFsId = query.isNull(columnIndexOrThrow13) ? null : query.getString(columnIndexOrThrow13);
                recognitionEntity = recognitionEntity2;
            } else {
                recognitionEntity = null;
            }
            return recognitionEntity;
        } finally {
            // The cursor is closed and the statement released whether the mapping returns or
            // throws.
            query.close();
            r.release();
        }
    }

    public ArrayList findAll() {
        // With no WHERE clause every row comes back, but only six columns are looked up. products,
        // prices, fsId, status, updatedAt and the aliased 0 are not read into the
        // RecognitionEntity here.
        H0.r r = H0.r.r(0, "SELECT rec.*, 0 as ReconocimientoCantidadMovimientos FROM Reconocimiento rec");
        this.database.b();
        Cursor query = a.a_2.q(this.database, r, false);
        try {
            int columnIndexOrThrow = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "ReconocimientoId");
            int columnIndexOrThrow2 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "ReconocimientoCoincidenListas");
            int columnIndexOrThrow3 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "ReconocimientoFecha");
            int columnIndexOrThrow4 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "ReconocimientoFechaTicket");
            int columnIndexOrThrow5 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "ReconocimientoTicket");
            int columnIndexOrThrow6 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "ReconocimientoCuentaId");
            // Sized to the cursor's row count; an empty table yields an empty list, not null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                RecognitionEntity recognitionEntity = new RecognitionEntity();
                recognitionEntity.id = query.getInt(columnIndexOrThrow);
                recognitionEntity.matchesLists = query.getInt(columnIndexOrThrow2) != 0;
                recognitionEntity.date = FileExportUtils.longToDate(query.isNull(columnIndexOrThrow3) ? null : Long.valueOf(query.getLong(columnIndexOrThrow3)));
                recognitionEntity.ticketDate = FileExportUtils.longToDate(query.isNull(columnIndexOrThrow4) ? null : Long.valueOf(query.getLong(columnIndexOrThrow4)));
                recognitionEntity.ticket = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                recognitionEntity.accountId = query.getInt(columnIndexOrThrow6);
                arrayList.add(recognitionEntity);
            }
            return arrayList;
        } finally {
            query.close();
            r.release();
        }
    }

    public H0.u_2 findBetweenDates(Date date, Date date2) {
        // The INNER JOINs leave out a recognition whose account or currency row is missing. The
        // LEFT JOIN on ReconocimientoItem with this GROUP BY gives one row per recognition, and
        // its count is the number of joined item rows, e.g. 3 for a recognition with 3 items. Both
        // bounds are inclusive under BETWEEN, and the newest ReconocimientoFecha comes first.
        H0.r r = H0.r.r(2, "SELECT rec.*, count(rec.ReconocimientoId) as ReconocimientoCantidadMovimientos, cuenta.CuentaDescripcion as CuentaDescripcion, moneda.MonedaSimbolo as CuentaMonedaSimbolo  FROM Reconocimiento rec INNER JOIN Cuenta cuenta ON rec.ReconocimientoCuentaId = cuenta.CuentaId INNER JOIN Moneda moneda ON cuenta.CuentaMonedaId = moneda.MonedaId  LEFT JOIN ReconocimientoItem rItem ON rec.ReconocimientoId = rItem.ItemReconocimientoId  WHERE ReconocimientoFecha BETWEEN ? AND ?  GROUP BY rec.ReconocimientoId, rItem.ItemReconocimientoId ORDER BY ReconocimientoFecha DESC");
        // Each Date is turned into milliseconds. When the conversion gives null, H is called on
        // that index instead of v, so each of the two indexes goes through one of them before the
        // query is handed off.
        Long dateToMillis = FileExportUtils.dateToMillis(date);
        if (dateToMillis == null) {
            r.H(1);
        } else {
            r.v(1, dateToMillis);
        }
        Long dateToMillis2 = FileExportUtils.dateToMillis(date2);
        if (dateToMillis2 == null) {
            r.H(2);
        } else {
            r.v(2, dateToMillis2);
        }
        // The four table names are all the tables the SQL reads. r is not released here: it goes
        // to a RecognitionQuery of type 1, whose call maps every row including CuentaDescripcion
        // and CuentaMonedaSimbolo, and whose finalize releases r.
        return this.database.e.b(new String[]{"Reconocimiento", "Cuenta", "Moneda", "ReconocimientoItem"}, false, new RecognitionQuery(this, r, 1));
    }

    /**
     * Returns the long that insertionAdapter.i gives. If i throws, n() is skipped, j() still runs
     * in finally and the exception reaches the caller with no value returned.
     */
    public long insertRecognition(BudgetRecordSnapshot budgetRecordSnapshot) {
        this.database.b();
        this.database.c();
        long i;
        try {
            i = this.insertionAdapter.i(budgetRecordSnapshot);
            this.database.n();
        } finally {
            this.database.j();
        }
        return i;
    }

    public long insert(BudgetRecordSnapshot budgetRecordSnapshot) {
        return insertRecognition(budgetRecordSnapshot);
    }

    public void update(BudgetRecordSnapshot budgetRecordSnapshot) {
        updateRecognition(budgetRecordSnapshot);
    }

    /**
     * Same c(), n(), j() order as insertRecognition, with updateAdapter.f as the write; nothing is
     * returned, so a failure shows only as an exception.
     */
    public void updateRecognition(BudgetRecordSnapshot budgetRecordSnapshot) {
        this.database.b();
        this.database.c();
        try {
            this.updateAdapter.f(budgetRecordSnapshot);
            this.database.n();
        } finally {
            this.database.j();
        }
    }

    /**
     * Runs statusStatement with the id bound as its only parameter. The outer finally hands the
     * statement back through d() even if c() or e() throws. The inner finally runs j() whether or
     * not e() succeeds.
     */
    public void deleteById(int i) {
        this.database.b();
        H0.x_2 subLedgerRepository = this.statusStatement;
        M0.j_2 bookEntry = subLedgerRepository.a();
        bookEntry.v(1, i);
        try {
            this.database.c();
            try {
                bookEntry.e();
                this.database.n();
            } finally {
                this.database.j();
            }
        } finally {
            subLedgerRepository.d(bookEntry);
        }
    }

    public ArrayList findByAccountId(int i) {
        // SELECT * returns only the table's own columns, so only eleven are looked up and no
        // movement count or account Firestore id is mapped; the int id is widened to long for v.
        H0.r statement = H0.r.r(1, "SELECT * FROM Reconocimiento WHERE ReconocimientoCuentaId = ?");
        statement.v(1, (long) i);
        this.database.b();
        Cursor cursor = a.a_2.q(this.database, statement, false);
        try {
            int columnIndexOrThrow = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ReconocimientoId");
            int columnIndexOrThrow2 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ReconocimientoProductos");
            int columnIndexOrThrow3 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ReconocimientosPrecios");
            int columnIndexOrThrow4 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ReconocimientoCoincidenListas");
            int columnIndexOrThrow5 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ReconocimientoFecha");
            int columnIndexOrThrow6 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ReconocimientoFechaTicket");
            int columnIndexOrThrow7 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ReconocimientoTicket");
            int columnIndexOrThrow8 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ReconocimientoCuentaId");
            int columnIndexOrThrow9 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ReconocimientoFSId");
            int columnIndexOrThrow10 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ReconocimientoEstado");
            int columnIndexOrThrow11 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ReconocimientoFechaActualizado");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String products = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
                String prices = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
                boolean matchesLists = cursor.getInt(columnIndexOrThrow4) != 0;
                Date date = FileExportUtils.longToDate(cursor.isNull(columnIndexOrThrow5) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow5)));
                String ticket = cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7);
                // The first five values are read into locals before the snapshot is created; the
                // rest go straight into its fields, with the same isNull checks used in findById.
                BudgetRecordSnapshot budgetRecordSnapshot = new BudgetRecordSnapshot();
                budgetRecordSnapshot.products = products;
                budgetRecordSnapshot.prices = prices;
                budgetRecordSnapshot.matchesLists = matchesLists;
                budgetRecordSnapshot.date = date;
                budgetRecordSnapshot.ticket = ticket;
                budgetRecordSnapshot.id = cursor.getInt(columnIndexOrThrow);
                budgetRecordSnapshot.ticketDate = FileExportUtils.longToDate(cursor.isNull(columnIndexOrThrow6) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow6)));
                budgetRecordSnapshot.accountId = cursor.getInt(columnIndexOrThrow8);
                budgetRecordSnapshot.fsId = cursor.isNull(columnIndexOrThrow9) ? null : cursor.getString(columnIndexOrThrow9);
                budgetRecordSnapshot.status = cursor.getInt(columnIndexOrThrow10);
                budgetRecordSnapshot.updatedAt = FileExportUtils.longToDate(cursor.isNull(columnIndexOrThrow11) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow11)));
                arrayList.add(budgetRecordSnapshot);
            }
            return arrayList;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /** Deletes the Reconocimiento rows whose sync state (ReconocimientoEstado) equals status. */
    public final void deleteBySyncStatus(int status) {
        // The SQL, database and status all go to SyncStatusDelete.run; unlike deleteById, this
        // method calls none of b(), c(), n() or j() itself.
        SyncStatusDelete.run(database, "DELETE FROM Reconocimiento WHERE ReconocimientoEstado = ?", status);
    }
}
