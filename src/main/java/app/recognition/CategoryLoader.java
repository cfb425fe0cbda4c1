/*
 * Runs a prepared Room query against the DAO's database and turns the resulting rows into Payee
 * objects, choosing the result shape from the mode given at construction. Mode 0 returns the first
 * row as a single Payee, or null when there are no rows. Any other mode returns an ArrayList with
 * one Payee per row. Each branch looks up column positions by name before reading, and closes its
 * cursor on the way out. The prepared statement is held until finalize releases it, so one loader
 * can run its query again before it is collected.
 */
package app.recognition;

import android.database.Cursor;

import db.Database;
import app.roomdb.RoomSqlQuery;
import finance.Payee;
import app.helpers.AppUtils;
import app.firestore.sync.FirestoreRecognitionSync;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * A Callable whose call() does all the reading, so a caller can run the query on whatever executor
 * it chooses.
 */
public final class CategoryLoader implements Callable {
    /**
     * 0 selects the single-row branch, and every other value, including negatives, selects the
     * list branch.
     */
    public final int mode;
    /**
     * Only its database field is used, cast to Database before the query runs.
     */
    public final CategoriaDao dao;
    /**
     * Shared by every call() on this instance and released only in finalize.
     */
    public final RoomSqlQuery statement;

    /**
     * The mode is the last argument, although it is the first field assigned.
     */
    public CategoryLoader(CategoriaDao categoryDao, RoomSqlQuery roomSQLiteQuery, int i) {
        this.mode = i;
        this.dao = categoryDao;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        Payee payee;
        int columnIndexOrThrow;
        int columnIndexOrThrow2;
        int columnIndexOrThrow3;
        int columnIndexOrThrow4;
        int columnIndexOrThrow5;
        int columnIndexOrThrow6;
        int columnIndexOrThrow7;
        int columnIndexOrThrow8;
        int columnIndexOrThrow9;
        int columnIndexOrThrow10;
        int columnIndexOrThrow11;
        int columnIndexOrThrow12;
        int columnIndexOrThrow13;
        int columnIndexOrThrow14;
        int columnIndexOrThrow15;
        int columnIndexOrThrow16;
        switch (this.mode) {
            case 0:
                // The cursor opened here is closed by the finally below, on both a normal return
                // and a thrown exception.
                Cursor query = AppUtils.queryCursor((Database) this.dao.database, this.statement, false);
                try {
                    // Positions are looked up by column name, so the SELECT can list its columns
                    // in any order.
                    columnIndexOrThrow = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CategoriaId");
                    columnIndexOrThrow2 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CategoriaNombre");
                    columnIndexOrThrow3 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CategoriaDescripcion");
                    columnIndexOrThrow4 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CategoriaIcono");
                    columnIndexOrThrow5 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CategoriaIconIsColorful");
                    columnIndexOrThrow6 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CategoriaColor");
                    columnIndexOrThrow7 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CategoriaColorLight");
                    columnIndexOrThrow8 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CategoriaSigno");
                    columnIndexOrThrow9 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CategoriaTipo");
                    columnIndexOrThrow10 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CategoriaFSId");
                    int columnIndexOrThrow17 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "CategoriaExclude");
                    columnIndexOrThrow11 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "SubCategoriaId");
                    columnIndexOrThrow12 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "SubCategoriaIconIsColorful");
                    int columnIndexOrThrow18 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "SubCategoriaCategoriaId");
                    int columnIndexOrThrow19 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "ItemId");
                    int columnIndexOrThrow20 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "SubCategoriaExclude");
                    int columnIndexOrThrow21 = FirestoreRecognitionSync.getColumnIndexOrThrow(query, "SubCategoriaCount");
                    // Stays null when the result set is empty, and that null is what call()
                    // returns.
                    payee = null;
                    // moveToFirst is false for an empty result. Only the first row is mapped, so a
                    // result of three rows yields a Payee built from the first one alone.
                    if (query.moveToFirst()) {
                        payee = new Payee();
                        payee.id = query.getInt(columnIndexOrThrow);
                        // The isNull check turns an SQL NULL into a Java null for each nullable
                        // text column.
                        payee.name = query.isNull(columnIndexOrThrow2) ? null : query.getString(columnIndexOrThrow2);
                        payee.description = query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3);
                        payee.icon = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                        // Flags are stored as integers, and any nonzero value counts as true, so 1
                        // or 2 gives true and 0 gives false.
                        payee.iconIsColorful = query.getInt(columnIndexOrThrow5) != 0;
                        payee.color = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                        payee.colorLight = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                        payee.sign = query.getInt(columnIndexOrThrow8);
                        payee.type = query.getInt(columnIndexOrThrow9);
                        payee.fsId = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);
                        // Uses the index found for CategoriaExclude, which this branch holds in
                        // its own local.
                        payee.exclude = query.getInt(columnIndexOrThrow17) != 0;
                        payee.subCategoryId = query.getInt(columnIndexOrThrow11);
                        payee.subCategoryIconIsColorful = query.getInt(columnIndexOrThrow12) != 0;
                        query.getInt(columnIndexOrThrow18);
                        payee.itemId = query.getInt(columnIndexOrThrow19);
                        query.getInt(columnIndexOrThrow20);
                        payee.subCategoryCount = query.getInt(columnIndexOrThrow21);
                    }
                    // The return runs inside the try, so the cursor is still closed after the
                    // value is computed.
                    return payee;
                } finally {
                    query.close();
                }
            // Lookups cover the same columns as mode 0, except SubCategoriaCount, which is looked
            // up second to last here. Because each lookup is by name, this order has no effect on
            // the values read.
            default:
                Cursor query2 = AppUtils.queryCursor((Database) this.dao.database, this.statement, false);
                try {
                    columnIndexOrThrow = FirestoreRecognitionSync.getColumnIndexOrThrow(query2, "CategoriaId");
                    columnIndexOrThrow2 = FirestoreRecognitionSync.getColumnIndexOrThrow(query2, "CategoriaNombre");
                    columnIndexOrThrow3 = FirestoreRecognitionSync.getColumnIndexOrThrow(query2, "CategoriaDescripcion");
                    columnIndexOrThrow4 = FirestoreRecognitionSync.getColumnIndexOrThrow(query2, "CategoriaIcono");
                    columnIndexOrThrow5 = FirestoreRecognitionSync.getColumnIndexOrThrow(query2, "CategoriaIconIsColorful");
                    columnIndexOrThrow6 = FirestoreRecognitionSync.getColumnIndexOrThrow(query2, "CategoriaColor");
                    columnIndexOrThrow7 = FirestoreRecognitionSync.getColumnIndexOrThrow(query2, "CategoriaColorLight");
                    columnIndexOrThrow8 = FirestoreRecognitionSync.getColumnIndexOrThrow(query2, "CategoriaSigno");
                    columnIndexOrThrow9 = FirestoreRecognitionSync.getColumnIndexOrThrow(query2, "CategoriaTipo");
                    columnIndexOrThrow10 = FirestoreRecognitionSync.getColumnIndexOrThrow(query2, "CategoriaFSId");
                    columnIndexOrThrow13 = FirestoreRecognitionSync.getColumnIndexOrThrow(query2, "CategoriaExclude");
                    columnIndexOrThrow14 = FirestoreRecognitionSync.getColumnIndexOrThrow(query2, "SubCategoriaCount");
                    columnIndexOrThrow11 = FirestoreRecognitionSync.getColumnIndexOrThrow(query2, "SubCategoriaId");
                    columnIndexOrThrow12 = FirestoreRecognitionSync.getColumnIndexOrThrow(query2, "SubCategoriaIconIsColorful");
                    columnIndexOrThrow15 = FirestoreRecognitionSync.getColumnIndexOrThrow(query2, "SubCategoriaCategoriaId");
                    columnIndexOrThrow16 = FirestoreRecognitionSync.getColumnIndexOrThrow(query2, "ItemId");
                    int columnIndexOrThrow22 = FirestoreRecognitionSync.getColumnIndexOrThrow(query2, "SubCategoriaExclude");
                    // The list is presized from the row count. An empty result gives an empty
                    // list, never null, unlike mode 0.
                    ArrayList arrayList = new ArrayList(query2.getCount());
                    // The cursor starts before the first row, so moveToNext visits each row
                    // exactly once, and the list keeps the cursor's row order.
                    while (query2.moveToNext()) {
                        Payee payee2 = new Payee();
                        payee2.id = query2.getInt(columnIndexOrThrow);
                        payee2.name = query2.isNull(columnIndexOrThrow2) ? null : query2.getString(columnIndexOrThrow2);
                        payee2.description = query2.isNull(columnIndexOrThrow3) ? null : query2.getString(columnIndexOrThrow3);
                        payee2.icon = query2.isNull(columnIndexOrThrow4) ? null : query2.getString(columnIndexOrThrow4);
                        payee2.iconIsColorful = query2.getInt(columnIndexOrThrow5) != 0;
                        payee2.color = query2.isNull(columnIndexOrThrow6) ? null : query2.getString(columnIndexOrThrow6);
                        payee2.colorLight = query2.isNull(columnIndexOrThrow7) ? null : query2.getString(columnIndexOrThrow7);
                        payee2.sign = query2.getInt(columnIndexOrThrow8);
                        payee2.type = query2.getInt(columnIndexOrThrow9);
                        payee2.fsId = query2.isNull(columnIndexOrThrow10) ? null : query2.getString(columnIndexOrThrow10);
                        // Flags follow the same rule as mode 0: nonzero is true.
                        payee2.exclude = query2.getInt(columnIndexOrThrow13) != 0;
                        payee2.subCategoryCount = query2.getInt(columnIndexOrThrow14);
                        payee2.subCategoryId = query2.getInt(columnIndexOrThrow11);
                        payee2.subCategoryIconIsColorful = query2.getInt(columnIndexOrThrow12) != 0;
                        query2.getInt(columnIndexOrThrow15);
                        payee2.itemId = query2.getInt(columnIndexOrThrow16);
                        query2.getInt(columnIndexOrThrow22);
                        arrayList.add(payee2);
                    }
                    // The list is returned before the finally block closes the cursor, and the
                    // Payee objects it holds do not reference that cursor.
                    return arrayList;
                } finally {
                    query2.close();
                }
        }
    }

    @Override
    public final void finalize() {
        switch (this.mode) {
            case 0:
                this.statement.release();
                return;
            default:
                this.statement.release();
                return;
        }
    }
}
