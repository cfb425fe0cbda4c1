/*
 * Reads and writes rows of the tarjetacierre table through a RoomDatabase. Three lookups map rows
 * into CardClosing or Period objects, one maps all rows into CardClosingEntity, and insert and
 * deleteById write between calls to c and j on the database. Each read builds a RoomSQLiteQuery,
 * opens a cursor and maps rows by column index, then closes the cursor and releases the query in
 * finally on every exit. Writes go through adapter and statement objects created once in the
 * constructor and shared by later calls on this DAO. Each of the six methods calls b on the
 * database before it touches a cursor or statement.
 */
package app.recognition;

import H0.RoomDatabase;
import H0.RoomSQLiteQuery;
import M0.j_2;
import app.firestore.sync.FirestoreRecognitionSync;
import app.helpers.AppUtils;
import android.database.Cursor;
import app.util.AccountInsertAdapter;
import java.util.ArrayList;
import app.dates.FileExportUtils;
import finance.Period;
import z3.CardClosingEntity;

public final class CardClosingDao {
    public final SubCategoryRoomStatement clearStatement;
    public final SubCategoryRoomStatement deleteAllStatement;
    public final SubCategoryRoomStatement deleteByIdStatement;
    public final DeleteOrUpdateWriter deleteAdapter;
    public final AccountInsertAdapter insertAdapter;
    public final RoomDatabase database;
    public final SubCategoryRoomStatement updateStateStatement;
    public final DeleteOrUpdateWriter updateAdapter;

    /**
     * Creates the write helpers once, each on the same database with its own integer argument; the
     * methods below use the insert adapter and the delete-by-id statement.
     */
    public CardClosingDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new AccountInsertAdapter(roomDatabase, 29);
        this.updateAdapter = new DeleteOrUpdateWriter(roomDatabase, 5);
        this.deleteAdapter = new DeleteOrUpdateWriter(roomDatabase, 6);
        this.deleteAllStatement = new SubCategoryRoomStatement(roomDatabase, 2);
        new SubCategoryRoomStatement(roomDatabase, 3);
        this.updateStateStatement = new SubCategoryRoomStatement(roomDatabase, 4);
        this.deleteByIdStatement = new SubCategoryRoomStatement(roomDatabase, 5);
        this.clearStatement = new SubCategoryRoomStatement(roomDatabase, 6);
    }

    /**
     * Maps every row into a CardClosingEntity with id, start date, end date and account id. Rows
     * come in whatever order the unordered SELECT returns them, the fsId and state columns are not
     * read, and an empty table gives an empty list.
     */
    public final ArrayList findAll() {
        RoomSQLiteQuery r = RoomSQLiteQuery.r(0, "SELECT * FROM tarjetacierre");
        RoomDatabase roomDatabase = this.database;
        roomDatabase.b();
        Cursor queryCursor = AppUtils.queryCursor(roomDatabase, r, false);
        try {
            int columnIndexOrThrow = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "TarjetaCierreId");
            int columnIndexOrThrow2 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "TarjetaCierreFechaIni");
            int columnIndexOrThrow3 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "TarjetaCierreFechaFin");
            int columnIndexOrThrow4 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "TarjetaCierreCuentaId");
            ArrayList arrayList = new ArrayList(queryCursor.getCount());
            while (queryCursor.moveToNext()) {
                CardClosingEntity cardClosingEntity = new CardClosingEntity();
                cardClosingEntity.id = queryCursor.getInt(columnIndexOrThrow);
                // Dates are stored as longs. A NULL column passes null to longToDate instead of
                // calling getLong, and the result of longToDate is stored as is.
                cardClosingEntity.startDate = FileExportUtils.longToDate(queryCursor.isNull(columnIndexOrThrow2) ? null : Long.valueOf(queryCursor.getLong(columnIndexOrThrow2)));
                cardClosingEntity.endDate = FileExportUtils.longToDate(queryCursor.isNull(columnIndexOrThrow3) ? null : Long.valueOf(queryCursor.getLong(columnIndexOrThrow3)));
                cardClosingEntity.accountId = queryCursor.getInt(columnIndexOrThrow4);
                arrayList.add(cardClosingEntity);
            }
            return arrayList;
        } finally {
            // The cursor is closed before the query is released, on both normal return and
            // exception.
            queryCursor.close();
            r.release();
        }
    }

    /**
     * Returns the closing whose TarjetaCierreId equals i, including fsId and state, or null when
     * no row matches; only the first row of the cursor is read.
     */
    public final CardClosing findById(int i) {
        RoomSQLiteQuery r = RoomSQLiteQuery.r(1, "SELECT * FROM tarjetacierre WHERE TarjetaCierreId = ?");
        r.v(1, i);
        RoomDatabase roomDatabase = this.database;
        roomDatabase.b();
        Cursor queryCursor = AppUtils.queryCursor(roomDatabase, r, false);
        try {
            int columnIndexOrThrow = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "TarjetaCierreId");
            int columnIndexOrThrow2 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "TarjetaCierreFechaIni");
            int columnIndexOrThrow3 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "TarjetaCierreFechaFin");
            int columnIndexOrThrow4 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "TarjetaCierreCuentaId");
            int columnIndexOrThrow5 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "TarjetaCierreFSId");
            int columnIndexOrThrow6 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "TarjetaCierreEstado");
            CardClosing cardClosing = null;
            // moveToFirst is false when nothing matches, which leaves cardClosing null.
            if (queryCursor.moveToFirst()) {
                CardClosing cardClosing2 = new CardClosing();
                cardClosing2.id = queryCursor.getInt(columnIndexOrThrow);
                cardClosing2.startDate = FileExportUtils.longToDate(queryCursor.isNull(columnIndexOrThrow2) ? null : Long.valueOf(queryCursor.getLong(columnIndexOrThrow2)));
                cardClosing2.endDate = FileExportUtils.longToDate(queryCursor.isNull(columnIndexOrThrow3) ? null : Long.valueOf(queryCursor.getLong(columnIndexOrThrow3)));
                cardClosing2.accountId = queryCursor.getInt(columnIndexOrThrow4);
                // NULL in the fsId column stays null; state is read with getInt and no null check.
                if (queryCursor.isNull(columnIndexOrThrow5)) {
                    cardClosing2.fsId = null;
                } else {
                    cardClosing2.fsId = queryCursor.getString(columnIndexOrThrow5);
                }
                cardClosing2.state = queryCursor.getInt(columnIndexOrThrow6);
                cardClosing = cardClosing2;
            }
            return cardClosing;
        } finally {
            queryCursor.close();
            r.release();
        }
    }

    /**
     * Lists the closings of account i as Period objects, latest TarjetaCierreFechaFin first. Each
     * carries the account's CuentaFSId as accountFsId through the alias TarjetaCierreCuentaFSId.
     * Because the join is INNER, a closing whose account id matches no Cuenta row is left out.
     */
    public final ArrayList findByAccountId(int i) {
        RoomSQLiteQuery r = RoomSQLiteQuery.r(1, "SELECT tCierre.*, c.CuentaFSId as TarjetaCierreCuentaFSId FROM tarjetacierre tCierre INNER JOIN Cuenta c ON tCierre.TarjetaCierreCuentaId = c.CuentaId WHERE TarjetaCierreCuentaId = ? ORDER BY TarjetaCierreFechaFin DESC");
        r.v(1, i);
        RoomDatabase roomDatabase = this.database;
        roomDatabase.b();
        Cursor queryCursor = AppUtils.queryCursor(roomDatabase, r, false);
        try {
            int columnIndexOrThrow = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "TarjetaCierreId");
            int columnIndexOrThrow2 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "TarjetaCierreFechaIni");
            int columnIndexOrThrow3 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "TarjetaCierreFechaFin");
            int columnIndexOrThrow4 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "TarjetaCierreCuentaId");
            int columnIndexOrThrow5 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "TarjetaCierreFSId");
            int columnIndexOrThrow6 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "TarjetaCierreEstado");
            // The alias in the SELECT makes the joined column readable under its own name
            // alongside tCierre.*.
            int columnIndexOrThrow7 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "TarjetaCierreCuentaFSId");
            ArrayList arrayList = new ArrayList(queryCursor.getCount());
            while (queryCursor.moveToNext()) {
                Period period = new Period();
                period.id = queryCursor.getInt(columnIndexOrThrow);
                // str stays null unless the joined FS id column is non-NULL, and it is used only
                // for accountFsId.
                String str = null;
                period.startDate = FileExportUtils.longToDate(queryCursor.isNull(columnIndexOrThrow2) ? null : Long.valueOf(queryCursor.getLong(columnIndexOrThrow2)));
                period.endDate = FileExportUtils.longToDate(queryCursor.isNull(columnIndexOrThrow3) ? null : Long.valueOf(queryCursor.getLong(columnIndexOrThrow3)));
                period.accountId = queryCursor.getInt(columnIndexOrThrow4);
                if (queryCursor.isNull(columnIndexOrThrow5)) {
                    period.fsId = null;
                } else {
                    period.fsId = queryCursor.getString(columnIndexOrThrow5);
                }
                period.state = queryCursor.getInt(columnIndexOrThrow6);
                if (!queryCursor.isNull(columnIndexOrThrow7)) {
                    str = queryCursor.getString(columnIndexOrThrow7);
                }
                period.accountFsId = str;
                // For example, closings that end on the 10th and on the 20th of the same month
                // come back with the 20th first, then the 10th.
                arrayList.add(period);
            }
            return arrayList;
        } finally {
            queryCursor.close();
            r.release();
        }
    }

    /**
     * Looks up one closing by its FS id and returns it as a Period with accountFsId unset, or null
     * if no row is found. SQLite matches table names without regard to case, so TarjetaCierre here
     * is the same table as tarjetacierre in the other queries.
     */
    public final Period findByFsId(String str) {
        RoomSQLiteQuery r = RoomSQLiteQuery.r(1, "SELECT * FROM TarjetaCierre WHERE TarjetaCierreFSId = ?");
        // A null str goes through H on the query and a non-null str goes through j, both before
        // the query runs.
        if (str == null) {
            r.H(1);
        } else {
            r.j(1, str);
        }
        RoomDatabase roomDatabase = this.database;
        roomDatabase.b();
        Cursor queryCursor = AppUtils.queryCursor(roomDatabase, r, false);
        try {
            int columnIndexOrThrow = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "TarjetaCierreId");
            int columnIndexOrThrow2 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "TarjetaCierreFechaIni");
            int columnIndexOrThrow3 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "TarjetaCierreFechaFin");
            int columnIndexOrThrow4 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "TarjetaCierreCuentaId");
            int columnIndexOrThrow5 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "TarjetaCierreFSId");
            int columnIndexOrThrow6 = FirestoreRecognitionSync.getColumnIndexOrThrow(queryCursor, "TarjetaCierreEstado");
            Period period = null;
            if (queryCursor.moveToFirst()) {
                Period period2 = new Period();
                period2.id = queryCursor.getInt(columnIndexOrThrow);
                period2.startDate = FileExportUtils.longToDate(queryCursor.isNull(columnIndexOrThrow2) ? null : Long.valueOf(queryCursor.getLong(columnIndexOrThrow2)));
                period2.endDate = FileExportUtils.longToDate(queryCursor.isNull(columnIndexOrThrow3) ? null : Long.valueOf(queryCursor.getLong(columnIndexOrThrow3)));
                period2.accountId = queryCursor.getInt(columnIndexOrThrow4);
                if (queryCursor.isNull(columnIndexOrThrow5)) {
                    period2.fsId = null;
                } else {
                    period2.fsId = queryCursor.getString(columnIndexOrThrow5);
                }
                period2.state = queryCursor.getInt(columnIndexOrThrow6);
                period = period2;
            }
            return period;
        } finally {
            queryCursor.close();
            r.release();
        }
    }

    /**
     * Hands cardClosing to the insert adapter and returns the long it gives back unchanged. c is
     * called before the adapter and n only after the adapter returns, while j runs in finally on
     * every path, so an exception from the adapter skips n but still reaches j.
     */
    public final long insert(CardClosing cardClosing) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.b();
        roomDatabase.c();
        try {
            long i = this.insertAdapter.i(cardClosing);
            roomDatabase.n();
            return i;
        } finally {
            roomDatabase.j();
        }
    }

    /**
     * Runs the shared delete-by-id statement with i at position 1; the statement comes from a and
     * is given back through d in the outer finally. The inner try places e between c and n, with j
     * always following, so a failing e skips n. d runs whether or not any of these throw.
     */
    public final void deleteById(int i) {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.b();
        SubCategoryRoomStatement subCategoryRoomStatement = this.deleteByIdStatement;
        j_2 statement = subCategoryRoomStatement.a();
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
            subCategoryRoomStatement.d(statement);
        }
    }
}
