/*
 * Reads and writes TipoCambio rows in the local Room database. Each query method builds its
 * RoomSqlQuery per call, maps the cursor by column name, then closes the cursor and releases the
 * query in finally. The insert, update and single-row writes use adapters and reusable statements
 * built once in the constructor and shared by all calls on this DAO, each inside its own
 * transaction. findLatestByCurrencies returns one AccountBalance or null, and findByAccount
 * returns a list of Movement.
 */
package app.recognition;

import android.database.Cursor;

import app.dates.FileExportUtils;
import app.firestore.sync.FirestoreRecognitionSync;
import app.helpers.AppUtils;
import database.LocalDatabase;
import database.ReusableStatement;
import database.RoomSqlQuery;
import finance.AccountBalance;
import sqlite.SqlStatement;

import java.util.ArrayList;

public final class TipoCambioDao {
    /**
     * The database that the queries and all write helpers run against.
     */
    public final LocalDatabase database;
    /**
     * Used by insert() to bind a Movement and return its new row id.
     */
    public final InsertStatement insertAdapter;
    public final DeleteOrUpdateWriter deleteAdapter;
    /**
     * Used by update() to write a Movement back to its row.
     */
    public final DeleteOrUpdateWriter updateAdapter;
    /**
     * Reusable statement for updateFsId: parameter 1 takes the FS id and parameter 2 the row id.
     */
    public final SubCategoryRoomStatement updateFsIdStatement;
    /**
     * Reusable statement for deleteById, whose single parameter is the row id.
     */
    public final SubCategoryRoomStatement deleteStatement;
    public final SubCategoryRoomStatement clearStatement;
    public final SubCategoryRoomStatement deleteAllStatement;

    /**
     * Every write helper is built once over the same database, so each later write reuses it
     * rather than preparing new SQL.
     */
    public TipoCambioDao(LocalDatabase database) {
        this.database = database;
        insertAdapter = new InsertStatement(database, 0);
        deleteAdapter = new DeleteOrUpdateWriter(database, 7);
        updateAdapter = new DeleteOrUpdateWriter(database, 8);
        new SubCategoryRoomStatement(database, 7);
        updateFsIdStatement = new SubCategoryRoomStatement(database, 8);
        deleteStatement = new SubCategoryRoomStatement(database, 11);
        clearStatement = new SubCategoryRoomStatement(database, 10);
        deleteAllStatement = new SubCategoryRoomStatement(database, 11);
    }

    /**
     * Both arguments are compared with the CuentaMonedaId of the origin and destination accounts,
     * so they act as currency ids. Because the WHERE tests the LEFT JOINed columns, rows whose
     * accounts are missing never match. Among matching rows the highest TipoCambioId wins: with
     * rows 4 and 9 both matching currencies 1 and 2, row 9 is returned. It returns null when no
     * row matches.
     */
    public final AccountBalance findLatestByCurrencies(int accountIdOrigin, int accountIdDestination) {
        RoomSqlQuery query = RoomSqlQuery.create(2, "SELECT tp.*, cuentaOrig.CuentaFSId as CuentaOrigenFSId, cuentaDest.CuentaFSId as CuentaDestinoFSId, cuentaOrig.CuentaMonedaId as MonedaIdOrigen, cuentaDest.CuentaMonedaId as MonedaIdDestino FROM TipoCambio tp LEFT JOIN Cuenta cuentaOrig ON cuentaOrig.CuentaId = tp.CuentaIdOrigen LEFT JOIN Cuenta cuentaDest ON cuentaDest.CuentaId = tp.CuentaIdDestino  WHERE cuentaOrig.CuentaMonedaId = ? AND cuentaDest.CuentaMonedaId = ? ORDER BY TipoCambioId DESC LIMIT 1");
        query.bindLong(1, accountIdOrigin);
        query.bindLong(2, accountIdDestination);
        LocalDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        Cursor query2 = AppUtils.queryCursor(roomDatabase, query, false);
        try {
            int columnIndexOrThrow = FirestoreRecognitionSync.getColumnIndexOrThrow(query2, "TipoCambioId");
            int columnIndexOrThrow2 = FirestoreRecognitionSync.getColumnIndexOrThrow(query2, "TipoCambioFSId");
            int columnIndexOrThrow3 = FirestoreRecognitionSync.getColumnIndexOrThrow(query2, "CuentaIdOrigen");
            int columnIndexOrThrow4 = FirestoreRecognitionSync.getColumnIndexOrThrow(query2, "CuentaIdDestino");
            int columnIndexOrThrow5 = FirestoreRecognitionSync.getColumnIndexOrThrow(query2, "TipoCambioImp");
            int columnIndexOrThrow6 = FirestoreRecognitionSync.getColumnIndexOrThrow(query2, "TipoCambioOperacion");
            int columnIndexOrThrow7 = FirestoreRecognitionSync.getColumnIndexOrThrow(query2, "TipoCambioEstado");
            int columnIndexOrThrow8 = FirestoreRecognitionSync.getColumnIndexOrThrow(query2, "CuentaOrigenFSId");
            int columnIndexOrThrow9 = FirestoreRecognitionSync.getColumnIndexOrThrow(query2, "CuentaDestinoFSId");
            int columnIndexOrThrow10 = FirestoreRecognitionSync.getColumnIndexOrThrow(query2, "MonedaIdOrigen");
            int columnIndexOrThrow11 = FirestoreRecognitionSync.getColumnIndexOrThrow(query2, "MonedaIdDestino");
            // An empty cursor gives null. Otherwise only the first row, which is the highest id,
            // is mapped.
            AccountBalance item = query2.moveToFirst() ? new AccountBalance() : null;
            if (item != null) {
                item.id = query2.getInt(columnIndexOrThrow);
                item.fsId = query2.isNull(columnIndexOrThrow2) ? null : query2.getString(columnIndexOrThrow2);
                item.accountIdOrigin = query2.getInt(columnIndexOrThrow3);
                item.accountIdDestination = query2.getInt(columnIndexOrThrow4);
                item.amount = FileExportUtils.toBigDecimal(query2.isNull(columnIndexOrThrow5) ? null : query2.getString(columnIndexOrThrow5));
                item.operation = query2.getInt(columnIndexOrThrow6);
                item.status = query2.getInt(columnIndexOrThrow7);
                item.accountFsIdOrigin = query2.isNull(columnIndexOrThrow8) ? null : query2.getString(columnIndexOrThrow8);
                item.accountFsIdDestination = query2.isNull(columnIndexOrThrow9) ? null : query2.getString(columnIndexOrThrow9);
                query2.getInt(columnIndexOrThrow10);
                query2.getInt(columnIndexOrThrow11);
            }
            return item;
        } finally {
            // The cursor is closed before the query is released, and both happen even if mapping
            // throws.
            query2.close();
            query.release();
        }
    }

    /**
     * Matches rows where the account is either the origin or the destination. The same id is bound
     * to both placeholders, and a row whose origin and destination are both this account still
     * appears once. An empty result gives an empty list.
     */
    public final ArrayList findByAccount(int accountId) {
        RoomSqlQuery query = RoomSqlQuery.create(2, "SELECT * FROM TipoCambio WHERE CuentaIdOrigen = ? OR CuentaIdDestino = ? ");
        query.bindLong(1, accountId);
        query.bindLong(2, accountId);
        LocalDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        Cursor query2 = AppUtils.queryCursor(roomDatabase, query, false);
        try {
            int columnIndexOrThrow = FirestoreRecognitionSync.getColumnIndexOrThrow(query2, "TipoCambioId");
            int columnIndexOrThrow2 = FirestoreRecognitionSync.getColumnIndexOrThrow(query2, "TipoCambioFSId");
            int columnIndexOrThrow3 = FirestoreRecognitionSync.getColumnIndexOrThrow(query2, "CuentaIdOrigen");
            int columnIndexOrThrow4 = FirestoreRecognitionSync.getColumnIndexOrThrow(query2, "CuentaIdDestino");
            // This column holds the rate itself and is read with getFloat into percent.
            int columnIndexOrThrow5 = FirestoreRecognitionSync.getColumnIndexOrThrow(query2, "TipoCambio");
            int columnIndexOrThrow6 = FirestoreRecognitionSync.getColumnIndexOrThrow(query2, "TipoCambioImp");
            int columnIndexOrThrow7 = FirestoreRecognitionSync.getColumnIndexOrThrow(query2, "TipoCambioOperacion");
            int columnIndexOrThrow8 = FirestoreRecognitionSync.getColumnIndexOrThrow(query2, "TipoCambioEstado");
            ArrayList arrayList = new ArrayList(query2.getCount());
            while (query2.moveToNext()) {
                // The TipoCambio row under the names its insert and update adapters bind: title
                // the FS id, typeId and periodId the origin and destination accounts, percent the
                // rate, statusId the operation and orderIndex the status.
                Movement exchangeRate = new Movement();
                exchangeRate.id = query2.getInt(columnIndexOrThrow);
                exchangeRate.title = query2.isNull(columnIndexOrThrow2) ? null : query2.getString(columnIndexOrThrow2);
                exchangeRate.typeId = query2.getInt(columnIndexOrThrow3);
                exchangeRate.periodId = query2.getInt(columnIndexOrThrow4);
                exchangeRate.percent = query2.getFloat(columnIndexOrThrow5);
                exchangeRate.amount = FileExportUtils.toBigDecimal(query2.isNull(columnIndexOrThrow6) ? null : query2.getString(columnIndexOrThrow6));
                exchangeRate.statusId = query2.getInt(columnIndexOrThrow7);
                exchangeRate.orderIndex = query2.getInt(columnIndexOrThrow8);
                arrayList.add(exchangeRate);
            }
            return arrayList;
        } finally {
            query2.close();
            query.release();
        }
    }

    /**
     * Runs the insert in its own transaction and returns the id from insertAndReturnId. If the
     * adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
     * back.
     */
    public final long insert(Movement entity) {
        LocalDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            long insertAndReturnId = this.insertAdapter.insertAndReturnId(entity);
            roomDatabase.setTransactionSuccessful();
            return insertAndReturnId;
        } finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * Uses the same transaction pattern as insert. A throwing adapter leaves the transaction
     * unmarked, so endTransaction undoes it.
     */
    public final void update(Movement entity) {
        LocalDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        roomDatabase.beginTransaction();
        try {
            this.updateAdapter.handle(entity);
            roomDatabase.setTransactionSuccessful();
        } finally {
            roomDatabase.endTransaction();
        }
    }

    /**
     * The id is bound before the transaction starts. The outer finally hands the acquired
     * statement back to its shared holder whether the delete succeeds or throws, so the next
     * caller can reuse it.
     */
    public final void deleteById(int id) {
        LocalDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        ReusableStatement sharedStatement = this.deleteStatement;
        SqlStatement acquire = sharedStatement.acquire();
        acquire.bindLong(1, id);
        try {
            roomDatabase.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            sharedStatement.release(acquire);
        }
    }

    /**
     * A null fsId is bound as SQL NULL, which clears the column. Otherwise the string is bound as
     * given.
     */
    public final void updateFsId(int id, String fsId) {
        LocalDatabase roomDatabase = this.database;
        roomDatabase.assertNotSuspendingTransaction();
        ReusableStatement sharedStatement = this.updateFsIdStatement;
        SqlStatement acquire = sharedStatement.acquire();
        if (fsId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, fsId);
        }
        // Binding the row id to parameter 2 assumes the statement's second placeholder selects the
        // row.
        acquire.bindLong(2, id);
        try {
            roomDatabase.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            // Always returns the statement to its holder, even when the update throws.
            sharedStatement.release(acquire);
        }
    }

    /** Deletes the TipoCambio rows whose sync state (TipoCambioEstado) equals status. */
    public final void deleteBySyncStatus(int status) {
        SyncStatusDelete.run(database, "DELETE FROM TipoCambio WHERE TipoCambioEstado = ?", status);
    }
}
