/*
 * Data access for the Transferencia table. Writes go through statement holders built once in the
 * constructor. Reads run raw SQL through AppUtils.queryCursor and copy each Cursor row by hand
 * into a Movement2, Budget or TransferEntity. Every write calls database.b() and c(), does its
 * work, calls n() only if that work returned, and calls j() in a finally. Every direct read closes
 * its cursor and releases its query in a finally. observeByFechaRange does not run its query; it
 * passes it to database.e.b together with the names of the tables the SQL reads.
 */
package app.recognition;

import android.database.Cursor;

import H0.p_2;
import H0.r;
import H0.u_2;
import H0.x_2;
import M0.j_2;
import app.dates.FileExportUtils;
import app.firestore.sync.FirestoreRecognitionSync;
import app.helpers.AppUtils;
import finance.Budget;
import transfers.TransferEntity;

import java.util.ArrayList;
import java.util.Date;

public final class TransferenciaDao {
    /**
     * Shared by every method. Each read and each write calls b() on it before touching a statement
     * or a cursor, and the writes also wrap their work in c(), n() and j().
     */
    public final p_2 database;
    /**
     * Used only by insert(Movement2); the long its i() call gives is returned to the caller
     * unchanged.
     */
    public final InsertStatement inserter;
    /**
     * Used only by update(Movement2), which calls its f() with the entity.
     */
    public final DeleteOrUpdateWriter updater;
    /**
     * These statement holders are reused across calls. A method takes a statement with a(), fills
     * its numbered positions, runs e(), and hands the statement back with d().
     */
    public final SubCategoryRoomStatement deleteStatement;
    public final SubCategoryRoomStatement deleteByIdStatement;
    public final SubCategoryRoomStatement updateFsIdStatement;
    public final SubCategoryRoomStatement deleteByCierreStatement;
    public final SubCategoryRoomStatement deleteByCierreIdStatement;

    /**
     * All the writers share the same database, and those of one class differ only in the number
     * passed to their constructor. So the number, not the field name, decides what each holder
     * runs, and swapping two numbers swaps the behaviour of the methods that use them.
     */
    public TransferenciaDao(p_2 roomDatabase) {
        this.database = roomDatabase;
        this.inserter = new InsertStatement(roomDatabase, 1);
        // Built but not kept.
        new DeleteOrUpdateWriter(roomDatabase, 9);
        this.updater = new DeleteOrUpdateWriter(roomDatabase, 10);
        this.deleteStatement = new SubCategoryRoomStatement(roomDatabase, 12);
        this.deleteByIdStatement = new SubCategoryRoomStatement(roomDatabase, 13);
        this.updateFsIdStatement = new SubCategoryRoomStatement(roomDatabase, 14);
        this.deleteByCierreStatement = new SubCategoryRoomStatement(roomDatabase, 15);
        this.deleteByCierreIdStatement = new SubCategoryRoomStatement(roomDatabase, 16);
    }

    /**
     * Runs inserter.i between c() and j(). n() is reached only when i() returns, so if i() throws,
     * n() is skipped but j() still runs in the finally before the exception leaves the method.
     */
    public final long insert(final Movement2 transferencia) {
        p_2 roomDatabase = this.database;
        roomDatabase.b();
        roomDatabase.c();
        try {
            long rowId = this.inserter.i(transferencia);
            roomDatabase.n();
            return rowId;
        } finally {
            roomDatabase.j();
        }
    }

    /**
     * Passes the id at position 1 of the statement from deleteByIdStatement and runs e() between
     * c() and j(). The nested finally blocks keep two rules. j() follows c() even when e() throws,
     * and the statement goes back through d() even when c() itself throws.
     */
    public final void deleteById(final int i) {
        p_2 roomDatabase = this.database;
        roomDatabase.b();
        x_2 sharedStatement = this.deleteByIdStatement;
        // a() is called before the outer try, so if it throws there is no statement to hand back
        // and d() is never reached.
        j_2 statement = sharedStatement.a();
        statement.v(1, i);
        try {
            roomDatabase.c();
            try {
                statement.e();
                // n() follows e() inside the inner try, so a failing e() leaves n() uncalled while
                // j() still runs.
                roomDatabase.n();
            } finally {
                roomDatabase.j();
            }
        } finally {
            sharedStatement.d(statement);
        }
    }

    /**
     * Same flow as deleteById, with the id passed at position 1 of the statement held in
     * deleteByCierreStatement.
     */
    public final void deleteByCierreId(final int i) {
        p_2 roomDatabase = this.database;
        roomDatabase.b();
        x_2 sharedStatement = this.deleteByCierreStatement;
        j_2 statement = sharedStatement.a();
        statement.v(1, i);
        try {
            roomDatabase.c();
            try {
                statement.e();
                roomDatabase.n();
            } finally {
                roomDatabase.j();
            }
        } finally {
            sharedStatement.d(statement);
        }
    }

    /**
     * Returns one Budget for every transfer where the account is the origin or the destination, in
     * the order the cursor yields the rows. When nothing matches, the result is an empty list, not
     * null. The same id is given at positions 1 and 2, one for each ? in the WHERE clause.
     */
    public final ArrayList findByCuentaId(final int i) {
        // The LEFT JOINs keep a transfer even when its movement row is missing, and the movement
        // FS id columns then come back null. The two currency id columns are the constant 0 in
        // this SQL, so cuentaOrigenMonedaId and cuentaDestinoMonedaId are 0 on every result.
        r query = r.r(2, "SELECT t.*, mOrigen.MovimientoFSId as MovimientoOrigenFSId, mDestino.MovimientoFSId as MovimientoDestinoFSId, 0 as CuentaOrigenMonedaId, 0 as CuentaDestinoMonedaId  FROM Transferencia t LEFT JOIN Movimiento mOrigen ON t.MovimientoOrigenId = mOrigen.MovimientoId LEFT JOIN Movimiento mDestino ON t.MovimientoDestinoId = mDestino.MovimientoId  WHERE t.CuentaOrigenId = ? OR t.CuentaDestinoId = ?");
        query.v(1, i);
        query.v(2, i);
        p_2 roomDatabase = this.database;
        roomDatabase.b();
        Cursor cursor = AppUtils.queryCursor(roomDatabase, query, false);
        try {
            // Indexes are looked up by column name once, before the loop, and reused for every
            // row. Because of this the mapping does not depend on where t.* places each column.
            int columnIndexOrThrow = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "TransferenciaId");
            int columnIndexOrThrow2 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "TransferenciaFecha");
            int columnIndexOrThrow3 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "TransferenciaDescripcion");
            int columnIndexOrThrow4 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "CuentaOrigenId");
            int columnIndexOrThrow5 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "CuentaDestinoId");
            int columnIndexOrThrow6 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "TransferenciaCierreId");
            int columnIndexOrThrow7 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "MovimientoOrigenId");
            int columnIndexOrThrow8 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "MovimientoDestinoId");
            int columnIndexOrThrow9 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "MovimientoOrigenMonto");
            int columnIndexOrThrow10 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "MovimientoDestinoMonto");
            int columnIndexOrThrow11 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "MovimientoTipoCambioImp");
            int columnIndexOrThrow12 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "MovimientoTipoCambioOperacion");
            int columnIndexOrThrow13 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "TransferenciaMovProgId");
            int columnIndexOrThrow14 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "TransferenciaFSId");
            int columnIndexOrThrow15 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "TransferenciaEstado");
            int columnIndexOrThrow16 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "MovimientoOrigenFSId");
            int columnIndexOrThrow17 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "MovimientoDestinoFSId");
            int columnIndexOrThrow18 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "CuentaOrigenMonedaId");
            int columnIndexOrThrow19 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "CuentaDestinoMonedaId");
            // The list's initial capacity equals the row count.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                Budget movimiento = new Budget();
                movimiento.id = cursor.getInt(columnIndexOrThrow);
                // A null date column gives null millis, and that null is passed on to longToDate
                // rather than 0.
                Long millis = cursor.isNull(columnIndexOrThrow2) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow2));
                movimiento.fecha = FileExportUtils.longToDate(millis);
                movimiento.descripcion = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
                movimiento.cuentaOrigenId = cursor.getInt(columnIndexOrThrow4);
                movimiento.cuentaDestinoId = cursor.getInt(columnIndexOrThrow5);
                // Nullable columns go through isNull and become null objects. Columns read
                // straight with getInt, such as the account and movement ids, have no null branch.
                movimiento.cierreId = cursor.isNull(columnIndexOrThrow6) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow6));
                movimiento.movimientoOrigenId = cursor.getInt(columnIndexOrThrow7);
                movimiento.movimientoDestinoId = cursor.getInt(columnIndexOrThrow8);
                // Amounts are read as text and turned into BigDecimal by toBigDecimal, with null
                // passed through when the column is null.
                movimiento.movimientoOrigenMonto = FileExportUtils.toBigDecimal(cursor.isNull(columnIndexOrThrow9) ? null : cursor.getString(columnIndexOrThrow9));
                movimiento.movimientoDestinoMonto = FileExportUtils.toBigDecimal(cursor.isNull(columnIndexOrThrow10) ? null : cursor.getString(columnIndexOrThrow10));
                movimiento.movimientoTipoCambioImp = FileExportUtils.toBigDecimal(cursor.isNull(columnIndexOrThrow11) ? null : cursor.getString(columnIndexOrThrow11));
                movimiento.movimientoTipoCambioOperacion = cursor.getInt(columnIndexOrThrow12);
                movimiento.movProgId = cursor.isNull(columnIndexOrThrow13) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow13));
                movimiento.fsId = cursor.isNull(columnIndexOrThrow14) ? null : cursor.getString(columnIndexOrThrow14);
                movimiento.estado = cursor.getInt(columnIndexOrThrow15);
                // These FS ids come from the joined Movimiento rows, not from Transferencia, so
                // they are null whenever the LEFT JOIN found no movement.
                movimiento.movimientoOrigenFsId = cursor.isNull(columnIndexOrThrow16) ? null : cursor.getString(columnIndexOrThrow16);
                movimiento.movimientoDestinoFsId = cursor.isNull(columnIndexOrThrow17) ? null : cursor.getString(columnIndexOrThrow17);
                movimiento.cuentaOrigenMonedaId = cursor.getInt(columnIndexOrThrow18);
                movimiento.cuentaDestinoMonedaId = cursor.getInt(columnIndexOrThrow19);
                arrayList.add(movimiento);
            }
            return arrayList;
        } finally {
            // The cursor is closed and the query released even when mapping a row throws, in that
            // order.
            cursor.close();
            query.release();
        }
    }

    /**
     * Finds the single transfer that uses this movement on either side. It reads only
     * Transferencia columns, with no joins, into a Movement2. When no row matches, the result is
     * null.
     */
    public final Movement2 findByMovimientoId(int movimientoId) {
        // LIMIT 1 together with moveToFirst means at most one row is mapped, even if several
        // transfers point at the movement.
        r query = r.r(2, "SELECT * FROM Transferencia WHERE MovimientoOrigenId = ? OR MovimientoDestinoId = ? LIMIT 1");
        query.v(1, movimientoId);
        query.v(2, movimientoId);
        p_2 roomDatabase = this.database;

        roomDatabase.b();
        Cursor queryCursor = AppUtils.queryCursor(roomDatabase, query, false);
        try {
            int columnIndexOrThrow = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "TransferenciaId");
            int columnIndexOrThrow2 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "TransferenciaFecha");
            int columnIndexOrThrow3 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "TransferenciaDescripcion");
            int columnIndexOrThrow4 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "CuentaOrigenId");
            int columnIndexOrThrow5 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "CuentaDestinoId");
            int columnIndexOrThrow6 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "TransferenciaCierreId");
            int columnIndexOrThrow7 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "MovimientoOrigenId");
            int columnIndexOrThrow8 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "MovimientoDestinoId");
            int columnIndexOrThrow9 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "MovimientoOrigenMonto");
            int columnIndexOrThrow10 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "MovimientoDestinoMonto");
            // SELECT * returns both the Monto and TipoCambio columns and the Importe and
            // TipoCambioImp columns, and each one is mapped to its own field of Movement2.
            int columnIndexOrThrow11 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "MovimientoTipoCambio");
            int columnIndexOrThrow12 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "MovimientoOrigenImporte");
            int columnIndexOrThrow13 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "MovimientoDestinoImporte");
            int columnIndexOrThrow14 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "MovimientoTipoCambioImp");
            int columnIndexOrThrow15 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "MovimientoTipoCambioOperacion");
            int columnIndexOrThrow16 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "TransferenciaMovProgId");
            int columnIndexOrThrow17 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "TransferenciaFSId");
            int columnIndexOrThrow18 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "TransferenciaEstado");
            Movement2 movement = null;
            // A false moveToFirst leaves movement null, which is what an unmatched id returns.
            if (queryCursor.moveToFirst()) {
                Movement2 transferEntity = new Movement2();
                transferEntity.id = queryCursor.getInt(columnIndexOrThrow);
                Long millis = queryCursor.isNull(columnIndexOrThrow2) ? null : Long.valueOf(queryCursor.getLong(columnIndexOrThrow2));

                transferEntity.fecha = FileExportUtils.longToDate(millis);
                transferEntity.descripcion = queryCursor.isNull(columnIndexOrThrow3) ? null : queryCursor.getString(columnIndexOrThrow3);
                transferEntity.cuentaOrigenId = queryCursor.getInt(columnIndexOrThrow4);
                transferEntity.cuentaDestinoId = queryCursor.getInt(columnIndexOrThrow5);
                transferEntity.cierreId = queryCursor.isNull(columnIndexOrThrow6) ? null : Integer.valueOf(queryCursor.getInt(columnIndexOrThrow6));
                transferEntity.movimientoOrigenId = queryCursor.getInt(columnIndexOrThrow7);
                transferEntity.movimientoDestinoId = queryCursor.getInt(columnIndexOrThrow8);
                // Here the Monto and TipoCambio columns are read with getFloat into float fields,
                // while the Importe columns and TipoCambioImp go through text into BigDecimal.
                transferEntity.movimientoOrigenMonto = queryCursor.getFloat(columnIndexOrThrow9);
                transferEntity.movimientoDestinoMonto = queryCursor.getFloat(columnIndexOrThrow10);
                transferEntity.movimientoTipoCambio = queryCursor.getFloat(columnIndexOrThrow11);
                transferEntity.movimientoOrigenImporte = FileExportUtils.toBigDecimal(queryCursor.isNull(columnIndexOrThrow12) ? null : queryCursor.getString(columnIndexOrThrow12));
                transferEntity.movimientoDestinoImporte = FileExportUtils.toBigDecimal(queryCursor.isNull(columnIndexOrThrow13) ? null : queryCursor.getString(columnIndexOrThrow13));
                transferEntity.movimientoTipoCambioImp = FileExportUtils.toBigDecimal(queryCursor.isNull(columnIndexOrThrow14) ? null : queryCursor.getString(columnIndexOrThrow14));
                transferEntity.movimientoTipoCambioOperacion = queryCursor.getInt(columnIndexOrThrow15);
                transferEntity.movProgId = queryCursor.isNull(columnIndexOrThrow16) ? null : Integer.valueOf(queryCursor.getInt(columnIndexOrThrow16));
                transferEntity.fsId = queryCursor.isNull(columnIndexOrThrow17) ? null : queryCursor.getString(columnIndexOrThrow17);
                transferEntity.estado = queryCursor.getInt(columnIndexOrThrow18);
                movement = transferEntity;
            }
            return movement;
        } finally {
            queryCursor.close();
            query.release();
        }
    }

    /**
     * Looks up a transfer by either of its movement ids, like findByMovimientoId, but returns a
     * Budget. The Budget also carries the account descriptions, the origin color, both currency
     * ids and both movement FS ids. The INNER JOINs drop any transfer whose account or currency
     * row is missing, so such a transfer gives null here even when findByMovimientoId returns it.
     */
    public final Budget findDetailByMovimientoId(int movimientoId) {
        // Example: transfer 7 moves money from account 1 (currency 2) to account 3 (currency 4),
        // with origin movement 10. Calling with 10 joins Cuenta 1 and 3 and Moneda 2 and 4, while
        // the LEFT JOINs add the FS ids of movement 10 and of the destination movement.
        r query = r.r(2, "SELECT t.*, cuentaOrigen.CuentaDescripcion as CuentaOrigenDescripcion, cuentaDestino.CuentaDescripcion as CuentaDestinoDescripcion,cuentaDestino.CuentaIcono as CuentaDestinoIcon,cuentaOrigen.CuentaIcono as CuentaOrigenIcon, cuentaDestino.CuentaColor as CuentaDestinoColor, cuentaOrigen.CuentaColor as CuentaOrigenColor, monedaOrigen.MonedaId as CuentaOrigenMonedaId, monedaDestino.MonedaId as CuentaDestinoMonedaId, monedaOrigen.MonedaSimbolo as CuentaOrigenMonedaDescripcion, monedaDestino.MonedaSimbolo as CuentaDestinoMonedaDescripcion, movOrigen.MovimientoFSId as MovimientoOrigenFSId, movDestino.MovimientoFSId as MovimientoDestinoFSId FROM Transferencia t INNER JOIN Cuenta cuentaOrigen ON t.CuentaOrigenId = cuentaOrigen.CuentaId INNER JOIN Cuenta cuentaDestino ON t.CuentaDestinoId = cuentaDestino.CuentaId INNER JOIN Moneda monedaOrigen ON cuentaOrigen.CuentaMonedaId = monedaOrigen.MonedaId INNER JOIN Moneda monedaDestino ON cuentaDestino.CuentaMonedaId = monedaDestino.MonedaId  LEFT JOIN Movimiento movOrigen ON movOrigen.MovimientoId = t.MovimientoOrigenId  LEFT JOIN Movimiento movDestino ON movDestino.MovimientoId = t.MovimientoDestinoId WHERE t.MovimientoOrigenId = ? OR t.MovimientoDestinoId = ? LIMIT 1");
        query.v(1, movimientoId);
        query.v(2, movimientoId);
        p_2 roomDatabase = this.database;
        roomDatabase.b();
        Cursor queryCursor = AppUtils.queryCursor(roomDatabase, query, false);
        try {
            int columnIndexOrThrow = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "TransferenciaId");
            int columnIndexOrThrow2 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "TransferenciaFecha");
            int columnIndexOrThrow3 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "TransferenciaDescripcion");
            int columnIndexOrThrow4 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "CuentaOrigenId");
            int columnIndexOrThrow5 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "CuentaDestinoId");
            int columnIndexOrThrow6 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "TransferenciaCierreId");
            int columnIndexOrThrow7 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "MovimientoOrigenId");
            int columnIndexOrThrow8 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "MovimientoDestinoId");
            int columnIndexOrThrow9 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "MovimientoOrigenMonto");
            int columnIndexOrThrow10 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "MovimientoDestinoMonto");
            int columnIndexOrThrow11 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "MovimientoTipoCambioImp");
            int columnIndexOrThrow12 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "MovimientoTipoCambioOperacion");
            int columnIndexOrThrow13 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "TransferenciaMovProgId");
            int columnIndexOrThrow14 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "TransferenciaFSId");
            int columnIndexOrThrow15 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "TransferenciaEstado");
            int columnIndexOrThrow16 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "CuentaOrigenDescripcion");
            int columnIndexOrThrow17 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "CuentaDestinoDescripcion");
            int columnIndexOrThrow18 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "CuentaDestinoIcon");
            int columnIndexOrThrow19 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "CuentaOrigenIcon");
            int columnIndexOrThrow20 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "CuentaDestinoColor");
            int columnIndexOrThrow21 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "CuentaOrigenColor");
            int columnIndexOrThrow22 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "CuentaOrigenMonedaId");
            int columnIndexOrThrow23 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "CuentaDestinoMonedaId");
            int columnIndexOrThrow24 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "CuentaOrigenMonedaDescripcion");
            int columnIndexOrThrow25 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "CuentaDestinoMonedaDescripcion");
            int columnIndexOrThrow26 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "MovimientoOrigenFSId");
            int columnIndexOrThrow27 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "MovimientoDestinoFSId");

            Budget budget = null;
            // Only the first row is read; with no match, budget stays null and is returned as
            // null.
            if (queryCursor.moveToFirst()) {
                Budget movimiento = new Budget();
                movimiento.id = queryCursor.getInt(columnIndexOrThrow);
                Long millis = queryCursor.isNull(columnIndexOrThrow2) ? null : Long.valueOf(queryCursor.getLong(columnIndexOrThrow2));

                movimiento.fecha = FileExportUtils.longToDate(millis);
                movimiento.descripcion = queryCursor.isNull(columnIndexOrThrow3) ? null : queryCursor.getString(columnIndexOrThrow3);
                movimiento.cuentaOrigenId = queryCursor.getInt(columnIndexOrThrow4);
                movimiento.cuentaDestinoId = queryCursor.getInt(columnIndexOrThrow5);
                movimiento.cierreId = queryCursor.isNull(columnIndexOrThrow6) ? null : Integer.valueOf(queryCursor.getInt(columnIndexOrThrow6));
                movimiento.movimientoOrigenId = queryCursor.getInt(columnIndexOrThrow7);
                movimiento.movimientoDestinoId = queryCursor.getInt(columnIndexOrThrow8);
                movimiento.movimientoOrigenMonto = FileExportUtils.toBigDecimal(queryCursor.isNull(columnIndexOrThrow9) ? null : queryCursor.getString(columnIndexOrThrow9));
                movimiento.movimientoDestinoMonto = FileExportUtils.toBigDecimal(queryCursor.isNull(columnIndexOrThrow10) ? null : queryCursor.getString(columnIndexOrThrow10));
                movimiento.movimientoTipoCambioImp = FileExportUtils.toBigDecimal(queryCursor.isNull(columnIndexOrThrow11) ? null : queryCursor.getString(columnIndexOrThrow11));
                movimiento.movimientoTipoCambioOperacion = queryCursor.getInt(columnIndexOrThrow12);
                movimiento.movProgId = queryCursor.isNull(columnIndexOrThrow13) ? null : Integer.valueOf(queryCursor.getInt(columnIndexOrThrow13));
                movimiento.fsId = queryCursor.isNull(columnIndexOrThrow14) ? null : queryCursor.getString(columnIndexOrThrow14);
                movimiento.estado = queryCursor.getInt(columnIndexOrThrow15);
                movimiento.cuentaOrigenDescripcion = queryCursor.isNull(columnIndexOrThrow16) ? null : queryCursor.getString(columnIndexOrThrow16);
                movimiento.cuentaDestinoDescripcion = queryCursor.isNull(columnIndexOrThrow17) ? null : queryCursor.getString(columnIndexOrThrow17);
                // Icon and destination color columns are read but not stored.
                if (!queryCursor.isNull(columnIndexOrThrow18)) {
                    queryCursor.getString(columnIndexOrThrow18);
                }
                if (!queryCursor.isNull(columnIndexOrThrow19)) {
                    queryCursor.getString(columnIndexOrThrow19);
                }
                if (!queryCursor.isNull(columnIndexOrThrow20)) {
                    queryCursor.getString(columnIndexOrThrow20);
                }
                // Of the two color columns, only the origin one is stored on the result.
                movimiento.cuentaOrigenColor = queryCursor.isNull(columnIndexOrThrow21) ? null : queryCursor.getString(columnIndexOrThrow21);
                // Unlike findByCuentaId, these currency ids come from the joined Moneda rows, so
                // they hold real ids rather than 0.
                movimiento.cuentaOrigenMonedaId = queryCursor.getInt(columnIndexOrThrow22);
                movimiento.cuentaDestinoMonedaId = queryCursor.getInt(columnIndexOrThrow23);
                // Currency symbol columns are read but not stored.
                if (!queryCursor.isNull(columnIndexOrThrow24)) {
                    queryCursor.getString(columnIndexOrThrow24);
                }
                if (!queryCursor.isNull(columnIndexOrThrow25)) {
                    queryCursor.getString(columnIndexOrThrow25);
                }
                movimiento.movimientoOrigenFsId = queryCursor.isNull(columnIndexOrThrow26) ? null : queryCursor.getString(columnIndexOrThrow26);
                movimiento.movimientoDestinoFsId = queryCursor.isNull(columnIndexOrThrow27) ? null : queryCursor.getString(columnIndexOrThrow27);
                // The link fields the movement upload and resolveLinks read the two sides under.
                movimiento.fromAccountId = movimiento.cuentaOrigenId;
                movimiento.toAccountId = movimiento.cuentaDestinoId;
                movimiento.fromMovementId = movimiento.movimientoOrigenId;
                movimiento.toMovementId = movimiento.movimientoDestinoId;
                budget = movimiento;


            }
            return budget;
        } finally {
            queryCursor.close();
            query.release();
        }
    }

    /**
     * Uses the same c(), n(), j() bracketing as insert, with updater.f doing the write; nothing is
     * returned.
     */
    public final void update(final Movement2 transferencia) {
        p_2 roomDatabase = this.database;
        roomDatabase.b();
        roomDatabase.c();
        try {
            this.updater.f(transferencia);
            roomDatabase.n();
        } finally {
            roomDatabase.j();
        }
    }

    /**
     * A null str takes the H(1) branch instead of j(1, str), so no string is passed at position 1.
     * The id always goes to position 2, so the held statement must take the value first and the id
     * second.
     */
    public final void updateFsId(final int i, final String str) {
        p_2 roomDatabase = this.database;
        roomDatabase.b();
        x_2 sharedStatement = this.updateFsIdStatement;
        j_2 statement = sharedStatement.a();
        if (str == null) {
            statement.H(1);
        } else {
            statement.j(1, str);
        }
        // The id is set before the try, so the statement is fully filled before c() is called.
        statement.v(2, i);
        try {
            roomDatabase.c();
            try {
                statement.e();
                roomDatabase.n();
            } finally {
                roomDatabase.j();
            }
        } finally {
            sharedStatement.d(statement);
        }
    }

    /**
     * Maps every Transferencia row, with no filter, to a TransferEntity. Columns are read by
     * position 0 to 9 in the order of the SELECT list, so moving, adding or removing a column in
     * the SQL shifts every later index.
     */
    public final ArrayList findAllSummaries() {
        // The aliases rename the stored Importe columns to Monto and TipoCambioImp to TipoCambio.
        // So movimientoOrigenMonto, movimientoDestinoMonto and movimientoTipoCambio on each result
        // hold the Importe and TipoCambioImp values.
        r query = r.r(0, "SELECT  TransferenciaId as TransferenciaId , TransferenciaFecha as TransferenciaFecha , CuentaOrigenId as CuentaOrigenId , CuentaDestinoId as CuentaDestinoId , MovimientoOrigenId as MovimientoOrigenId , MovimientoDestinoId as MovimientoDestinoId , MovimientoOrigenImporte as MovimientoOrigenMonto , MovimientoDestinoImporte as MovimientoDestinoMonto , MovimientoTipoCambioImp as MovimientoTipoCambio, TransferenciaCierreId as TransferenciaCierreId FROM Transferencia");
        p_2 roomDatabase = this.database;
        roomDatabase.b();
        Cursor cursor = AppUtils.queryCursor(roomDatabase, query, false);
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                TransferEntity transferEntity = new TransferEntity();
                transferEntity.id = cursor.getInt(0);
                // A null date stays null through longToDate, as in the other finders.
                Long millis = cursor.isNull(1) ? null : Long.valueOf(cursor.getLong(1));
                transferEntity.fecha = FileExportUtils.longToDate(millis);
                transferEntity.cuentaOrigenId = cursor.getInt(2);
                transferEntity.cuentaDestinoId = cursor.getInt(3);
                transferEntity.movimientoOrigenId = cursor.getInt(4);
                transferEntity.movimientoDestinoId = cursor.getInt(5);
                transferEntity.movimientoOrigenMonto = FileExportUtils.toBigDecimal(cursor.isNull(6) ? null : cursor.getString(6));
                transferEntity.movimientoDestinoMonto = FileExportUtils.toBigDecimal(cursor.isNull(7) ? null : cursor.getString(7));
                transferEntity.movimientoTipoCambio = FileExportUtils.toBigDecimal(cursor.isNull(8) ? null : cursor.getString(8));
                // The closing id is the only nullable int here; the other ids are read with getInt
                // directly.
                transferEntity.cierreId = cursor.isNull(9) ? null : Integer.valueOf(cursor.getInt(9));
                arrayList.add(transferEntity);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Converts both dates, then passes the query to database.e.b together with a RowMapperTask
     * that holds this DAO and the query. No cursor is opened here, and the u_2 that call gives is
     * returned as is.
     */
    public final u_2 observeByFechaRange(Date fechaDesde, Date fechaHasta) {
        // BETWEEN includes both ends, and rows come newest first. Example: with desde at 1000 ms
        // and hasta at 2000 ms, rows dated 1000, 1500 and 2000 are kept and returned as 2000,
        // 1500, 1000. The INNER JOINs leave out transfers whose account or currency row is
        // missing.
        r query = r.r(2, "SELECT t.TransferenciaId as TransferenciaId, t.CuentaOrigenId as CuentaOrigenId, t.CuentaDestinoId as CuentaDestinoId, cuentaOrigen.CuentaDescripcion as CuentaOrigenDescripcion, cuentaDestino.CuentaDescripcion as CuentaDestinoDescripcion,t.MovimientoOrigenId as MovimientoOrigenId, t.MovimientoDestinoId as MovimientoDestinoId, t.MovimientoOrigenImporte as MovimientoOrigenMonto,t.MovimientoDestinoImporte as MovimientoDestinoMonto, t.TransferenciaFecha as TransferenciaFecha, cuentaDestino.CuentaIcono as CuentaDestinoIcon,cuentaOrigen.CuentaIcono as CuentaOrigenIcon, cuentaDestino.CuentaColor as CuentaDestinoColor, cuentaOrigen.CuentaColor as CuentaOrigenColor, monedaOrigen.MonedaId as CuentaOrigenMonedaId, monedaDestino.MonedaId as CuentaDestinoMonedaId, monedaOrigen.MonedaSimbolo as CuentaOrigenMonedaSimbolo, monedaDestino.MonedaSimbolo as CuentaDestinoMonedaSimbolo,t.MovimientoTipoCambioOperacion as MovimientoTipoCambioOperacion, t.TransferenciaEstado as TransferenciaEstado  FROM Transferencia t INNER JOIN Cuenta cuentaOrigen ON t.CuentaOrigenId = cuentaOrigen.CuentaId INNER JOIN Cuenta cuentaDestino ON t.CuentaDestinoId = cuentaDestino.CuentaId INNER JOIN Moneda monedaOrigen ON cuentaOrigen.CuentaMonedaId = monedaOrigen.MonedaId INNER JOIN Moneda monedaDestino ON cuentaDestino.CuentaMonedaId = monedaDestino.MonedaId  WHERE t.TransferenciaFecha BETWEEN ? AND ? ORDER BY t.TransferenciaFecha DESC");
        // Dates are compared as milliseconds, the same form the finders read back through
        // longToDate. When dateToMillis gives null, the position is filled by H instead of v.
        Long desdeMillis = FileExportUtils.dateToMillis(fechaDesde);
        if (desdeMillis == null) {
            query.H(1);
        } else {
            query.v(1, desdeMillis.longValue());
        }
        Long hastaMillis = FileExportUtils.dateToMillis(fechaHasta);
        if (hastaMillis == null) {
            query.H(2);
        } else {
            query.v(2, hastaMillis.longValue());
        }
        // The table array names the three tables the SQL reads from, Transferencia, Cuenta and
        // Moneda.
        return this.database.e.b(new String[]{"Transferencia", "Cuenta", "Moneda"}, false, new RowMapperTask(this, query, 6));
    }

    /** Deletes the Transferencia rows whose sync state (TransferenciaEstado) equals status. */
    public final void deleteBySyncStatus(int status) {
        // The SQL and the status are handed to SyncStatusDelete.run, so the delete runs there
        // rather than through one of this class's held statements.
        SyncStatusDelete.run(database, "DELETE FROM Transferencia WHERE TransferenciaEstado = ?", status);
    }
}
