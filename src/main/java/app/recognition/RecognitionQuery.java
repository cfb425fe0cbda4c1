/*
 * Maps the result of a recognition SELECT into Account objects each time it is called, as a
 * Callable that can be handed to the database layer. The statement is given at construction and
 * kept. Each call runs it to a new cursor, maps the rows and closes only the cursor, while
 * finalize releases the statement. Type 0 reads the first row into one Account or null; any other
 * type reads every row into an ArrayList and also fills account description and currency symbol.
 * RecognitionDao.findBetweenDates creates one with type 1 for its joined query.
 */
package app.recognition;

import android.database.Cursor;

import app.dates.FileExportUtils;
import app.firestore.sync.FirestoreRecognitionSync;
import finance.Account;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * A raw Callable, so call returns Object: an Account or null for type 0, and an ArrayList of
 * Account for any other type.
 */
public final class RecognitionQuery implements Callable {
    // 0 loads a single recognition, any other value loads the list of recognitions
    public final int queryType;
    /**
     * Only its database field is used, as the database the statement is run against.
     */
    public final RecognitionDao dao;

    /**
     * call never releases this, so call can run again on the same statement; only finalize
     * releases it.
     */
    public final H0.r statement;

    public RecognitionQuery(RecognitionDao dao, H0.r statement, int queryType) {
        this.queryType = queryType;
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public Object call() {
        switch (queryType) {
            case 0:
                // Each branch opens its own cursor from dao.database and closes it in its own
                // finally, so no cursor outlives one call.
                Cursor cursor = a.a_2.q(dao.database, statement, false);
                try {
                    // These thirteen names are the columns of RecognitionDao.findById's SELECT,
                    // including the aliases ReconocimientoCantidadMovimientos and
                    // ReconocimientoCuentaFSId; a statement used with type 0 must supply them all.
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
                    int columnIndexOrThrow12 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ReconocimientoCantidadMovimientos");
                    int columnIndexOrThrow13 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ReconocimientoCuentaFSId");
                    // Stays null when moveToFirst finds no row, and that null is what call
                    // returns; any rows after the first are ignored.
                    Account recognitionEntity = null;
                    if (cursor.moveToFirst()) {
                        recognitionEntity = new Account();
                        recognitionEntity.id = cursor.getInt(columnIndexOrThrow);
                        recognitionEntity.products = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
                        recognitionEntity.prices = cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3);
                        // Starts false and becomes true for any nonzero stored value, e.g. 2 gives
                        // true and 0 stays false.
                        boolean z = false;
                        if (cursor.getInt(columnIndexOrThrow4) != 0) {
                            z = true;
                        }
                        recognitionEntity.matchesLists = z;
                        // A NULL date column passes null to longToDate; otherwise the long is
                        // boxed first.
                        recognitionEntity.date = FileExportUtils.longToDate(cursor.isNull(columnIndexOrThrow5) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow5)));
                        recognitionEntity.ticketDate = FileExportUtils.longToDate(cursor.isNull(columnIndexOrThrow6) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow6)));
                        recognitionEntity.ticket = cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7);
                        recognitionEntity.accountId = cursor.getInt(columnIndexOrThrow8);
                        recognitionEntity.fsId = cursor.isNull(columnIndexOrThrow9) ? null : cursor.getString(columnIndexOrThrow9);
                        recognitionEntity.status = cursor.getInt(columnIndexOrThrow10);
                        recognitionEntity.updatedAt = FileExportUtils.longToDate(cursor.isNull(columnIndexOrThrow11) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow11)));
                        recognitionEntity.movementCount = cursor.getInt(columnIndexOrThrow12);
                        recognitionEntity.accountFsId = cursor.isNull(columnIndexOrThrow13) ? null : cursor.getString(columnIndexOrThrow13);
                    }
                    return recognitionEntity;
                } finally {
                    cursor.close();
                }
            // Every queryType other than 0 lands here, e.g. the 1 that findBetweenDates passes.
            default:
                // Reuses the cursor variable declared under case 0, because all cases of a switch
                // share one scope.
                cursor = a.a_2.q(dao.database, statement, false);
                try {
                    int columnIndexOrThrow14 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ReconocimientoId");
                    int columnIndexOrThrow15 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ReconocimientoProductos");
                    int columnIndexOrThrow16 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ReconocimientosPrecios");
                    int columnIndexOrThrow17 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ReconocimientoCoincidenListas");
                    int columnIndexOrThrow18 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ReconocimientoFecha");
                    int columnIndexOrThrow19 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ReconocimientoFechaTicket");
                    int columnIndexOrThrow20 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ReconocimientoTicket");
                    int columnIndexOrThrow21 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ReconocimientoCuentaId");
                    int columnIndexOrThrow22 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ReconocimientoFSId");
                    int columnIndexOrThrow23 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ReconocimientoEstado");
                    int columnIndexOrThrow24 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ReconocimientoFechaActualizado");
                    // ReconocimientoCantidadMovimientos, CuentaDescripcion and CuentaMonedaSimbolo
                    // are aliases in findBetweenDates' SQL, where the count is the number of
                    // joined item rows.
                    int columnIndexOrThrow25 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ReconocimientoCantidadMovimientos");
                    int columnIndexOrThrow26 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "CuentaDescripcion");
                    int columnIndexOrThrow27 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "CuentaMonedaSimbolo");
                    // Sized to the row count; an empty result returns an empty list rather than
                    // null.
                    ArrayList arrayList = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Account recognitionEntity = new Account();
                        recognitionEntity.id = cursor.getInt(columnIndexOrThrow14);
                        // Reset to null for every row and set only when the currency symbol column
                        // is not NULL, so a row with a NULL symbol never keeps the previous row's
                        // value.
                        String str = null;
                        recognitionEntity.products = cursor.isNull(columnIndexOrThrow15) ? null : cursor.getString(columnIndexOrThrow15);
                        recognitionEntity.prices = cursor.isNull(columnIndexOrThrow16) ? null : cursor.getString(columnIndexOrThrow16);
                        boolean z2 = false;
                        if (cursor.getInt(columnIndexOrThrow17) != 0) {
                            z2 = true;
                        }
                        recognitionEntity.matchesLists = z2;
                        recognitionEntity.date = FileExportUtils.longToDate(cursor.isNull(columnIndexOrThrow18) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow18)));
                        recognitionEntity.ticketDate = FileExportUtils.longToDate(cursor.isNull(columnIndexOrThrow19) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow19)));
                        recognitionEntity.ticket = cursor.isNull(columnIndexOrThrow20) ? null : cursor.getString(columnIndexOrThrow20);
                        recognitionEntity.accountId = cursor.getInt(columnIndexOrThrow21);
                        recognitionEntity.fsId = cursor.isNull(columnIndexOrThrow22) ? null : cursor.getString(columnIndexOrThrow22);
                        recognitionEntity.status = cursor.getInt(columnIndexOrThrow23);
                        recognitionEntity.updatedAt = FileExportUtils.longToDate(cursor.isNull(columnIndexOrThrow24) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow24)));
                        recognitionEntity.movementCount = cursor.getInt(columnIndexOrThrow25);
                        recognitionEntity.accountDescription = cursor.isNull(columnIndexOrThrow26) ? null : cursor.getString(columnIndexOrThrow26);
                        if (!cursor.isNull(columnIndexOrThrow27)) {
                            str = cursor.getString(columnIndexOrThrow27);
                        }
                        recognitionEntity.currencySymbol = str;
                        arrayList.add(recognitionEntity);
                    }
                    return arrayList;
                } finally {
                    cursor.close();
                }
        }
    }

    /**
     * Both branches release the statement the same way. This runs only if and when the garbage
     * collector finalizes the object, not after call returns.
     */
    @Override
    public final void finalize() {
        switch (queryType) {
            case 0:
                statement.release();
                return;
            default:
                statement.release();
                return;
        }
    }
}
