/*
 * Stores CSV import records and their movement links through statement objects built once in the
 * constructor over the one database passed in. Each write method follows the same frame:
 * database.b() and c() first, the statement call inside try, n() only after that call returns, and
 * j() in finally. deleteByMovementId also borrows a statement from deleteByMovementStatement and
 * hands it back to d() afterwards. getAll only reads, building one Import per cursor row.
 */
package imports;

import app.recognition.DeleteOrUpdateWriter;
import app.recognition.InsertStatement;
import app.recognition.SubCategoryRoomStatement;

/**
 * The Import and MovimientoImport DAO: one Import row per CSV import, and one MovimientoImport
 * link (a BatchLink) per movement the import created, so an import can be undone.
 * invalidationTracker is the statement that removes an import's links.
 */
public final class ImportDaos {
    /**
     * The constructor sets database and db to the same object; the methods shown use database.
     */
    public final H0.RoomDatabase database;
    public final H0.RoomDatabase db;
    public final InsertStatement importDao;
    public final InsertStatement batchLinkDao;
    public final DeleteOrUpdateWriter importDeleter;
    public final DeleteOrUpdateWriter importUpdater;
    public final SubCategoryRoomStatement invalidationTracker;
    public final SubCategoryRoomStatement deleteByMovementStatement;

    public ImportDaos(H0.RoomDatabase database) {
        this.database = this.db = database;
        // The int picks the statement kind; batchLinkDao passes none and so gets the default kind.
        importDao = new InsertStatement(database, 2);
        batchLinkDao = new InsertStatement(database);
        importDeleter = new DeleteOrUpdateWriter(database, 11);
        importUpdater = new DeleteOrUpdateWriter(database, 12);
        invalidationTracker = new SubCategoryRoomStatement(database, 17);
        deleteByMovementStatement = new SubCategoryRoomStatement(database, 18);
    }

    /** Returns the new row's id. */
    public long insertImport(Import importItem) {
        // b() and c() run before the try, so j() in finally covers only the insert. If i() throws,
        // n() is skipped and j() still runs.
        database.b();
        database.c();
        try {
            long id = importDao.i(importItem);
            database.n();
            return id;
        } finally {
            database.j();
        }
    }

    public void deleteImport(Import importItem) {
        database.b();
        database.c();
        try {
            importDeleter.f(importItem);
            database.n();
        } finally {
            database.j();
        }
    }

    /** Removes the import link of one movement. */
    public void deleteByMovementId(int movementId) {
        database.b();
        // The statement is taken and given its argument before either try, so the outer finally
        // returns it to d() even when e() or the inner frame throws.
        M0.j_2 statement = deleteByMovementStatement.a();
        statement.v(1, movementId);
        try {
            database.c();
            try {
                statement.e();
                database.n();
            } finally {
                database.j();
            }
        } finally {
            deleteByMovementStatement.d(statement);
        }
    }
    /**
     * Every import (ActivityImport's list), as LiveData that is queried again whenever the Import
     * table changes.
     */
    public androidx.lifecycle.LiveData<java.util.List<Import>> getAll() {
        // The query is acquired once, outside the lambda, and the same object is reused each time
        // the lambda runs again.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM Import", 0);
        // Only the Import table is watched, so changes to MovimientoImport alone do not re-run the
        // query; false asks Room not to wrap the query in a transaction.
        return database.getInvalidationTracker().createLiveData(new String[]{"Import"}, false, () -> {
            android.database.Cursor cursor = androidx.room.util.DBUtil.query(database, query, false, null);
            try {
                // getCount sizes the list, so it need not grow while rows are added.
                java.util.List<Import> list = new java.util.ArrayList<>(cursor.getCount());
                int id = cursor.getColumnIndexOrThrow("ImportId");
                int date = cursor.getColumnIndexOrThrow("ImportFecha");
                int accounts = cursor.getColumnIndexOrThrow("CuentasCount");
                int movements = cursor.getColumnIndexOrThrow("MovimientosCount");
                int categories = cursor.getColumnIndexOrThrow("CategoriasCount");
                int subcategories = cursor.getColumnIndexOrThrow("SubcategoriasCount");
                int tags = cursor.getColumnIndexOrThrow("EtiquetasCount");
                while (cursor.moveToNext()) {
                    Import item = new Import();
                    item.id = cursor.getInt(id);
                    // The column holds epoch milliseconds: 0 becomes the Date at the epoch, and a
                    // NULL column gives a null date rather than a Date.
                    item.date = cursor.isNull(date) ? null : new java.util.Date(cursor.getLong(date));
                    item.accountsCount = cursor.getInt(accounts);
                    item.movementsCount = cursor.getInt(movements);
                    item.categoriesCount = cursor.getInt(categories);
                    item.subcategoriesCount = cursor.getInt(subcategories);
                    item.tagsCount = cursor.getInt(tags);
                    list.add(item);
                }
                return list;
            } finally {
                cursor.close();
            }
        });
    }
}
