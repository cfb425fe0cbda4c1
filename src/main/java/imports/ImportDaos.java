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
        importDao = new InsertStatement(database, 2);
        batchLinkDao = new InsertStatement(database);
        importDeleter = new DeleteOrUpdateWriter(database, 11);
        importUpdater = new DeleteOrUpdateWriter(database, 12);
        invalidationTracker = new SubCategoryRoomStatement(database, 17);
        deleteByMovementStatement = new SubCategoryRoomStatement(database, 18);
    }

    /** Returns the new row's id. */
    public long insertImport(Import importItem) {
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
}
