/*
 * Reads and writes the Categoria table through a Room-style database. Each cursor-reading method
 * builds a RoomSqlQuery, maps the cursor rows into Payee objects, and closes the cursor and
 * releases the query in a finally block. Each write method runs an adapter or shared statement
 * inside a transaction. Every read and write first calls assertNotMainThread, so callers must run
 * them off the main thread. The two observe methods instead return live data built by the database
 * tracker. The fields are typed Object and cast on each use, so these methods need the types the
 * RoomDb constructor stores, or the casts throw ClassCastException.
 */
package app.recognition;

import android.database.Cursor;

import app.adapter2.CompositeWrapper;
import repository.UpdateStatement;
import repository.DeleteStatement;
import app.cursors.CursorColumns;
import storage.StorageComponent;
import app.helpers.AppUtils;
import app.roomdb.RoomDb;
import app.roomdb.RoomLiveData;
import app.roomdb.RoomSqlQuery;
import app.roomdb.SharedStatement;
import wiring.TaskScheduler;
import app.sqlitedb.BoundStatement;
import app.util.AccountDeleteAdapter;
import app.util.AccountInsertAdapter;
import app.util.AccountUpdateAdapter;
import finance.Payee;

import java.util.ArrayList;

public final class CategoriaDao {
    // Typed as Object because the second constructor stores other components in the same fields.
    public final Object database;
    public final Object deleteAdapter;
    public final Object insertAdapter;
    public final Object deleteByIdStatement;
    /**
     * Cast to AccountUpdateAdapter in updateFsIdById, which binds the FS id to placeholder 1 and
     * the category id to placeholder 2.
     */
    public final Object updateFsIdStatement;
    public final Object updateAdapter;
    public final Object scheduler;

    /**
     * Every adapter and statement is built on the same helper, so writes made through them go to
     * the same database whose transactions the write methods open and close.
     */
    public CategoriaDao(RoomDb helper) {
        this.database = helper;
        this.insertAdapter = new AccountInsertAdapter(helper, 7);
        this.updateAdapter = new AccountDeleteAdapter(helper, 1);
        this.deleteAdapter = new AccountDeleteAdapter(helper, 2);
        new AccountUpdateAdapter(helper, 20);
        this.updateFsIdStatement = new AccountUpdateAdapter(helper, 21);
        this.deleteByIdStatement = new AccountUpdateAdapter(helper, 22);
        this.scheduler = new AccountUpdateAdapter(helper, 23);
    }

    public ArrayList getAll() {
        String item;
        boolean isNull;
        String fsId;
        // Selects every Categoria column plus six constant zero columns under sub-category names,
        // so each column the mapping reads exists. No SubCategoria rows are counted here, so
        // subCategoryCount is 0 for every row.
        RoomSqlQuery RPayee = RoomSqlQuery.acquire(0, "SELECT *, 0 as SubCategoriaId,0 as SubCategoriaIconIsColorful,0 as SubCategoriaCategoriaId, 0 as ItemId, 0 as SubCategoriaExclude, 0 as SubCategoriaCount FROM Categoria");
        RoomDb roomDB = (RoomDb) this.database;
        // The main-thread check comes before the query is run, so a wrong-thread call fails before
        // any cursor is opened.
        roomDB.assertNotMainThread();
        Cursor cur = a.a_2.q(roomDB, RPayee, false);
        try {
            // Column indexes are looked up once per cursor, before the loop, and reused for every
            // row.
            int rowID = CursorColumns.indexOf(cur, "CategoriaId");
            int theName = CursorColumns.indexOf(cur, "CategoriaNombre");
            int description_ = CursorColumns.indexOf(cur, "CategoriaDescripcion");
            int icono_ = CursorColumns.indexOf(cur, "CategoriaIcono");
            int iconIsColorful_ = CursorColumns.indexOf(cur, "CategoriaIconIsColorful");
            int color_ = CursorColumns.indexOf(cur, "CategoriaColor");
            int colorLight_ = CursorColumns.indexOf(cur, "CategoriaColorLight");
            int sign_ = CursorColumns.indexOf(cur, "CategoriaSigno");
            int tipo_ = CursorColumns.indexOf(cur, "CategoriaTipo");
            int fsId_ = CursorColumns.indexOf(cur, "CategoriaFSId");
            int exclude_ = CursorColumns.indexOf(cur, "CategoriaExclude");
            int subId_ = CursorColumns.indexOf(cur, "SubCategoriaId");
            int subIconIsColorful_ = CursorColumns.indexOf(cur, "SubCategoriaIconIsColorful");
            int subCatg_ = CursorColumns.indexOf(cur, "SubCategoriaCategoriaId");
            int item_ = CursorColumns.indexOf(cur, "ItemId");
            int exclude2_ = CursorColumns.indexOf(cur, "SubCategoriaExclude");
            int count_ = CursorColumns.indexOf(cur, "SubCategoriaCount");
            // Sized to the row count; an empty table yields an empty list, never null.
            ArrayList<Payee> _array = new ArrayList(cur.getCount());
            while (cur.moveToNext()) {
                Payee _item = new Payee();
                _item.id = cur.getInt(rowID);
                // Nullable text columns are tested with isNull first, so SQL NULL maps to a Java
                // null.
                isNull = cur.isNull(theName);
                if (isNull) {
                    item = null;
                } else {
                    item = cur.getString(theName);
                }
                _item.name = item;
                _item.description = cur.isNull(description_) ? null : cur.getString(description_);
                _item.icon = cur.isNull(icono_) ? null : cur.getString(icono_);
                // Stored integer flags become booleans: 0 is false and any other value, such as 1
                // or 2, is true.
                _item.iconIsColorful = cur.getInt(iconIsColorful_) != 0;
                _item.color = cur.isNull(color_) ? null : cur.getString(color_);
                _item.colorLight = cur.isNull(colorLight_) ? null : cur.getString(colorLight_);
                // Sign and type are copied as raw integers with no range check.
                _item.sign = cur.getInt(sign_);
                _item.type = cur.getInt(tipo_);
                if (cur.isNull(fsId_)) {
                    fsId = null;
                } else {
                    fsId = cur.getString(fsId_);
                }
                _item.fsId = fsId;
                _item.exclude = cur.getInt(exclude_) != 0;
                // These values come from the constant columns, so subCategoryId and itemId are 0
                // and subCategoryIconIsColorful is false.
                _item.subCategoryId = cur.getInt(subId_);
                _item.subCategoryIconIsColorful = cur.getInt(subIconIsColorful_) != 0;
                // read but not stored
                cur.getInt(subCatg_);
                _item.itemId = cur.getInt(item_);
                cur.getInt(exclude2_);
                _item.subCategoryCount = cur.getInt(count_);
                _array.add(_item);
            }
            return _array;
        } finally {
            // The cursor is closed and the acquired query released even when mapping throws, and
            // also after a normal return.
            cur.close();
            RPayee.release();
        }
    }

    /**
     * Returns the category whose CategoriaId equals id, or null when no row matches; LIMIT 1 means
     * at most one row is read.
     */
    public Payee findById(int id) {
        String item;
        RoomSqlQuery r = RoomSqlQuery.acquire(1, "SELECT *, 0 as SubCategoriaId,0 as SubCategoriaIconIsColorful,0 as SubCategoriaCategoriaId, 0 as ItemId, 0 as SubCategoriaExclude, 0 as SubCategoriaCount  FROM Categoria WHERE CategoriaId = ? LIMIT 1");
        r.bindLong(1, id);
        RoomDb roomDB = (RoomDb) this.database;
        roomDB.assertNotMainThread();
        Cursor cur = a.a_2.q(roomDB, r, false);
        boolean isNull;
        Payee _item;
        try {
            int rowID = CursorColumns.indexOf(cur, "CategoriaId");
            int theName = CursorColumns.indexOf(cur, "CategoriaNombre");
            int description_ = CursorColumns.indexOf(cur, "CategoriaDescripcion");
            int icono_ = CursorColumns.indexOf(cur, "CategoriaIcono");
            int iconIsColorful_ = CursorColumns.indexOf(cur, "CategoriaIconIsColorful");
            int color_ = CursorColumns.indexOf(cur, "CategoriaColor");
            int colorLight_ = CursorColumns.indexOf(cur, "CategoriaColorLight");
            int sign_ = CursorColumns.indexOf(cur, "CategoriaSigno");
            int tipo_ = CursorColumns.indexOf(cur, "CategoriaTipo");
            int fsId_ = CursorColumns.indexOf(cur, "CategoriaFSId");
            int exclude_ = CursorColumns.indexOf(cur, "CategoriaExclude");
            int subId_ = CursorColumns.indexOf(cur, "SubCategoriaId");
            int subIconIsColorful_ = CursorColumns.indexOf(cur, "SubCategoriaIconIsColorful");
            int subCatg_ = CursorColumns.indexOf(cur, "SubCategoriaCategoriaId");
            int item_ = CursorColumns.indexOf(cur, "ItemId");
            int exclude2_ = CursorColumns.indexOf(cur, "SubCategoriaExclude");
            int count_ = CursorColumns.indexOf(cur, "SubCategoriaCount");
            Payee _ret = null;
            // moveToFirst is false on an empty cursor, which leaves _ret null.
            if (cur.moveToFirst()) {
                _item = new Payee();
                _item.id = cur.getInt(rowID);
                isNull = cur.isNull(theName);
                if (isNull) {
                    item = null;
                } else {
                    item = cur.getString(theName);
                }
                _item.name = item;
                _item.description = cur.isNull(description_) ? null : cur.getString(description_);
                _item.icon = cur.isNull(icono_) ? null : cur.getString(icono_);
                // isNull is reused here as a scratch boolean for the flag columns; it no longer
                // holds a null test.
                if (cur.getInt(iconIsColorful_) != 0) {
                    isNull = true;
                } else {
                    isNull = false;
                }
                _item.iconIsColorful = isNull;
                _item.color = cur.isNull(color_) ? null : cur.getString(color_);
                _item.colorLight = cur.isNull(colorLight_) ? null : cur.getString(colorLight_);
                _item.sign = cur.getInt(sign_);
                _item.type = cur.getInt(tipo_);
                _item.fsId = cur.isNull(fsId_) ? null : cur.getString(fsId_);
                if (cur.getInt(exclude_) != 0) {
                    isNull = true;
                } else {
                    isNull = false;
                }
                _item.exclude = isNull;
                _item.subCategoryId = cur.getInt(subId_);
                if (cur.getInt(subIconIsColorful_) != 0) {
                    isNull = true;
                } else {
                    isNull = false;
                }
                _item.subCategoryIconIsColorful = isNull;
                // read but not stored
                cur.getInt(subCatg_);
                _item.itemId = cur.getInt(item_);
                cur.getInt(exclude2_);
                _item.subCategoryCount = cur.getInt(count_);
                _ret = _item;
            }
            return _ret;
        } finally {
            cur.close();
            r.release();
        }
    }

    /**
     * Returns the first category whose CategoriaFSId equals fsId, or null.
     */
    public Payee findByFsId(String fsId) {
        RoomSqlQuery _statement = RoomSqlQuery.acquire(1, "SELECT * , 0 as SubCategoriaId,0 as SubCategoriaIconIsColorful,0 as SubCategoriaCategoriaId, 0 as ItemId, 0 as SubCategoriaExclude, 0 as SubCategoriaCount FROM Categoria WHERE CategoriaFSId = ? LIMIT 1");
        // A null fsId binds SQL NULL. In SQL the comparison CategoriaFSId = NULL is never true, so
        // a null argument returns null rather than a row with no FS id.
        if (fsId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, fsId);
        }
        RoomDb roomDB = (RoomDb) this.database;
        roomDB.assertNotMainThread();
        Cursor cur = a.a_2.q(roomDB, _statement, false);
        boolean isNull;
        Payee _item;
        try {
            int rowID = CursorColumns.indexOf(cur, "CategoriaId");
            int theName = CursorColumns.indexOf(cur, "CategoriaNombre");
            int description_ = CursorColumns.indexOf(cur, "CategoriaDescripcion");
            int icono_ = CursorColumns.indexOf(cur, "CategoriaIcono");
            int iconIsColorful_ = CursorColumns.indexOf(cur, "CategoriaIconIsColorful");
            int color_ = CursorColumns.indexOf(cur, "CategoriaColor");
            int colorLight_ = CursorColumns.indexOf(cur, "CategoriaColorLight");
            int sign_ = CursorColumns.indexOf(cur, "CategoriaSigno");
            int tipo_ = CursorColumns.indexOf(cur, "CategoriaTipo");
            int fsId_ = CursorColumns.indexOf(cur, "CategoriaFSId");
            int exclude_ = CursorColumns.indexOf(cur, "CategoriaExclude");
            int subId_ = CursorColumns.indexOf(cur, "SubCategoriaId");
            int subIconIsColorful_ = CursorColumns.indexOf(cur, "SubCategoriaIconIsColorful");
            int subCatg_ = CursorColumns.indexOf(cur, "SubCategoriaCategoriaId");
            int item_ = CursorColumns.indexOf(cur, "ItemId");
            int exclude2_ = CursorColumns.indexOf(cur, "SubCategoriaExclude");
            int count_ = CursorColumns.indexOf(cur, "SubCategoriaCount");
            Payee _ret = null;
            if (cur.moveToFirst()) {
                _item = new Payee();
                _item.id = cur.getInt(rowID);
                isNull = cur.isNull(theName);
                String item;
                if (isNull) {
                    item = null;
                } else {
                    item = cur.getString(theName);
                }
                _item.name = item;
                _item.description = cur.isNull(description_) ? null : cur.getString(description_);
                _item.icon = cur.isNull(icono_) ? null : cur.getString(icono_);
                _item.iconIsColorful = cur.getInt(iconIsColorful_) != 0;
                _item.color = cur.isNull(color_) ? null : cur.getString(color_);
                _item.colorLight = cur.isNull(colorLight_) ? null : cur.getString(colorLight_);
                _item.sign = cur.getInt(sign_);
                _item.type = cur.getInt(tipo_);
                _item.fsId = cur.isNull(fsId_) ? null : cur.getString(fsId_);
                _item.exclude = cur.getInt(exclude_) != 0;
                _item.subCategoryId = cur.getInt(subId_);
                _item.subCategoryIconIsColorful = cur.getInt(subIconIsColorful_) != 0;
                // read but not stored
                cur.getInt(subCatg_);
                _item.itemId = cur.getInt(item_);
                cur.getInt(exclude2_);
                _item.subCategoryCount = cur.getInt(count_);
                _ret = _item;
            }
            return _ret;
        } finally {
            cur.close();
            _statement.release();
        }
    }

    /**
     * The arguments run in the opposite order to the placeholders: nombre binds to placeholder 1
     * and signo to placeholder 2.
     */
    public Payee findByNombreAndSigno(int signo, String nombre) {
        // SQLite's LIKE ignores ASCII case by default and treats % and _ as wildcards. For
        // example, "food" matches "Food" and "f%" matches any name starting with f. With LIMIT 1
        // and no ORDER BY, the query does not fix which row is returned when several match.
        RoomSqlQuery _statement = RoomSqlQuery.acquire(2, "SELECT *, 0 as SubCategoriaId,0 as SubCategoriaIconIsColorful,0 as SubCategoriaCategoriaId, 0 as ItemId, 0 as SubCategoriaExclude, 0 as SubCategoriaCount  FROM Categoria WHERE CategoriaNombre LIKE ? AND CategoriaSigno = ? LIMIT 1");
        if (nombre == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, nombre);
        }
        _statement.bindLong(2, signo);
        RoomDb roomDB = (RoomDb) this.database;
        roomDB.assertNotMainThread();
        Cursor cur = a.a_2.q(roomDB, _statement, false);
        Payee _item;
        try {
            int rowID = CursorColumns.indexOf(cur, "CategoriaId");
            int theName = CursorColumns.indexOf(cur, "CategoriaNombre");
            int description_ = CursorColumns.indexOf(cur, "CategoriaDescripcion");
            int icono_ = CursorColumns.indexOf(cur, "CategoriaIcono");
            int iconIsColorful_ = CursorColumns.indexOf(cur, "CategoriaIconIsColorful");
            int color_ = CursorColumns.indexOf(cur, "CategoriaColor");
            int colorLight_ = CursorColumns.indexOf(cur, "CategoriaColorLight");
            int sign_ = CursorColumns.indexOf(cur, "CategoriaSigno");
            int tipo_ = CursorColumns.indexOf(cur, "CategoriaTipo");
            int fsId_ = CursorColumns.indexOf(cur, "CategoriaFSId");
            int exclude_ = CursorColumns.indexOf(cur, "CategoriaExclude");
            int subId_ = CursorColumns.indexOf(cur, "SubCategoriaId");
            int subIconIsColorful_ = CursorColumns.indexOf(cur, "SubCategoriaIconIsColorful");
            int subCatg_ = CursorColumns.indexOf(cur, "SubCategoriaCategoriaId");
            int item_ = CursorColumns.indexOf(cur, "ItemId");
            int exclude2_ = CursorColumns.indexOf(cur, "SubCategoriaExclude");
            int count_ = CursorColumns.indexOf(cur, "SubCategoriaCount");
            Payee _ret = null;
            if (cur.moveToFirst()) {
                _item = new Payee();
                _item.id = cur.getInt(rowID);
                _item.name = cur.isNull(theName) ? null : cur.getString(theName);
                _item.description = cur.isNull(description_) ? null : cur.getString(description_);
                _item.icon = cur.isNull(icono_) ? null : cur.getString(icono_);
                _item.iconIsColorful = cur.getInt(iconIsColorful_) != 0;
                _item.color = cur.isNull(color_) ? null : cur.getString(color_);
                _item.colorLight = cur.isNull(colorLight_) ? null : cur.getString(colorLight_);
                _item.sign = cur.getInt(sign_);
                _item.type = cur.getInt(tipo_);
                _item.fsId = cur.isNull(fsId_) ? null : cur.getString(fsId_);
                _item.exclude = cur.getInt(exclude_) != 0;
                _item.subCategoryId = cur.getInt(subId_);
                _item.subCategoryIconIsColorful = cur.getInt(subIconIsColorful_) != 0;
                // read but not stored
                cur.getInt(subCatg_);
                _item.itemId = cur.getInt(item_);
                cur.getInt(exclude2_);
                _item.subCategoryCount = cur.getInt(count_);
                _ret = _item;
            }
            return _ret;
        } finally {
            cur.close();
            _statement.release();
        }
    }

    /**
     * Returns live data over the categories with the given sign, sorted by name.
     */
    public RoomLiveData observeBySigno(int signo) {
        // The correlated subquery counts SubCategoria rows per category, so a category with three
        // sub-categories gets a SubCategoriaCount of 3. The remaining sub-category columns are
        // constant zeros.
        RoomSqlQuery _statement = RoomSqlQuery.acquire(1, "SELECT *, (SELECT COUNT(*) FROM SubCategoria WHERE SubCategoriaCategoriaId = CategoriaId) AS SubCategoriaCount, 0 AS SubCategoriaId, 0 AS SubCategoriaIconIsColorful, 0 AS SubCategoriaCategoriaId, 0 AS ItemId, 0 as SubCategoriaExclude FROM Categoria WHERE CategoriaSigno = ? ORDER BY CategoriaNombre");
        _statement.bindLong(1, signo);
        // The bound statement is handed to CategoryLoader and is not released in this method.
        RoomLiveData liveData = ((RoomDb) this.database).tracker.createLiveData(new String[]{"SubCategoria", "Categoria"}, false, new CategoryLoader(this, _statement, 1));
        return liveData;
    }

    public RoomLiveData observeById(int id) {
        RoomSqlQuery RPayee = RoomSqlQuery.acquire(1, "SELECT *, 0 as SubCategoriaId,0 as SubCategoriaIconIsColorful,0 as SubCategoriaCategoriaId, 0 as ItemId, 0 as SubCategoriaExclude, 0 as SubCategoriaCount FROM Categoria WHERE CategoriaId = ?");
        RPayee.bindLong(1, id);
        // Only Categoria is tracked; this query's count is the constant 0 and reads nothing from
        // SubCategoria.
        RoomLiveData liveData = ((RoomDb) this.database).tracker.createLiveData(new String[]{"Categoria"}, false, new CategoryLoader(this, RPayee, 0));
        return liveData;
    }

    /**
     * Returns every category with the given sign, sorted by name, with the sub-category fields
     * filled from constant columns.
     */
    public ArrayList findWithSubCategoriaBySigno(int signo) {
        String item;
        boolean isNull;
        // The sub-category columns here are literals rather than SQL NULL, so the isNull checks
        // below are false for them and the literal values are stored.
        RoomSqlQuery _statement = RoomSqlQuery.acquire(1, "SELECT *,0 as SubCategoriaId,'' as SubCategoriaNombre,'' as SubCategoriaDescripcion,'' as SubCategoriaIcono,0 as SubCategoriaIconIsColorful,'' as SubCategoriaColor,'' as SubCategoriaColorLight,0 as SubCategoriaCategoriaId,0 as SubCategoriaExclude, 0 as SubCategoriaCount,'' as SubCategoriaFSId, 0 as ItemId  FROM Categoria where CategoriaSigno = ? ORDER BY CategoriaNombre");
        _statement.bindLong(1, signo);
        RoomDb roomDB = (RoomDb) this.database;
        roomDB.assertNotMainThread();
        Cursor cur = a.a_2.q(roomDB, _statement, false);
        try {
            int _cursorindexofCategoriaId = CursorColumns.indexOf(cur, "CategoriaId");
            int _cursorindexofCategoriaNombre = CursorColumns.indexOf(cur, "CategoriaNombre");
            int _cursorindexofCategoriaDescripcion = CursorColumns.indexOf(cur, "CategoriaDescripcion");
            int _cursorindexofCategoriaIcono = CursorColumns.indexOf(cur, "CategoriaIcono");
            int _cursorindexofCategoriaIconIsColorful = CursorColumns.indexOf(cur, "CategoriaIconIsColorful");
            int _cursorindexofCategoriaColor = CursorColumns.indexOf(cur, "CategoriaColor");
            int _cursorindexofCategoriaColorLight = CursorColumns.indexOf(cur, "CategoriaColorLight");
            int _cursorindexofCategoriaSigno = CursorColumns.indexOf(cur, "CategoriaSigno");
            int _cursorindexofCategoriaTipo = CursorColumns.indexOf(cur, "CategoriaTipo");
            int _cursorindexofCategoriaFSId = CursorColumns.indexOf(cur, "CategoriaFSId");
            int _cursorindexofCategoriaExclude = CursorColumns.indexOf(cur, "CategoriaExclude");
            int _cursorindexofSubCategoriaId = CursorColumns.indexOf(cur, "SubCategoriaId");
            int _cursorindexofSubCategoriaNombre = CursorColumns.indexOf(cur, "SubCategoriaNombre");
            int _cursorindexofSubCategoriaDescripcion = CursorColumns.indexOf(cur, "SubCategoriaDescripcion");
            int _cursorindexofSubCategoriaIcono = CursorColumns.indexOf(cur, "SubCategoriaIcono");
            int _cursorindexofSubCategoriaIconIsColorful = CursorColumns.indexOf(cur, "SubCategoriaIconIsColorful");
            int _cursorindexofSubCategoriaColor = CursorColumns.indexOf(cur, "SubCategoriaColor");
            int _cursorindexofSubCategoriaColorLight = CursorColumns.indexOf(cur, "SubCategoriaColorLight");
            int _cursorindexofSubCategoriaCategoriaId = CursorColumns.indexOf(cur, "SubCategoriaCategoriaId");
            int _cursorindexofSubCategoriaExclude = CursorColumns.indexOf(cur, "SubCategoriaExclude");
            int _cursorindexofSubCategoriaCount = CursorColumns.indexOf(cur, "SubCategoriaCount");
            int _cursorindexofSubCategoriaFSId = CursorColumns.indexOf(cur, "SubCategoriaFSId");
            int _cursorindexofItemId = CursorColumns.indexOf(cur, "ItemId");
            // Empty result gives an empty list.
            ArrayList<Payee> _array = new ArrayList(cur.getCount());
            while (cur.moveToNext()) {
                Payee _item = new Payee();
                _item.id = cur.getInt(_cursorindexofCategoriaId);
                boolean isNull2 = cur.isNull(_cursorindexofCategoriaNombre);
                if (isNull2) {
                    item = null;
                } else {
                    item = cur.getString(_cursorindexofCategoriaNombre);
                }
                _item.name = item;
                _item.description = cur.isNull(_cursorindexofCategoriaDescripcion) ? null : cur.getString(_cursorindexofCategoriaDescripcion);
                _item.icon = cur.isNull(_cursorindexofCategoriaIcono) ? null : cur.getString(_cursorindexofCategoriaIcono);
                _item.iconIsColorful = cur.getInt(_cursorindexofCategoriaIconIsColorful) != 0;
                _item.color = cur.isNull(_cursorindexofCategoriaColor) ? null : cur.getString(_cursorindexofCategoriaColor);
                _item.colorLight = cur.isNull(_cursorindexofCategoriaColorLight) ? null : cur.getString(_cursorindexofCategoriaColorLight);
                _item.sign = cur.getInt(_cursorindexofCategoriaSigno);
                _item.type = cur.getInt(_cursorindexofCategoriaTipo);
                _item.fsId = cur.isNull(_cursorindexofCategoriaFSId) ? null : cur.getString(_cursorindexofCategoriaFSId);
                _item.exclude = cur.getInt(_cursorindexofCategoriaExclude) != 0;
                _item.subCategoryId = cur.getInt(_cursorindexofSubCategoriaId);
                _item.subCategoryName = cur.isNull(_cursorindexofSubCategoriaNombre) ? null : cur.getString(_cursorindexofSubCategoriaNombre);
                // read but not stored
                if (!cur.isNull(_cursorindexofSubCategoriaDescripcion)) {
                    cur.getString(_cursorindexofSubCategoriaDescripcion);
                }
                _item.subCategoryIcon = cur.isNull(_cursorindexofSubCategoriaIcono) ? null : cur.getString(_cursorindexofSubCategoriaIcono);
                _item.subCategoryIconIsColorful = cur.getInt(_cursorindexofSubCategoriaIconIsColorful) != 0;
                isNull = cur.isNull(_cursorindexofSubCategoriaColor);
                String subColor;
                if (isNull) {
                    subColor = null;
                } else {
                    subColor = cur.getString(_cursorindexofSubCategoriaColor);
                }
                _item.subCategoryColor = subColor;
                // item is reset to null and reused for the light colour, so a NULL value maps to
                // null.
                item = null;
                if (!cur.isNull(_cursorindexofSubCategoriaColorLight)) {
                    item = cur.getString(_cursorindexofSubCategoriaColorLight);
                }
                _item.subCategoryColorLight = item;
                // These constant columns are read and discarded; no Payee field receives them.
                cur.getInt(_cursorindexofSubCategoriaCategoriaId);
                cur.getInt(_cursorindexofSubCategoriaExclude);
                _item.subCategoryCount = cur.getInt(_cursorindexofSubCategoriaCount);
                if (!cur.isNull(_cursorindexofSubCategoriaFSId)) {
                    cur.getString(_cursorindexofSubCategoriaFSId);
                }
                _item.itemId = cur.getInt(_cursorindexofItemId);
                _array.add(_item);
            }
            return _array;
        } finally {
            cur.close();
            _statement.release();
        }
    }

    /**
     * Inserts through the insert adapter inside a transaction and returns the id that
     * insertAndReturnId gives.
     */
    public long insert(CategoryItem item) {
        RoomDb roomDB = (RoomDb) this.database;
        roomDB.assertNotMainThread();
        roomDB.beginTransaction();
        long _result;
        try {
            _result = ((AccountInsertAdapter) this.insertAdapter).insertAndReturnId(item);
            // Success is marked only after the insert returns. If it throws, endTransaction runs
            // without success, the transaction rolls back, and the exception propagates.
            roomDB.setTransactionSuccessful();
        } finally {
            roomDB.endTransaction();
        }
        return _result;
    }

    /**
     * Runs the delete adapter's handle on the item inside a transaction. A failure rolls back and
     * propagates as in insert.
     */
    public void delete(CategoryItem item) {
        RoomDb roomDB = (RoomDb) this.database;
        roomDB.assertNotMainThread();
        roomDB.beginTransaction();
        try {
            ((AccountDeleteAdapter) this.deleteAdapter).handle(item);
            roomDB.setTransactionSuccessful();
        } finally {
            roomDB.endTransaction();
        }
    }

    /**
     * Same transaction pattern as delete, through the update adapter.
     */
    public void update(CategoryItem item) {
        RoomDb roomDB = (RoomDb) this.database;
        roomDB.assertNotMainThread();
        roomDB.beginTransaction();
        try {
            ((AccountDeleteAdapter) this.updateAdapter).handle(item);
            roomDB.setTransactionSuccessful();
        } finally {
            roomDB.endTransaction();
        }
    }

    /** The category with this id, or null. */
    public Payee getById(int id) {
        return findById(id);
    }

    /**
     * Acquires the shared statement, binds id to placeholder 1, and runs it as an update or delete
     * in a transaction.
     */
    public void deleteById(int id) {
        RoomDb roomDB = (RoomDb) this.database;
        roomDB.assertNotMainThread();
        SharedStatement stmt = (AccountUpdateAdapter) this.deleteByIdStatement;
        final BoundStatement _stmt = stmt.acquire();
        _stmt.bindLong(1, id);
        try {
            // The transaction is opened only after binding, and its inner finally ends it before
            // the statement is released.
            roomDB.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                roomDB.setTransactionSuccessful();
            } finally {
                roomDB.endTransaction();
            }
        } finally {
            // The statement is released in the outer finally, so it goes back even when
            // executeUpdateDelete throws.
            stmt.release(_stmt);
        }
    }

    /**
     * Same acquire, bind, transaction and release sequence as deleteById, with two placeholders.
     */
    public void updateFsIdById(int id, String fsId) {
        RoomDb roomDB = (RoomDb) this.database;
        roomDB.assertNotMainThread();
        SharedStatement stmt = (AccountUpdateAdapter) this.updateFsIdStatement;
        final BoundStatement _stmt = stmt.acquire();
        // A null fsId binds SQL NULL to placeholder 1.
        if (fsId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, fsId);
        }
        _stmt.bindLong(2, id);
        try {
            roomDB.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                roomDB.setTransactionSuccessful();
            } finally {
                roomDB.endTransaction();
            }
        } finally {
            stmt.release(_stmt);
        }
    }

    // Second use of this class: holds other components in the same fields, with a 150 ms scheduler.
    public CategoriaDao(StorageComponent database, StorageComponent insertAdapter, StorageComponent updateAdapter, StorageComponent deleteAdapter, UpdateStatement updateFsIdStatement, DeleteStatement deleteByIdStatement) {
        // The scheduler is assigned first, and the wrapper receives this before the other final
        // fields are set below.
        this.scheduler = TaskScheduler.create(150, new CompositeWrapper(this, 2));
        this.database = database;
        this.insertAdapter = insertAdapter;
        this.updateAdapter = updateAdapter;
        this.deleteAdapter = deleteAdapter;
        this.updateFsIdStatement = updateFsIdStatement;
        this.deleteByIdStatement = deleteByIdStatement;
    }

    /** Deletes the Categoria rows whose sync state (CategoriaEstado) equals status. */
    public final void deleteBySyncStatus(int status) {
        // The database field is passed uncast, as whatever the constructor stored, and status is
        // bound to the single placeholder.
        SyncStatusDelete.run(database, "DELETE FROM Categoria WHERE CategoriaEstado = ?", status);
    }
}
