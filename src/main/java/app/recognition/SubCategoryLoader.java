/*
 * Runs a prepared Room query against the DAO's database and maps its rows to SubCategoryEntity
 * objects, with the mode set at construction choosing both the result shape and how columns are
 * located. Modes 0 and 1 read columns by fixed position, 0 through 19. Mode 0 returns every row as
 * a list, and mode 1 returns only the first row, or null when there are none. Any other mode finds
 * columns by name and returns a list. Each branch closes its cursor in a finally block, and the
 * shared prepared statement is released only when finalize runs.
 */
package app.recognition;

import android.database.Cursor;

import db.RoomSqlQuery;
import finance.SubCategoryEntity;
import q3.SubCategoryDao;
import app.helpers.AppUtils;
import app.firestore.sync.FirestoreRecognitionSync;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * The whole query runs inside call(), so the caller decides which thread does the database work.
 */
public final class SubCategoryLoader implements Callable {
    /**
     * 0 gives a positional list, 1 gives a positional single entity, and any other value gives a
     * name-based list.
     */
    public final int mode;
    /**
     * Only its database field is read, and it is passed directly to the query helper.
     */
    public final SubCategoryDao dao;
    /**
     * Reused by every call() and released in finalize, not after each query.
     */
    public final RoomSqlQuery statement;

    /**
     * The mode is passed last, after the DAO and the statement.
     */
    public SubCategoryLoader(SubCategoryDao subCategoryDao, RoomSqlQuery roomSQLiteQuery, int i) {
        this.mode = i;
        this.dao = subCategoryDao;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        SubCategoryEntity subCategoryEntity;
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
                // The cursor is closed in the finally block even if mapping a row throws.
                Cursor query = AppUtils.queryCursor(this.dao.database, this.statement, false);
                try {
                    // The capacity comes from the row count. No rows yields an empty list, not
                    // null.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        SubCategoryEntity subCategoryEntity2 = new SubCategoryEntity();
                        // Fixed positions assume the statement selects its columns in one exact
                        // order. Reordering that SELECT would put values into the wrong fields
                        // without any error.
                        subCategoryEntity2.id = query.getInt(0);
                        // z starts true and is cleared only when position 2 holds 0, so a stored 5
                        // gives true, matching the != 0 test in the other branches.
                        boolean z = true;
                        subCategoryEntity2.name = query.isNull(1) ? null : query.getString(1);
                        if (query.getInt(2) == 0) {
                            z = false;
                        }
                        subCategoryEntity2.iconIsColorful = z;
                        subCategoryEntity2.color = query.isNull(3) ? null : query.getString(3);
                        subCategoryEntity2.colorLight = query.isNull(4) ? null : query.getString(4);
                        subCategoryEntity2.icon = query.isNull(5) ? null : query.getString(5);
                        subCategoryEntity2.categoryId = query.getInt(6);
                        subCategoryEntity2.fsId = query.isNull(7) ? null : query.getString(7);
                        subCategoryEntity2.exclude = query.getInt(8) != 0;
                        subCategoryEntity2.parentCategoryId = query.getInt(9);
                        // categoryName, which comes from position 10, is filled only by the
                        // positional branches. The name-based branch never sets it.
                        subCategoryEntity2.categoryName = query.isNull(10) ? null : query.getString(10);
                        subCategoryEntity2.categorySign = query.getInt(11);
                        subCategoryEntity2.categoryType = query.getInt(12);
                        query.getInt(13);
                        if (!query.isNull(14)) {
                            query.getString(14);
                        }
                        // itemId comes from position 15, which follows the same fixed layout as
                        // the rest of this row.
                        subCategoryEntity2.itemId = query.getInt(15);
                        query.getInt(16);
                        if (!query.isNull(17)) {
                            query.getString(17);
                        }
                        if (!query.isNull(18)) {
                            query.getString(18);
                        }
                        // Position 19 is the last one read, so the statement must return at least
                        // 20 columns.
                        subCategoryEntity2.categoryFsId = query.isNull(19) ? null : query.getString(19);
                        arrayList.add(subCategoryEntity2);
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
            case 1:
                // Mode 1 uses the same 20-column layout as mode 0 but keeps a single row.
                Cursor query2 = AppUtils.queryCursor(this.dao.database, this.statement, false);
                try {
                    subCategoryEntity = null;
                    // An empty result leaves the entity null. With several rows, only the first is
                    // mapped and the rest are ignored.
                    if (query2.moveToFirst()) {
                        SubCategoryEntity subCategoryEntity3 = new SubCategoryEntity();
                        subCategoryEntity3.id = query2.getInt(0);
                        subCategoryEntity3.name = query2.isNull(1) ? null : query2.getString(1);
                        subCategoryEntity3.iconIsColorful = query2.getInt(2) != 0;
                        subCategoryEntity3.color = query2.isNull(3) ? null : query2.getString(3);
                        subCategoryEntity3.colorLight = query2.isNull(4) ? null : query2.getString(4);
                        subCategoryEntity3.icon = query2.isNull(5) ? null : query2.getString(5);
                        subCategoryEntity3.categoryId = query2.getInt(6);
                        subCategoryEntity3.fsId = query2.isNull(7) ? null : query2.getString(7);
                        subCategoryEntity3.exclude = query2.getInt(8) != 0;
                        subCategoryEntity3.parentCategoryId = query2.getInt(9);
                        subCategoryEntity3.categoryName = query2.isNull(10) ? null : query2.getString(10);
                        subCategoryEntity3.categorySign = query2.getInt(11);
                        subCategoryEntity3.categoryType = query2.getInt(12);
                        query2.getInt(13);
                        if (!query2.isNull(14)) {
                            query2.getString(14);
                        }
                        subCategoryEntity3.itemId = query2.getInt(15);
                        query2.getInt(16);
                        if (!query2.isNull(17)) {
                            query2.getString(17);
                        }
                        if (!query2.isNull(18)) {
                            query2.getString(18);
                        }
                        subCategoryEntity3.categoryFsId = query2.isNull(19) ? null : query2.getString(19);
                        // The entity is assigned only after every field is set, so a row that
                        // fails partway through is never returned.
                        subCategoryEntity = subCategoryEntity3;
                    }
                    return subCategoryEntity;
                } finally {
                    query2.close();
                }
            default:
                // Columns are found by name, so this statement's layout can differ from the
                // positional branches.
                Cursor query3 = AppUtils.queryCursor(this.dao.database, this.statement, false);
                try {
                    columnIndexOrThrow = FirestoreRecognitionSync.getColumnIndexOrThrow(query3, "SubCategoriaId");
                    columnIndexOrThrow2 = FirestoreRecognitionSync.getColumnIndexOrThrow(query3, "SubCategoriaNombre");
                    columnIndexOrThrow3 = FirestoreRecognitionSync.getColumnIndexOrThrow(query3, "SubCategoriaDescripcion");
                    columnIndexOrThrow4 = FirestoreRecognitionSync.getColumnIndexOrThrow(query3, "SubCategoriaIcono");
                    columnIndexOrThrow5 = FirestoreRecognitionSync.getColumnIndexOrThrow(query3, "SubCategoriaIconIsColorful");
                    columnIndexOrThrow6 = FirestoreRecognitionSync.getColumnIndexOrThrow(query3, "SubCategoriaColor");
                    columnIndexOrThrow7 = FirestoreRecognitionSync.getColumnIndexOrThrow(query3, "SubCategoriaColorLight");
                    columnIndexOrThrow8 = FirestoreRecognitionSync.getColumnIndexOrThrow(query3, "SubCategoriaCategoriaId");
                    columnIndexOrThrow9 = FirestoreRecognitionSync.getColumnIndexOrThrow(query3, "SubCategoriaFSId");
                    columnIndexOrThrow10 = FirestoreRecognitionSync.getColumnIndexOrThrow(query3, "SubCategoriaExclude");
                    columnIndexOrThrow11 = FirestoreRecognitionSync.getColumnIndexOrThrow(query3, "CategoriaId");
                    columnIndexOrThrow12 = FirestoreRecognitionSync.getColumnIndexOrThrow(query3, "CategoriaIconIsColorful");
                    columnIndexOrThrow13 = FirestoreRecognitionSync.getColumnIndexOrThrow(query3, "CategoriaSigno");
                    columnIndexOrThrow14 = FirestoreRecognitionSync.getColumnIndexOrThrow(query3, "CategoriaTipo");
                    columnIndexOrThrow15 = FirestoreRecognitionSync.getColumnIndexOrThrow(query3, "ItemId");
                    columnIndexOrThrow16 = FirestoreRecognitionSync.getColumnIndexOrThrow(query3, "CategoriaExclude");
                    // Presizing to the row count is an optimization only. An empty cursor still
                    // returns an empty list.
                    ArrayList arrayList2 = new ArrayList(query3.getCount());
                    while (query3.moveToNext()) {
                        SubCategoryEntity subCategoryEntity4 = new SubCategoryEntity();
                        subCategoryEntity4.id = query3.getInt(columnIndexOrThrow);
                        subCategoryEntity4.name = query3.isNull(columnIndexOrThrow2) ? null : query3.getString(columnIndexOrThrow2);
                        // description is set only in this branch. The positional branches leave it
                        // untouched.
                        subCategoryEntity4.description = query3.isNull(columnIndexOrThrow3) ? null : query3.getString(columnIndexOrThrow3);
                        subCategoryEntity4.icon = query3.isNull(columnIndexOrThrow4) ? null : query3.getString(columnIndexOrThrow4);
                        subCategoryEntity4.iconIsColorful = query3.getInt(columnIndexOrThrow5) != 0;
                        subCategoryEntity4.color = query3.isNull(columnIndexOrThrow6) ? null : query3.getString(columnIndexOrThrow6);
                        subCategoryEntity4.colorLight = query3.isNull(columnIndexOrThrow7) ? null : query3.getString(columnIndexOrThrow7);
                        // categoryId comes from SubCategoriaCategoriaId, while parentCategoryId
                        // below comes from CategoriaId, so the two can hold different values for a
                        // row.
                        subCategoryEntity4.categoryId = query3.getInt(columnIndexOrThrow8);
                        subCategoryEntity4.fsId = query3.isNull(columnIndexOrThrow9) ? null : query3.getString(columnIndexOrThrow9);
                        // Any nonzero value makes exclude true, for example 1 gives true and 0
                        // gives false.
                        subCategoryEntity4.exclude = query3.getInt(columnIndexOrThrow10) != 0;
                        subCategoryEntity4.parentCategoryId = query3.getInt(columnIndexOrThrow11);
                        query3.getInt(columnIndexOrThrow12);
                        subCategoryEntity4.categorySign = query3.getInt(columnIndexOrThrow13);
                        subCategoryEntity4.categoryType = query3.getInt(columnIndexOrThrow14);
                        subCategoryEntity4.itemId = query3.getInt(columnIndexOrThrow15);
                        query3.getInt(columnIndexOrThrow16);
                        arrayList2.add(subCategoryEntity4);
                    }
                    // The list keeps the cursor's row order, since each row is appended as it is
                    // visited.
                    return arrayList2;
                } finally {
                    // The cursor is closed after the list is built or after an exception, while
                    // the statement stays open for reuse.
                    query3.close();
                }
        }
    }

    @Override
    public final void finalize() {
        switch (this.mode) {
            case 0:
                this.statement.release();
                return;
            case 1:
                this.statement.release();
                return;
            default:
                this.statement.release();
                return;
        }
    }
}
