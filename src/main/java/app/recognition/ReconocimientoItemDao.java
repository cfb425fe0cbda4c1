/*
 * Reads and writes ReconocimientoItem rows through one shared database handle. Writes go through
 * adapters and statement holders built once in the constructor; reads build a fresh query on each
 * call and map cursor rows into LegacyTransaction or RecognitionItemEntity objects. Every write
 * calls the handle's b, then c, runs the work, calls n only after the work returns, and calls j in
 * a finally block, so a throwing write skips n but still reaches j. Every read resolves its column
 * indexes by name before walking the cursor, and closes the cursor and releases the query on every
 * exit.
 */
package app.recognition;

import android.database.Cursor;

import app.dates.FileExportUtils;
import app.firestore.sync.FirestoreRecognitionSync;
import app.helpers.AppUtils;
import app.util.AccountDeleteAdapter;
import app.util.AccountInsertAdapter;
import entities.RecognitionItemEntity;
import finance.LegacyTransaction;

import java.util.ArrayList;
import java.util.Date;

/**
 * Data access for ReconocimientoItem rows.
 */
public final class ReconocimientoItemDao {
    /**
     * Handle on which every method here calls b before any other work; the constructor passes this
     * same handle to every adapter and statement holder, so they all work on one database.
     */
    public final H0.p_2 __db;
    /** The same database as __db, under the name the loaders and view models read. */
    public final H0.p_2 database;
    /**
     * Used only by insert, which returns the value its i call yields.
     */
    public final AccountInsertAdapter __insertAdapter;
    /**
     * Used only by update; it is built from the same handle as the other writers.
     */
    public final DeleteOrUpdateWriter __updateAdapterOfReconocimientoItemEntity;
    /**
     * Used by deleteById, which binds the item id as parameter 1 before executing.
     */
    public final BudgetStatements deleteByIdStatement;
    /**
     * Used by deleteByMovimientoId, which binds the movement id as parameter 1.
     */
    public final BudgetStatements deleteByMovimientoIdStatement;
    /**
     * Used by deleteByReconocimientoId, which binds the recognition id as parameter 1.
     */
    public final BudgetStatements deleteByReconocimientoIdStatement;
    /**
     * Used by updateFSIdById, which binds the fsId as parameter 1 and the item id as parameter 2.
     */
    public final BudgetStatements updateFSIdByIdEntityStatement;
    public final BudgetStatements clearStatement;

    /**
     * Builds every adapter and statement holder once, from the handle passed in, so later calls
     * reuse them instead of building new ones on each call.
     */
    public ReconocimientoItemDao(H0.p_2 __db) {
        this.__db = __db;
        this.database = __db;
        this.__insertAdapter = new AccountInsertAdapter(__db, 26);
        new AccountDeleteAdapter(__db, 29);
        this.__updateAdapterOfReconocimientoItemEntity = new DeleteOrUpdateWriter(__db, 0);
        this.deleteByMovimientoIdStatement = new BudgetStatements(__db, 19);
        this.deleteByReconocimientoIdStatement = new BudgetStatements(__db, 20);
        this.deleteByIdStatement = new BudgetStatements(__db, 21);
        new BudgetStatements(__db, 22);
        this.updateFSIdByIdEntityStatement = new BudgetStatements(__db, 23);
        this.clearStatement = new BudgetStatements(__db, 24);
    }

    /**
     * The adapter's i call runs between c and j. Its value is returned only after n has run, and
     * the finally block still calls j before the caller receives that value. If i throws, n is
     * skipped, j still runs, and the exception reaches the caller.
     */
    public final long insert(RecognitionView __entity) {
        this.__db.b();
        this.__db.c();
        long rowId;
        try {
            rowId = this.__insertAdapter.i(__entity);
            this.__db.n();
            return rowId;
        } finally {
            this.__db.j();
        }
    }

    /**
     * Follows the same b, c, n, j order as insert, but the adapter's f call returns nothing. If f
     * throws, n is never reached.
     */
    public final void update(RecognitionView __entity) {
        this.__db.b();
        this.__db.c();
        try {
            this.__updateAdapterOfReconocimientoItemEntity.f(__entity);
            this.__db.n();
        } finally {
            this.__db.j();
        }
    }

    /**
     * Binds movimientoId as parameter 1 of the statement taken from deleteByMovimientoIdStatement
     * and executes it once, with c and j around the execution.
     */
    public final void deleteByMovimientoId(int movimientoId) {
        this.__db.b();
        // The statement is obtained and bound before the outer try. A failure in either of those
        // steps therefore never reaches the d call in the outer finally.
        M0.j_2 __stmt = this.deleteByMovimientoIdStatement.a();
        __stmt.v(1, movimientoId);
        // The inner try pairs c with j. The outer try makes sure the statement is passed back to
        // its holder's d even when execution or j throws.
        try {
            this.__db.c();
            try {
                __stmt.e();
                this.__db.n();
            } finally {
                this.__db.j();
            }
        } finally {
            this.deleteByMovimientoIdStatement.d(__stmt);
        }
    }

    /**
     * Uses the same two nested try blocks as deleteByMovimientoId, with reconocimientoId bound as
     * parameter 1 of the statement taken from deleteByReconocimientoIdStatement.
     */
    public final void deleteByReconocimientoId(int reconocimientoId) {
        this.__db.b();
        M0.j_2 __stmt = this.deleteByReconocimientoIdStatement.a();
        __stmt.v(1, reconocimientoId);
        try {
            this.__db.c();
            try {
                __stmt.e();
                this.__db.n();
            } finally {
                this.__db.j();
            }
        } finally {
            this.deleteByReconocimientoIdStatement.d(__stmt);
        }
    }

    /**
     * Uses the same pattern again, binding itemId as parameter 1 of the statement taken from
     * deleteByIdStatement.
     */
    public final void deleteById(int itemId) {
        this.__db.b();
        M0.j_2 __stmt = this.deleteByIdStatement.a();
        __stmt.v(1, itemId);
        try {
            this.__db.c();
            try {
                __stmt.e();
                this.__db.n();
            } finally {
                this.__db.j();
            }
        } finally {
            this.deleteByIdStatement.d(__stmt);
        }
    }

    /**
     * Parameter 1 takes fsId and parameter 2 takes itemId. A null fsId goes through its own
     * binding call, H, so the string binding j is only ever given a non-null value.
     */
    public final void updateFSIdById(int itemId, String fsId) {
        this.__db.b();
        M0.j_2 __stmt = this.updateFSIdByIdEntityStatement.a();
        if (fsId == null) {
            __stmt.H(1);
        } else {
            __stmt.j(1, fsId);
        }
        __stmt.v(2, itemId);
        // Execution follows the delete methods: c and j around the statement, and d in the outer
        // finally.
        try {
            this.__db.c();
            try {
                __stmt.e();
                this.__db.n();
            } finally {
                this.__db.j();
            }
        } finally {
            this.updateFSIdByIdEntityStatement.d(__stmt);
        }
    }

    /**
     * Returns the first row whose ItemMovimientoId equals movimientoId, or null when no row
     * matches. LIMIT 1 drops any further matches, and with no ORDER BY, SQLite decides which of
     * several matching rows comes back.
     */
    public final LegacyTransaction getByMovimientoId(int movimientoId) {
        LegacyTransaction entity = null;
        // The query adds a literal 0 column named ItemTempProductoOPrecio, so the cursor always
        // has a column of that name for the lookup below to find.
        H0.r __statement = H0.r.r(1, "SELECT *, 0 as ItemTempProductoOPrecio FROM ReconocimientoItem WHERE ItemMovimientoId = ?  LIMIT 1");
        __statement.v(1, movimientoId);
        this.__db.b();
        Cursor cursor = AppUtils.queryCursor(this.__db, __statement, false);
        try {
            // Each index is looked up by column name once, so the mapping below does not depend on
            // the column order that SELECT * produces.
            int columnIndexOrThrow = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemId");
            int columnIndexOrThrow2 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemFSId");
            int columnIndexOrThrow3 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemReconocimientoId");
            int columnIndexOrThrow4 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemMovimientoId");
            int columnIndexOrThrow5 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemTexto");
            int columnIndexOrThrow6 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxTop");
            int columnIndexOrThrow7 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxBottom");
            int columnIndexOrThrow8 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxLeft");
            int columnIndexOrThrow9 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxRight");
            int columnIndexOrThrow10 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemPrecio");
            int columnIndexOrThrow11 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxPrecioTop");
            int columnIndexOrThrow12 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxPrecioBottom");
            int columnIndexOrThrow13 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxPrecioLeft");
            int columnIndexOrThrow14 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxPrecioRight");
            int columnIndexOrThrow15 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemReconocimientoFSId");
            int columnIndexOrThrow16 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemReconocimientoSubcategoriaId");
            int columnIndexOrThrow17 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemReconocimientoDate");
            int columnIndexOrThrow18 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemTempProductoOPrecio");
            // moveToFirst returns false on an empty result, so entity stays null and null is
            // returned.
            if (cursor.moveToFirst()) {
                LegacyTransaction obj = new LegacyTransaction();
                obj.id = cursor.getInt(columnIndexOrThrow);
                obj.fsId = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
                // Nullable integer columns are checked with isNull first, so SQL NULL becomes a
                // null Integer instead of whatever getInt would give for NULL.
                Object valueOf = cursor.isNull(columnIndexOrThrow3) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow3));
                obj.reconocimientoId = (Integer) valueOf;

                Object valueOf2 = cursor.isNull(columnIndexOrThrow4) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow4));
                obj.movimientoId = (Integer) valueOf2;

                String str = cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5);
                obj.texto = str;
                // Box coordinates go straight through getInt with no isNull check, so a NULL
                // coordinate cannot be told apart from a stored number.
                obj.boxTop = cursor.getInt(columnIndexOrThrow6);
                obj.boxBottom = cursor.getInt(columnIndexOrThrow7);
                obj.boxLeft = cursor.getInt(columnIndexOrThrow8);
                obj.boxRight = cursor.getInt(columnIndexOrThrow9);
                // ItemPrecio is kept as the stored text, or null, and is not parsed into a number
                // here.
                String string = cursor.isNull(columnIndexOrThrow10) ? null : cursor.getString(columnIndexOrThrow10);
                obj.precio = string;
                obj.boxPrecioTop = cursor.getInt(columnIndexOrThrow11);
                obj.boxPrecioBottom = cursor.getInt(columnIndexOrThrow12);
                obj.boxPrecioLeft = cursor.getInt(columnIndexOrThrow13);
                obj.boxPrecioRight = cursor.getInt(columnIndexOrThrow14);
                String str2 = cursor.isNull(columnIndexOrThrow15) ? null : cursor.getString(columnIndexOrThrow15);
                obj.reconocimientoFsId = str2;
                Object valueOf3 = cursor.isNull(columnIndexOrThrow16) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow16));
                obj.subcategoriaId = (Integer) valueOf3;

                // The date column is read as a long, or as null when it is NULL, and
                // FileExportUtils.longToDate builds the Date from that.
                Date localDate = FileExportUtils.longToDate(cursor.isNull(columnIndexOrThrow17) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow17)));
                obj.reconocimientoDate = localDate;
                // Any nonzero value maps to true; the literal 0 that this query selects maps to
                // false.
                obj.tempProductoOPrecio = cursor.getInt(columnIndexOrThrow18) != 0;

                entity = obj;
            }
            return entity;
        } finally {
            // Closing the cursor and releasing the query happen on every exit, including an
            // exception from a column lookup or from a read.
            cursor.close();
            __statement.release();
        }
    }

    /**
     * Lists every item of one recognition, each LEFT JOINed to its Movimiento row for that row's
     * FSId and amount. An item with ItemMovimientoId 12 and no Movimiento row 12 is still
     * returned, with movimientoFsId null and no amount text. An item whose movement id is NULL is
     * also returned.
     */
    public final ArrayList<LegacyTransaction> getByReconocimientoId(int reconocimientoId) {
        H0.r __statement = H0.r.r(1, "SELECT rItem.*, m.MovimientoFSId as ItemMovimientoFSId, 0 as ItemTempProductoOPrecio, m.MovimientoImporte as MovimientoImporte FROM ReconocimientoItem rItem LEFT JOIN Movimiento m ON rItem.ItemMovimientoId = m.MovimientoId WHERE ItemReconocimientoId = ? ");
        __statement.v(1, reconocimientoId);
        this.__db.b();
        Cursor cursor = AppUtils.queryCursor(this.__db, __statement, false);
        try {
            int columnIndexOrThrow = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemId");
            int columnIndexOrThrow2 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemFSId");
            int columnIndexOrThrow3 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemReconocimientoId");
            int columnIndexOrThrow4 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemMovimientoId");
            int columnIndexOrThrow5 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemTexto");
            int columnIndexOrThrow6 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxTop");
            int columnIndexOrThrow7 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxBottom");
            int columnIndexOrThrow8 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxLeft");
            int columnIndexOrThrow9 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxRight");
            int columnIndexOrThrow10 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemPrecio");
            int columnIndexOrThrow11 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxPrecioTop");
            int columnIndexOrThrow12 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxPrecioBottom");
            int columnIndexOrThrow13 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxPrecioLeft");
            int columnIndexOrThrow14 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxPrecioRight");
            int columnIndexOrThrow15 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemReconocimientoFSId");
            int columnIndexOrThrow16 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemReconocimientoSubcategoriaId");
            int columnIndexOrThrow17 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemReconocimientoDate");
            // ItemMovimientoFSId and MovimientoImporte come from the joined Movimiento row, not
            // from ReconocimientoItem, so they are read only by this query.
            int columnIndexOrThrow18 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemMovimientoFSId");
            int columnIndexOrThrow19 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemTempProductoOPrecio");
            int columnIndexOrThrow20 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "MovimientoImporte");
            // The list is sized to the cursor's row count, so it does not grow while rows are
            // added. No matching rows gives an empty list, never null.
            ArrayList<LegacyTransaction> entities = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                LegacyTransaction obj = new LegacyTransaction();
                // fsId holds this row's MovimientoImporte text, or stays null when the amount is
                // NULL. Because it is declared inside the loop, it starts as null on every row and
                // never carries over the previous row's amount.
                String fsId = null;
                obj.id = cursor.getInt(columnIndexOrThrow);
                obj.fsId = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
                Object valueOf = cursor.isNull(columnIndexOrThrow3) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow3));
                obj.reconocimientoId = (Integer) valueOf;

                Object valueOf2 = cursor.isNull(columnIndexOrThrow4) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow4));
                obj.movimientoId = (Integer) valueOf2;

                String str = cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5);
                obj.texto = str;
                obj.boxTop = cursor.getInt(columnIndexOrThrow6);
                obj.boxBottom = cursor.getInt(columnIndexOrThrow7);
                obj.boxLeft = cursor.getInt(columnIndexOrThrow8);
                obj.boxRight = cursor.getInt(columnIndexOrThrow9);
                String str2 = cursor.isNull(columnIndexOrThrow10) ? null : cursor.getString(columnIndexOrThrow10);
                obj.precio = str2;
                obj.boxPrecioTop = cursor.getInt(columnIndexOrThrow11);
                obj.boxPrecioBottom = cursor.getInt(columnIndexOrThrow12);
                obj.boxPrecioLeft = cursor.getInt(columnIndexOrThrow13);
                obj.boxPrecioRight = cursor.getInt(columnIndexOrThrow14);
                String str3 = cursor.isNull(columnIndexOrThrow15) ? null : cursor.getString(columnIndexOrThrow15);
                obj.reconocimientoFsId = str3;
                Object valueOf3 = cursor.isNull(columnIndexOrThrow16) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow16));
                obj.subcategoriaId = (Integer) valueOf3;

                Date localDate = FileExportUtils.longToDate(cursor.isNull(columnIndexOrThrow17) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow17)));
                obj.reconocimientoDate = localDate;
                // movimientoFsId is null both when the item has no Movimiento row and when that
                // row's FSId is NULL.
                obj.movimientoFsId = cursor.isNull(columnIndexOrThrow18) ? null : cursor.getString(columnIndexOrThrow18);
                obj.tempProductoOPrecio = cursor.getInt(columnIndexOrThrow19) != 0;
                // The amount is read as a string and not as a number, so
                // FileExportUtils.toBigDecimal receives the exact stored text.
                if (!cursor.isNull(columnIndexOrThrow20)) {
                    fsId = cursor.getString(columnIndexOrThrow20);
                }
                // toBigDecimal is called on every row, so it receives null for items with no
                // movement or no amount.
                obj.movimientoImporte = FileExportUtils.toBigDecimal(fsId);
                entities.add(obj);
            }
            return entities;
        } finally {
            cursor.close();
            __statement.release();
        }
    }

    /**
     * Maps every ReconocimientoItem row, unfiltered, into a RecognitionItemEntity. It reads only
     * the id, the recognition and movement links, the text, the price and the two boxes; the FSId,
     * recognition FSId, subcategory and date columns are never read.
     */
    public final ArrayList<RecognitionItemEntity> getAll() {
        H0.r __statement = H0.r.r(0, "SELECT * FROM ReconocimientoItem");
        this.__db.b();
        Cursor cursor = AppUtils.queryCursor(this.__db, __statement, false);
        try {
            int columnIndexOrThrow = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemId");
            int columnIndexOrThrow2 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemReconocimientoId");
            int columnIndexOrThrow3 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemMovimientoId");
            int columnIndexOrThrow4 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemTexto");
            int columnIndexOrThrow5 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxTop");
            int columnIndexOrThrow6 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxBottom");
            int columnIndexOrThrow7 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxLeft");
            int columnIndexOrThrow8 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxRight");
            int columnIndexOrThrow9 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemPrecio");
            int columnIndexOrThrow10 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxPrecioTop");
            int columnIndexOrThrow11 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxPrecioBottom");
            int columnIndexOrThrow12 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxPrecioLeft");
            int columnIndexOrThrow13 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxPrecioRight");
            // An empty table gives an empty list, never null.
            ArrayList<RecognitionItemEntity> entities = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                RecognitionItemEntity obj = new RecognitionItemEntity();
                obj.id = cursor.getInt(columnIndexOrThrow);
                // The two link columns keep NULL as a null Integer, as in the other readers.
                Object valueOf = cursor.isNull(columnIndexOrThrow2) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow2));
                obj.reconocimientoId = (Integer) valueOf;

                Object valueOf2 = cursor.isNull(columnIndexOrThrow3) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow3));
                obj.movimientoId = (Integer) valueOf2;

                String str = cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4);
                obj.texto = str;
                obj.boxTop = cursor.getInt(columnIndexOrThrow5);
                obj.boxBottom = cursor.getInt(columnIndexOrThrow6);
                obj.boxLeft = cursor.getInt(columnIndexOrThrow7);
                obj.boxRight = cursor.getInt(columnIndexOrThrow8);
                // The price stays text, and NULL stays null.
                obj.precio = cursor.isNull(columnIndexOrThrow9) ? null : cursor.getString(columnIndexOrThrow9);
                obj.boxPrecioTop = cursor.getInt(columnIndexOrThrow10);
                obj.boxPrecioBottom = cursor.getInt(columnIndexOrThrow11);
                obj.boxPrecioLeft = cursor.getInt(columnIndexOrThrow12);
                obj.boxPrecioRight = cursor.getInt(columnIndexOrThrow13);
                entities.add(obj);
            }
            return entities;
        } finally {
            cursor.close();
            __statement.release();
        }
    }

    /**
     * Returns every item whose ItemReconocimientoSubcategoriaId equals subcategoryId, mapped field
     * for field like getByMovimientoId but keeping every match. A row with a NULL subcategory
     * never satisfies the equality, so it is never returned.
     */
    public final ArrayList<LegacyTransaction> getBySubcategoryId(int subcategoryId) {
        H0.r __statement = H0.r.r(1, "SELECT *, 0 as ItemTempProductoOPrecio FROM ReconocimientoItem WHERE ItemReconocimientoSubcategoriaId = ? ");
        __statement.v(1, subcategoryId);
        this.__db.b();
        Cursor cursor = AppUtils.queryCursor(this.__db, __statement, false);
        try {
            int columnIndexOrThrow = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemId");
            int columnIndexOrThrow2 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemFSId");
            int columnIndexOrThrow3 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemReconocimientoId");
            int columnIndexOrThrow4 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemMovimientoId");
            int columnIndexOrThrow5 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemTexto");
            int columnIndexOrThrow6 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxTop");
            int columnIndexOrThrow7 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxBottom");
            int columnIndexOrThrow8 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxLeft");
            int columnIndexOrThrow9 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxRight");
            int columnIndexOrThrow10 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemPrecio");
            int columnIndexOrThrow11 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxPrecioTop");
            int columnIndexOrThrow12 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxPrecioBottom");
            int columnIndexOrThrow13 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxPrecioLeft");
            int columnIndexOrThrow14 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxPrecioRight");
            int columnIndexOrThrow15 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemReconocimientoFSId");
            int columnIndexOrThrow16 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemReconocimientoSubcategoriaId");
            int columnIndexOrThrow17 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemReconocimientoDate");
            int columnIndexOrThrow18 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemTempProductoOPrecio");
            // No matching rows gives an empty list, never null.
            ArrayList<LegacyTransaction> entities = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                LegacyTransaction obj = new LegacyTransaction();
                obj.id = cursor.getInt(columnIndexOrThrow);
                obj.fsId = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
                Object valueOf = cursor.isNull(columnIndexOrThrow3) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow3));
                obj.reconocimientoId = (Integer) valueOf;

                Object valueOf2 = cursor.isNull(columnIndexOrThrow4) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow4));
                obj.movimientoId = (Integer) valueOf2;

                String str = cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5);
                obj.texto = str;
                obj.boxTop = cursor.getInt(columnIndexOrThrow6);
                obj.boxBottom = cursor.getInt(columnIndexOrThrow7);
                obj.boxLeft = cursor.getInt(columnIndexOrThrow8);
                obj.boxRight = cursor.getInt(columnIndexOrThrow9);
                obj.precio = cursor.isNull(columnIndexOrThrow10) ? null : cursor.getString(columnIndexOrThrow10);
                obj.boxPrecioTop = cursor.getInt(columnIndexOrThrow11);
                obj.boxPrecioBottom = cursor.getInt(columnIndexOrThrow12);
                obj.boxPrecioLeft = cursor.getInt(columnIndexOrThrow13);
                obj.boxPrecioRight = cursor.getInt(columnIndexOrThrow14);
                String str2 = cursor.isNull(columnIndexOrThrow15) ? null : cursor.getString(columnIndexOrThrow15);
                obj.reconocimientoFsId = str2;
                Object valueOf3 = cursor.isNull(columnIndexOrThrow16) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow16));
                obj.subcategoriaId = (Integer) valueOf3;

                // The date is converted the same way as in the other readers, so a NULL date
                // column is passed to FileExportUtils.longToDate as null.
                Date localDate = FileExportUtils.longToDate(cursor.isNull(columnIndexOrThrow17) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow17)));
                obj.reconocimientoDate = localDate;
                obj.tempProductoOPrecio = cursor.getInt(columnIndexOrThrow18) != 0;
                entities.add(obj);
            }
            return entities;
        } finally {
            cursor.close();
            __statement.release();
        }
    }

    /**
     * Collects items whose subcategory belongs to categoryId. If subcategory 4 has
     * SubCategoriaCategoriaId 2, a call with 2 returns the items pointing at 4. The INNER JOIN
     * drops items whose subcategory id is NULL or matches no SubCategoria row.
     */
    public final ArrayList<LegacyTransaction> getBySubcategoryCategoryId(int categoryId) {
        // SELECT * also returns the SubCategoria columns. Only the Item-prefixed columns and the
        // literal flag are read, and looking them up by name keeps the extra joined columns from
        // shifting the mapping.
        H0.r __statement = H0.r.r(1, "SELECT *, 0 as ItemTempProductoOPrecio FROM ReconocimientoItem rItem INNER JOIN SubCategoria subcat ON rItem.ItemReconocimientoSubcategoriaId = subcat.SubCategoriaId WHERE subcat.SubCategoriaCategoriaId = ? ");
        __statement.v(1, categoryId);
        this.__db.b();
        Cursor cursor = AppUtils.queryCursor(this.__db, __statement, false);
        try {
            int columnIndexOrThrow = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemId");
            int columnIndexOrThrow2 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemFSId");
            int columnIndexOrThrow3 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemReconocimientoId");
            int columnIndexOrThrow4 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemMovimientoId");
            int columnIndexOrThrow5 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemTexto");
            int columnIndexOrThrow6 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxTop");
            int columnIndexOrThrow7 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxBottom");
            int columnIndexOrThrow8 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxLeft");
            int columnIndexOrThrow9 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxRight");
            int columnIndexOrThrow10 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemPrecio");
            int columnIndexOrThrow11 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxPrecioTop");
            int columnIndexOrThrow12 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxPrecioBottom");
            int columnIndexOrThrow13 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxPrecioLeft");
            int columnIndexOrThrow14 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemBoxPrecioRight");
            int columnIndexOrThrow15 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemReconocimientoFSId");
            int columnIndexOrThrow16 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemReconocimientoSubcategoriaId");
            int columnIndexOrThrow17 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemReconocimientoDate");
            int columnIndexOrThrow18 = FirestoreRecognitionSync.getColumnIndexOrThrow(cursor, "ItemTempProductoOPrecio");
            // The list is sized to the joined row count, and a category with no matching items
            // gives an empty list.
            ArrayList<LegacyTransaction> entities = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                LegacyTransaction obj = new LegacyTransaction();
                obj.id = cursor.getInt(columnIndexOrThrow);
                obj.fsId = cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2);
                Object valueOf = cursor.isNull(columnIndexOrThrow3) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow3));
                obj.reconocimientoId = (Integer) valueOf;

                Object valueOf2 = cursor.isNull(columnIndexOrThrow4) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow4));
                obj.movimientoId = (Integer) valueOf2;

                String str = cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5);
                obj.texto = str;
                obj.boxTop = cursor.getInt(columnIndexOrThrow6);
                obj.boxBottom = cursor.getInt(columnIndexOrThrow7);
                obj.boxLeft = cursor.getInt(columnIndexOrThrow8);
                obj.boxRight = cursor.getInt(columnIndexOrThrow9);
                obj.precio = cursor.isNull(columnIndexOrThrow10) ? null : cursor.getString(columnIndexOrThrow10);
                obj.boxPrecioTop = cursor.getInt(columnIndexOrThrow11);
                obj.boxPrecioBottom = cursor.getInt(columnIndexOrThrow12);
                obj.boxPrecioLeft = cursor.getInt(columnIndexOrThrow13);
                obj.boxPrecioRight = cursor.getInt(columnIndexOrThrow14);
                String str2 = cursor.isNull(columnIndexOrThrow15) ? null : cursor.getString(columnIndexOrThrow15);
                obj.reconocimientoFsId = str2;
                Object valueOf3 = cursor.isNull(columnIndexOrThrow16) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow16));
                obj.subcategoriaId = (Integer) valueOf3;

                Date localDate = FileExportUtils.longToDate(cursor.isNull(columnIndexOrThrow17) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow17)));
                obj.reconocimientoDate = localDate;
                // The flag is read from the literal 0 that this query adds, as in
                // getBySubcategoryId.
                obj.tempProductoOPrecio = cursor.getInt(columnIndexOrThrow18) != 0;
                entities.add(obj);
            }
            return entities;
        } finally {
            // Closing the cursor and releasing the query happen in finally, as in the other
            // readers.
            cursor.close();
            __statement.release();
        }
    }
}
