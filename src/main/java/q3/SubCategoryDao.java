/*
 * Reads subcategory rows, alone or inner-joined to their Categoria row, into SubCategoryEntity
 * objects or, in one query, Payee objects, and writes them through helpers built in the
 * constructor. Each one-shot read builds an H0.r statement with as many slots as the SQL has
 * placeholders, binds them from position 1, calls database.b(), opens a cursor with
 * AppUtils.queryCursor, maps rows by column name or fixed position, then closes the cursor and
 * releases the statement in finally. Single-row reads use LIMIT 1 and return null on an empty
 * cursor; list reads return a possibly empty list. Writes run between database.c() and j(),
 * calling n() only after the work returns normally.
 */
package q3;

import android.database.Cursor;

import app.helpers.AppUtils;
import app.firestore.sync.FirestoreRecognitionSync;
import app.util.AccountInsertAdapter;
import app.recognition.BudgetStatements;
import app.recognition.DeleteOrUpdateWriter;
import app.recognition.SubCategoryItem;
import app.recognition.SubCategoryLoader;
import app.recognition.SubCategoryRoomStatement;
import finance.SubCategoryEntity;
import finance.Payee;

import java.util.ArrayList;

/**
 * Data access for the SubCategoria table. Some queried columns are read from the cursor
 * without being stored in the resulting objects.
 */
public final class SubCategoryDao {
    /**
     * Shared by every method; each method that runs SQL itself, apart from observeByCategoryId,
     * calls its b() before anything else, and observeByCategoryId goes through its e field
     * instead.
     */
    public final H0.p_2 database;
    /**
     * Used by insertSubCategory, which calls i with one item and returns its long result, and by
     * insertAll, which calls h with the whole varargs array; both calls sit inside the database's
     * c()/j() bracket.
     */
    public final AccountInsertAdapter insertAdapter;
    /**
     * Same class as deleteAdapter, built from the same database with 4 instead of 3; which of the
     * two fields a method uses is the only difference in code between update and
     * deleteSubCategory, so swapping them swaps the two operations' paths.
     */
    public final DeleteOrUpdateWriter updateAdapter;
    public final DeleteOrUpdateWriter deleteAdapter;

    public final BudgetStatements clearStatement;
    /**
     * Used only by updateFsId, which takes a statement from it with a(), binds the FSId at
     * position 1 and the row id at position 2, and gives the statement back through d() in a
     * finally block around the write.
     */
    public final BudgetStatements updateFsIdStatement;
    public final SubCategoryRoomStatement deleteAllStatement;
    public final SubCategoryRoomStatement deleteByIdStatement;
    /** Removes the subcategories in one sync state (LoadStepListener step 3 clears state 1). */
    public final H0.x_2 deleteStatement;

    /**
     * Builds every helper eagerly from the one database handle, so a DAO instance holds its own
     * adapters and statements for its whole life. The integer arguments are passed through
     * unchanged and are what tell apart helpers of the same class, such as clearStatement (27) and
     * updateFsIdStatement (29).
     */
    public SubCategoryDao(H0.p_2 database) {
        this.database = database;
        this.insertAdapter = new AccountInsertAdapter(database, 28);
        this.updateAdapter = new DeleteOrUpdateWriter(database, 4);
        this.deleteAdapter = new DeleteOrUpdateWriter(database, 3);
        this.clearStatement = new BudgetStatements(database, 27);
        new BudgetStatements(database, 28);
        this.updateFsIdStatement = new BudgetStatements(database, 29);
        this.deleteAllStatement = new SubCategoryRoomStatement(database, 0);
        this.deleteByIdStatement = new SubCategoryRoomStatement(database, 1);
        // createQuery supplies the SQL text for this helper; the text has one placeholder,
        // compared with = against SubCategoriaEstado, so rows whose SubCategoriaEstado is NULL
        // never match whatever value is bound.
        this.deleteStatement = new H0.x_2(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM SubCategoria WHERE SubCategoriaEstado = ?";
            }
        };
    }

    /** The subcategories of one category (a Payee is a Categoria row). */
    public final ArrayList getForPayee(int payeeId) {
        // Delegates unchanged, so the result is the Payee list built by
        // getSubCategoriesByCategoryId, empty rather than null when the category has no
        // subcategories.
        return getSubCategoriesByCategoryId(payeeId);
    }

    /**
     * Builds one Payee per SubCategoria row whose SubCategoriaCategoriaId equals categoryId,
     * sorted by SubCategoriaNombre. Only SubCategoria is queried, so every category-side value the
     * Payee needs comes from a literal 0 in the select list rather than from a Categoria row. The
     * list is empty, never null, when no row matches.
     */
    public final ArrayList getSubCategoriesByCategoryId(int categoryId) {
        // The s.X as X aliases repeat columns that * already brings from the same row, so both
        // copies of such a name hold the same value. The literals after * give the lookups below a
        // CategoriaId, CategoriaTipo, CategoriaSigno, CategoriaIconIsColorful, ItemId,
        // CategoriaExclude and SubCategoriaCount column to find even though no Categoria table is
        // read.
        String sql = "SELECT *, 0 as CategoriaId, 0 as CategoriaTipo, 0 as CategoriaSigno, 0 CategoriaIconIsColorful, 0 as ItemId, s.SubCategoriaId as SubCategoriaId,s.SubCategoriaNombre as SubCategoriaNombre,s.SubCategoriaDescripcion as SubCategoriaDescripcion,s.SubCategoriaIcono as SubCategoriaIcono,s.SubCategoriaIconIsColorful as SubCategoriaIconIsColorful,s.SubCategoriaColor as SubCategoriaColor,s.SubCategoriaColorLight as SubCategoriaColorLight,s.SubCategoriaCategoriaId as SubCategoriaCategoriaId,s.SubCategoriaFSId as SubCategoriaFSId, 0 as CategoriaExclude,0 as SubCategoriaCount  FROM SubCategoria s WHERE SubCategoriaCategoriaId = ? ORDER BY SubCategoriaNombre";
        // The 1 passed to r matches the single ? in the SQL, as every query here passes its own
        // placeholder count; v then binds categoryId at position 1, counting from 1.
        H0.r statement = H0.r.r(1, sql);
        statement.v(1, categoryId);
        H0.p_2 database = this.database;
        // b() is called before the cursor is opened, the same order every one-shot read in this
        // DAO follows.
        database.b();
        // From here on everything sits in try, so the finally block closes the cursor and releases
        // the statement even if mapping a row throws.
        Cursor cursor = AppUtils.queryCursor(database, statement, false);
        try {
            // Positions are looked up by name once, before any row is read, and reused for every
            // row; each result is handed to Cursor getters as a column index, so the order of
            // columns in the SQL does not matter to this method.
            int subCategoryIdIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaId");
            int subCategoryNameIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaNombre");
            int subCategoryDescriptionIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaDescripcion");
            int subCategoryIconIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaIcono");
            int subCategoryIconIsColorfulIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaIconIsColorful");
            int subCategoryColorIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaColor");
            int subCategoryColorLightIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaColorLight");
            int subCategoryCategoryIdIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaCategoriaId");
            int subCategoryFsIdIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaFSId");
            int subCategoryExcludeIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaExclude");
            int categoryIdIndex = FirestoreRecognitionSync.l(cursor, "CategoriaId");
            int categoryTypeIndex = FirestoreRecognitionSync.l(cursor, "CategoriaTipo");
            int categorySignIndex = FirestoreRecognitionSync.l(cursor, "CategoriaSigno");
            int categoryIconIsColorfulIndex = FirestoreRecognitionSync.l(cursor, "CategoriaIconIsColorful");
            int itemIdIndex = FirestoreRecognitionSync.l(cursor, "ItemId");
            int categoryExcludeIndex = FirestoreRecognitionSync.l(cursor, "CategoriaExclude");
            int subCategoryCountIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaCount");
            // The capacity equals the row count, so adding each row never grows the list; zero
            // rows gives an empty list.
            ArrayList<Payee> result = new ArrayList<>(cursor.getCount());
            // A fresh cursor sits before the first row, so the first moveToNext lands on row 0 and
            // the loop stops after the last row.
            while (cursor.moveToNext()) {
                Payee payee = new Payee();
                // Integer columns are read with getInt and no isNull check; text columns below are
                // guarded by isNull so a SQL NULL becomes a Java null.
                payee.subCategoryId = cursor.getInt(subCategoryIdIndex);
                if (cursor.isNull(subCategoryNameIndex)) {
                    payee.subCategoryName = null;
                } else {
                    payee.subCategoryName = cursor.getString(subCategoryNameIndex);
                }
                // label copies the name just stored, so both are null together when
                // SubCategoriaNombre is NULL.
                payee.label = payee.subCategoryName;
                if (!cursor.isNull(subCategoryDescriptionIndex)) {
                    cursor.getString(subCategoryDescriptionIndex);
                }
                if (cursor.isNull(subCategoryIconIndex)) {
                    payee.iconName = null;
                } else {
                    payee.iconName = cursor.getString(subCategoryIconIndex);
                }
                // Flags are integers in SQLite and are turned into booleans with != 0, so 1 and
                // any other nonzero value such as 2 give true, and 0 gives false.
                boolean subCategoryIconIsColorful = cursor.getInt(subCategoryIconIsColorfulIndex) != 0;
                payee.useCustomColor = subCategoryIconIsColorful;
                // The Payee fields do not follow the column names: customColor takes
                // SubCategoriaColor and defaultColor takes SubCategoriaColorLight, so a change to
                // either column must keep this pairing.
                if (cursor.isNull(subCategoryColorIndex)) {
                    payee.customColor = null;
                } else {
                    payee.customColor = cursor.getString(subCategoryColorIndex);
                }
                if (cursor.isNull(subCategoryColorLightIndex)) {
                    payee.defaultColor = null;
                } else {
                    payee.defaultColor = cursor.getString(subCategoryColorLightIndex);
                }
                cursor.getInt(subCategoryCategoryIdIndex);
                if (!cursor.isNull(subCategoryFsIdIndex)) {
                    cursor.getString(subCategoryFsIdIndex);
                }
                cursor.getInt(subCategoryExcludeIndex);
                // categoryId, type, sign, iconIsColorful and itemId are read from columns the
                // select list defines as literal 0, since this query reads no Categoria row.
                payee.categoryId = cursor.getInt(categoryIdIndex);
                payee.type = cursor.getInt(categoryTypeIndex);
                payee.sign = cursor.getInt(categorySignIndex);
                boolean categoryIconIsColorful = cursor.getInt(categoryIconIsColorfulIndex) != 0;
                payee.iconIsColorful = categoryIconIsColorful;
                payee.itemId = cursor.getInt(itemIdIndex);
                // exclude comes from CategoriaExclude, which is a literal 0 in this query.
                // SubCategoriaExclude, read just above, is not stored.
                boolean categoryExclude = cursor.getInt(categoryExcludeIndex) != 0;
                payee.exclude = categoryExclude;
                // SubCategoriaCount is another literal 0 column in this query, so subCategoryCount
                // is filled from that literal here.
                payee.subCategoryCount = cursor.getInt(subCategoryCountIndex);
                result.add(payee);
            }
            // The finally block still runs after this return expression is evaluated, so the
            // cursor is closed before the caller receives the list.
            return result;
        } finally {
            // close runs before release on every exit from the try, normal or exceptional.
            cursor.close();
            statement.release();
        }
    }



    /**
     * Returns the first subcategory whose SubCategoriaFSId equals the argument, or null. A null
     * argument goes through H(1) instead of j. If that leaves the parameter NULL, the = comparison
     * is never true, and nothing matches, including rows that have no FSId. No Categoria table is
     * joined: CategoriaId, CategoriaIconIsColorful, CategoriaSigno, CategoriaTipo, ItemId and
     * CategoriaExclude are literal 0 columns, and categoryName and categoryFsId are never assigned.
     */
    public final SubCategoryEntity findByFsId(String subCategoryFsId) {
        // LIMIT 1 returns at most one row; with no ORDER BY, when two rows share an FSId, the
        // query does not fix which of them comes back.
        String sql = "SELECT *, 0 as CategoriaId,0 as CategoriaIconIsColorful,0 as CategoriaSigno,0 as CategoriaTipo, 0 as ItemId, 0 as CategoriaExclude FROM SubCategoria WHERE SubCategoriaFSId = ? LIMIT 1";
        H0.r statement = H0.r.r(1, sql);
        if (subCategoryFsId == null) {
            statement.H(1);
        } else {
            statement.j(1, subCategoryFsId);
        }
        H0.p_2 database = this.database;
        // b() runs before the cursor is opened, as in every other one-shot read here.
        database.b();
        Cursor cursor = AppUtils.queryCursor(database, statement, false);
        try {
            int subCategoryIdIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaId");
            int subCategoryNameIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaNombre");
            int subCategoryDescriptionIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaDescripcion");
            int subCategoryIconIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaIcono");
            int subCategoryIconIsColorfulIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaIconIsColorful");
            int subCategoryColorIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaColor");
            int subCategoryColorLightIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaColorLight");
            int subCategoryCategoryIdIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaCategoriaId");
            int subCategoryFsIdIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaFSId");
            int subCategoryExcludeIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaExclude");
            int categoryIdIndex = FirestoreRecognitionSync.l(cursor, "CategoriaId");
            int categoryIconIsColorfulIndex = FirestoreRecognitionSync.l(cursor, "CategoriaIconIsColorful");
            int categorySignIndex = FirestoreRecognitionSync.l(cursor, "CategoriaSigno");
            int categoryTypeIndex = FirestoreRecognitionSync.l(cursor, "CategoriaTipo");
            int itemIdIndex = FirestoreRecognitionSync.l(cursor, "ItemId");
            int categoryExcludeIndex = FirestoreRecognitionSync.l(cursor, "CategoriaExclude");
            // item stays null unless moveToFirst finds a row, which is how an unknown FSId turns
            // into a null return.
            SubCategoryEntity item = null;
            if (cursor.moveToFirst()) {
                SubCategoryEntity subCategoryEntity = new SubCategoryEntity();
                subCategoryEntity.id = cursor.getInt(subCategoryIdIndex);
                // Each text field uses the same rule: isNull gives null, otherwise getString
                // copies the stored text; the int and boolean fields have no such null case.
                if (cursor.isNull(subCategoryNameIndex)) {
                    subCategoryEntity.name = null;
                } else {
                    subCategoryEntity.name = cursor.getString(subCategoryNameIndex);
                }
                if (cursor.isNull(subCategoryDescriptionIndex)) {
                    subCategoryEntity.description = null;
                } else {
                    subCategoryEntity.description = cursor.getString(subCategoryDescriptionIndex);
                }
                if (cursor.isNull(subCategoryIconIndex)) {
                    subCategoryEntity.icon = null;
                } else {
                    subCategoryEntity.icon = cursor.getString(subCategoryIconIndex);
                }
                // Same != 0 rule as elsewhere: a stored 1 gives true and a stored 0 gives false.
                subCategoryEntity.iconIsColorful = cursor.getInt(subCategoryIconIsColorfulIndex) != 0;
                if (cursor.isNull(subCategoryColorIndex)) {
                    subCategoryEntity.color = null;
                } else {
                    subCategoryEntity.color = cursor.getString(subCategoryColorIndex);
                }
                if (cursor.isNull(subCategoryColorLightIndex)) {
                    subCategoryEntity.colorLight = null;
                } else {
                    subCategoryEntity.colorLight = cursor.getString(subCategoryColorLightIndex);
                }
                // categoryId holds the subcategory's own SubCategoriaCategoriaId link;
                // categoriaId, set below from the CategoriaId column, is a separate field and is
                // not filled from this link.
                subCategoryEntity.categoryId = cursor.getInt(subCategoryCategoryIdIndex);
                if (cursor.isNull(subCategoryFsIdIndex)) {
                    subCategoryEntity.fsId = null;
                } else {
                    subCategoryEntity.fsId = cursor.getString(subCategoryFsIdIndex);
                }
                // exclude is the subcategory's own SubCategoriaExclude flag, while the Payee
                // mapping above takes its exclude from CategoriaExclude instead.
                subCategoryEntity.exclude = cursor.getInt(subCategoryExcludeIndex) != 0;
                subCategoryEntity.categoriaId = cursor.getInt(categoryIdIndex);
                cursor.getInt(categoryIconIsColorfulIndex);
                subCategoryEntity.categorySign = cursor.getInt(categorySignIndex);
                subCategoryEntity.categoryType = cursor.getInt(categoryTypeIndex);
                subCategoryEntity.itemId = cursor.getInt(itemIdIndex);
                cursor.getInt(categoryExcludeIndex);
                item = subCategoryEntity;
            }
            // The entity holds copies of the values read, so closing the cursor in the finally
            // block does not affect what the caller receives.
            return item;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Returns the first subcategory whose SubCategoriaNombre matches subCategoryName and whose
     * parent CategoriaNombre matches categoryName, both as LIKE patterns, or null. The arguments
     * may carry % and _ wildcards, and SQLite's LIKE ignores case for ASCII letters, so 'food'
     * matches 'Food' and 'Fo%' matches 'Food'. A null argument goes through H instead of j at its
     * position.
     */
    public final SubCategoryEntity findByNameAndCategoryName(String subCategoryName, String categoryName) {
        // * spans both tables, so after the literals are added the result holds two columns each
        // for CategoriaId, CategoriaIconIsColorful, CategoriaSigno, CategoriaTipo and
        // CategoriaExclude, one from the Categoria row and one fixed at 0; each lookup below
        // yields a single position for its name.
        String sql = "SELECT *, 0 as CategoriaId,0 as CategoriaIconIsColorful,0 as CategoriaSigno,0 as CategoriaTipo, 0 as ItemId, 0 as CategoriaExclude FROM SubCategoria s INNER JOIN Categoria c ON s.SubCategoriaCategoriaId = c.CategoriaId WHERE s.SubCategoriaNombre LIKE ? AND c.CategoriaNombre LIKE ? LIMIT 1";
        // Two slots for the two placeholders: position 1 is the subcategory pattern and position 2
        // the category pattern, in the order the ? marks appear in the WHERE clause; swapping them
        // would test each name against the other table's column.
        H0.r statement = H0.r.r(2, sql);
        if (subCategoryName == null) {
            statement.H(1);
        } else {
            statement.j(1, subCategoryName);
        }
        if (categoryName == null) {
            statement.H(2);
        } else {
            statement.j(2, categoryName);
        }
        H0.p_2 database = this.database;
        database.b();
        Cursor cursor = AppUtils.queryCursor(database, statement, false);
        try {
            int subCategoryIdIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaId");
            int subCategoryNameIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaNombre");
            int subCategoryDescriptionIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaDescripcion");
            int subCategoryIconIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaIcono");
            int subCategoryIconIsColorfulIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaIconIsColorful");
            int subCategoryColorIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaColor");
            int subCategoryColorLightIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaColorLight");
            int subCategoryCategoryIdIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaCategoriaId");
            int subCategoryFsIdIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaFSId");
            int subCategoryExcludeIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaExclude");
            int categoryIdIndex = FirestoreRecognitionSync.l(cursor, "CategoriaId");
            // The join makes Categoria's own text columns, such as CategoriaNombre and
            // CategoriaFSId, available to look up, which a query on SubCategoria alone could not
            // offer.
            int categoryNameIndex = FirestoreRecognitionSync.l(cursor, "CategoriaNombre");
            int categoryDescriptionIndex = FirestoreRecognitionSync.l(cursor, "CategoriaDescripcion");
            int categoryIconIndex = FirestoreRecognitionSync.l(cursor, "CategoriaIcono");
            int categoryIconIsColorfulIndex = FirestoreRecognitionSync.l(cursor, "CategoriaIconIsColorful");
            int categoryColorIndex = FirestoreRecognitionSync.l(cursor, "CategoriaColor");
            int categoryColorLightIndex = FirestoreRecognitionSync.l(cursor, "CategoriaColorLight");
            int categorySignIndex = FirestoreRecognitionSync.l(cursor, "CategoriaSigno");
            int categoryTypeIndex = FirestoreRecognitionSync.l(cursor, "CategoriaTipo");
            int categoryFsIdIndex = FirestoreRecognitionSync.l(cursor, "CategoriaFSId");
            int categoryExcludeIndex = FirestoreRecognitionSync.l(cursor, "CategoriaExclude");
            int itemIdIndex = FirestoreRecognitionSync.l(cursor, "ItemId");
            SubCategoryEntity item = null;
            // LIMIT 1 and no ORDER BY: when several pairs match the patterns, the query does not
            // fix which row is mapped.
            if (cursor.moveToFirst()) {
                SubCategoryEntity subCategoryEntity = new SubCategoryEntity();
                subCategoryEntity.id = cursor.getInt(subCategoryIdIndex);
                if (cursor.isNull(subCategoryNameIndex)) {
                    subCategoryEntity.name = null;
                } else {
                    subCategoryEntity.name = cursor.getString(subCategoryNameIndex);
                }
                if (cursor.isNull(subCategoryDescriptionIndex)) {
                    subCategoryEntity.description = null;
                } else {
                    subCategoryEntity.description = cursor.getString(subCategoryDescriptionIndex);
                }
                if (cursor.isNull(subCategoryIconIndex)) {
                    subCategoryEntity.icon = null;
                } else {
                    subCategoryEntity.icon = cursor.getString(subCategoryIconIndex);
                }
                subCategoryEntity.iconIsColorful = cursor.getInt(subCategoryIconIsColorfulIndex) != 0;
                if (cursor.isNull(subCategoryColorIndex)) {
                    subCategoryEntity.color = null;
                } else {
                    subCategoryEntity.color = cursor.getString(subCategoryColorIndex);
                }
                if (cursor.isNull(subCategoryColorLightIndex)) {
                    subCategoryEntity.colorLight = null;
                } else {
                    subCategoryEntity.colorLight = cursor.getString(subCategoryColorLightIndex);
                }
                subCategoryEntity.categoryId = cursor.getInt(subCategoryCategoryIdIndex);
                if (cursor.isNull(subCategoryFsIdIndex)) {
                    subCategoryEntity.fsId = null;
                } else {
                    subCategoryEntity.fsId = cursor.getString(subCategoryFsIdIndex);
                }
                subCategoryEntity.exclude = cursor.getInt(subCategoryExcludeIndex) != 0;
                subCategoryEntity.categoriaId = cursor.getInt(categoryIdIndex);
                // categoryName and, below, categoryFsId come from the joined Categoria row; the
                // inner join keeps only subcategories whose SubCategoriaCategoriaId matches a
                // Categoria row, so these are null only when that row holds NULL.
                if (cursor.isNull(categoryNameIndex)) {
                    subCategoryEntity.categoryName = null;
                } else {
                    subCategoryEntity.categoryName = cursor.getString(categoryNameIndex);
                }
                if (!cursor.isNull(categoryDescriptionIndex)) {
                    cursor.getString(categoryDescriptionIndex);
                }
                if (!cursor.isNull(categoryIconIndex)) {
                    cursor.getString(categoryIconIndex);
                }
                cursor.getInt(categoryIconIsColorfulIndex);
                if (!cursor.isNull(categoryColorIndex)) {
                    cursor.getString(categoryColorIndex);
                }
                if (!cursor.isNull(categoryColorLightIndex)) {
                    cursor.getString(categoryColorLightIndex);
                }
                subCategoryEntity.categorySign = cursor.getInt(categorySignIndex);
                subCategoryEntity.categoryType = cursor.getInt(categoryTypeIndex);
                if (cursor.isNull(categoryFsIdIndex)) {
                    subCategoryEntity.categoryFsId = null;
                } else {
                    subCategoryEntity.categoryFsId = cursor.getString(categoryFsIdIndex);
                }
                cursor.getInt(categoryExcludeIndex);
                subCategoryEntity.itemId = cursor.getInt(itemIdIndex);
                item = subCategoryEntity;
            }
            return item;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Same lookup as findByNameAndCategoryName with one more condition, CategoriaSigno equal to
     * categorySign. The sign is the first Java parameter but is bound last, at position 3, because
     * its ? comes last in the WHERE clause. Returns null when no pair matches all three
     * conditions.
     */
    public final SubCategoryEntity findByNameCategoryNameAndSign(int categorySign, String subCategoryName, String categoryName) {
        // Unlike the previous query, CategoriaId is aliased from c.CategoriaId, so both of its
        // copies in the result hold the category's id; the sign, type, icon flag, item id and
        // exclude aliases are still literal 0.
        String sql = "SELECT *, c.CategoriaId as CategoriaId,0 as CategoriaIconIsColorful,0 as CategoriaSigno,0 as CategoriaTipo, 0 as ItemId, 0 as CategoriaExclude FROM SubCategoria s INNER JOIN Categoria c ON s.SubCategoriaCategoriaId = c.CategoriaId WHERE s.SubCategoriaNombre LIKE ? AND c.CategoriaNombre LIKE ? AND CategoriaSigno = ? LIMIT 1";
        // Three slots for three placeholders; the two name patterns are bound as text or through
        // H, the sign always through v.
        H0.r statement = H0.r.r(3, sql);
        if (subCategoryName == null) {
            statement.H(1);
        } else {
            statement.j(1, subCategoryName);
        }
        if (categoryName == null) {
            statement.H(2);
        } else {
            statement.j(2, categoryName);
        }
        // An int cannot be null, so unlike the two patterns the sign has a single bind path. For
        // categorySign -1 the filter reads CategoriaSigno = -1.
        statement.v(3, categorySign);
        H0.p_2 database = this.database;
        database.b();
        Cursor cursor = AppUtils.queryCursor(database, statement, false);
        try {
            int subCategoryIdIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaId");
            int subCategoryNameIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaNombre");
            int subCategoryDescriptionIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaDescripcion");
            int subCategoryIconIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaIcono");
            int subCategoryIconIsColorfulIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaIconIsColorful");
            int subCategoryColorIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaColor");
            int subCategoryColorLightIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaColorLight");
            int subCategoryCategoryIdIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaCategoriaId");
            int subCategoryFsIdIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaFSId");
            int subCategoryExcludeIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaExclude");
            int categoryIdIndex = FirestoreRecognitionSync.l(cursor, "CategoriaId");
            int categoryNameIndex = FirestoreRecognitionSync.l(cursor, "CategoriaNombre");
            int categoryDescriptionIndex = FirestoreRecognitionSync.l(cursor, "CategoriaDescripcion");
            int categoryIconIndex = FirestoreRecognitionSync.l(cursor, "CategoriaIcono");
            int categoryIconIsColorfulIndex = FirestoreRecognitionSync.l(cursor, "CategoriaIconIsColorful");
            int categoryColorIndex = FirestoreRecognitionSync.l(cursor, "CategoriaColor");
            int categoryColorLightIndex = FirestoreRecognitionSync.l(cursor, "CategoriaColorLight");
            int categorySignIndex = FirestoreRecognitionSync.l(cursor, "CategoriaSigno");
            int categoryTypeIndex = FirestoreRecognitionSync.l(cursor, "CategoriaTipo");
            int categoryFsIdIndex = FirestoreRecognitionSync.l(cursor, "CategoriaFSId");
            int categoryExcludeIndex = FirestoreRecognitionSync.l(cursor, "CategoriaExclude");
            int itemIdIndex = FirestoreRecognitionSync.l(cursor, "ItemId");
            SubCategoryEntity item = null;
            // moveToFirst is false when no row meets all three conditions, which leaves item null.
            if (cursor.moveToFirst()) {
                SubCategoryEntity subCategoryEntity = new SubCategoryEntity();
                subCategoryEntity.id = cursor.getInt(subCategoryIdIndex);
                if (cursor.isNull(subCategoryNameIndex)) {
                    subCategoryEntity.name = null;
                } else {
                    subCategoryEntity.name = cursor.getString(subCategoryNameIndex);
                }
                if (cursor.isNull(subCategoryDescriptionIndex)) {
                    subCategoryEntity.description = null;
                } else {
                    subCategoryEntity.description = cursor.getString(subCategoryDescriptionIndex);
                }
                if (cursor.isNull(subCategoryIconIndex)) {
                    subCategoryEntity.icon = null;
                } else {
                    subCategoryEntity.icon = cursor.getString(subCategoryIconIndex);
                }
                subCategoryEntity.iconIsColorful = cursor.getInt(subCategoryIconIsColorfulIndex) != 0;
                if (cursor.isNull(subCategoryColorIndex)) {
                    subCategoryEntity.color = null;
                } else {
                    subCategoryEntity.color = cursor.getString(subCategoryColorIndex);
                }
                if (cursor.isNull(subCategoryColorLightIndex)) {
                    subCategoryEntity.colorLight = null;
                } else {
                    subCategoryEntity.colorLight = cursor.getString(subCategoryColorLightIndex);
                }
                subCategoryEntity.categoryId = cursor.getInt(subCategoryCategoryIdIndex);
                if (cursor.isNull(subCategoryFsIdIndex)) {
                    subCategoryEntity.fsId = null;
                } else {
                    subCategoryEntity.fsId = cursor.getString(subCategoryFsIdIndex);
                }
                subCategoryEntity.exclude = cursor.getInt(subCategoryExcludeIndex) != 0;
                // Both result columns named CategoriaId hold c.CategoriaId here, so categoriaId
                // equals the parent id and, by the join condition, also equals categoryId set just
                // above; a subcategory under category 8 gets 8 in both.
                subCategoryEntity.categoriaId = cursor.getInt(categoryIdIndex);
                if (cursor.isNull(categoryNameIndex)) {
                    subCategoryEntity.categoryName = null;
                } else {
                    subCategoryEntity.categoryName = cursor.getString(categoryNameIndex);
                }
                if (!cursor.isNull(categoryDescriptionIndex)) {
                    cursor.getString(categoryDescriptionIndex);
                }
                if (!cursor.isNull(categoryIconIndex)) {
                    cursor.getString(categoryIconIndex);
                }
                cursor.getInt(categoryIconIsColorfulIndex);
                if (!cursor.isNull(categoryColorIndex)) {
                    cursor.getString(categoryColorIndex);
                }
                if (!cursor.isNull(categoryColorLightIndex)) {
                    cursor.getString(categoryColorLightIndex);
                }
                subCategoryEntity.categorySign = cursor.getInt(categorySignIndex);
                subCategoryEntity.categoryType = cursor.getInt(categoryTypeIndex);
                if (cursor.isNull(categoryFsIdIndex)) {
                    subCategoryEntity.categoryFsId = null;
                } else {
                    subCategoryEntity.categoryFsId = cursor.getString(categoryFsIdIndex);
                }
                cursor.getInt(categoryExcludeIndex);
                subCategoryEntity.itemId = cursor.getInt(itemIdIndex);
                item = subCategoryEntity;
            }
            return item;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Fetches one subcategory by SubCategoriaId together with every column of its Categoria row.
     * Returns null when no row has that id, and also when the subcategory's
     * SubCategoriaCategoriaId matches no Categoria row, because the inner join drops such a
     * subcategory.
     */
    public final SubCategoryEntity findById(int id) {
        // Only ItemId is forced to 0. CategoriaExclude is aliased from c.CategoriaExclude,
        // repeating the value * already brings, so every Categoria value mapped below is the
        // category's own.
        String sql = "SELECT *, 0 as ItemId, c.CategoriaExclude as CategoriaExclude FROM SubCategoria s INNER JOIN Categoria c ON s.SubCategoriaCategoriaId = c.CategoriaId WHERE SubCategoriaId = ? LIMIT 1";
        H0.r statement = H0.r.r(1, sql);
        // One slot; id is bound as an integer at position 1, so there is no null case to handle.
        statement.v(1, id);
        H0.p_2 database = this.database;
        database.b();
        Cursor cursor = AppUtils.queryCursor(database, statement, false);
        try {
            int subCategoryIdIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaId");
            int subCategoryNameIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaNombre");
            int subCategoryDescriptionIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaDescripcion");
            int subCategoryIconIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaIcono");
            int subCategoryIconIsColorfulIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaIconIsColorful");
            int subCategoryColorIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaColor");
            int subCategoryColorLightIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaColorLight");
            int subCategoryCategoryIdIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaCategoriaId");
            int subCategoryFsIdIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaFSId");
            int subCategoryExcludeIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaExclude");
            int categoryIdIndex = FirestoreRecognitionSync.l(cursor, "CategoriaId");
            int categoryNameIndex = FirestoreRecognitionSync.l(cursor, "CategoriaNombre");
            int categoryDescriptionIndex = FirestoreRecognitionSync.l(cursor, "CategoriaDescripcion");
            int categoryIconIndex = FirestoreRecognitionSync.l(cursor, "CategoriaIcono");
            int categoryIconIsColorfulIndex = FirestoreRecognitionSync.l(cursor, "CategoriaIconIsColorful");
            int categoryColorIndex = FirestoreRecognitionSync.l(cursor, "CategoriaColor");
            int categoryColorLightIndex = FirestoreRecognitionSync.l(cursor, "CategoriaColorLight");
            int categorySignIndex = FirestoreRecognitionSync.l(cursor, "CategoriaSigno");
            int categoryTypeIndex = FirestoreRecognitionSync.l(cursor, "CategoriaTipo");
            int categoryFsIdIndex = FirestoreRecognitionSync.l(cursor, "CategoriaFSId");
            int categoryExcludeIndex = FirestoreRecognitionSync.l(cursor, "CategoriaExclude");
            int itemIdIndex = FirestoreRecognitionSync.l(cursor, "ItemId");
            SubCategoryEntity item = null;
            // A cursor with no row leaves item null, which findById and getById both return as is.
            if (cursor.moveToFirst()) {
                SubCategoryEntity subCategoryEntity = new SubCategoryEntity();
                subCategoryEntity.id = cursor.getInt(subCategoryIdIndex);
                if (cursor.isNull(subCategoryNameIndex)) {
                    subCategoryEntity.name = null;
                } else {
                    subCategoryEntity.name = cursor.getString(subCategoryNameIndex);
                }
                if (cursor.isNull(subCategoryDescriptionIndex)) {
                    subCategoryEntity.description = null;
                } else {
                    subCategoryEntity.description = cursor.getString(subCategoryDescriptionIndex);
                }
                if (cursor.isNull(subCategoryIconIndex)) {
                    subCategoryEntity.icon = null;
                } else {
                    subCategoryEntity.icon = cursor.getString(subCategoryIconIndex);
                }
                subCategoryEntity.iconIsColorful = cursor.getInt(subCategoryIconIsColorfulIndex) != 0;
                if (cursor.isNull(subCategoryColorIndex)) {
                    subCategoryEntity.color = null;
                } else {
                    subCategoryEntity.color = cursor.getString(subCategoryColorIndex);
                }
                if (cursor.isNull(subCategoryColorLightIndex)) {
                    subCategoryEntity.colorLight = null;
                } else {
                    subCategoryEntity.colorLight = cursor.getString(subCategoryColorLightIndex);
                }
                subCategoryEntity.categoryId = cursor.getInt(subCategoryCategoryIdIndex);
                if (cursor.isNull(subCategoryFsIdIndex)) {
                    subCategoryEntity.fsId = null;
                } else {
                    subCategoryEntity.fsId = cursor.getString(subCategoryFsIdIndex);
                }
                subCategoryEntity.exclude = cursor.getInt(subCategoryExcludeIndex) != 0;
                // CategoriaId here is the category row's own column, equal to
                // SubCategoriaCategoriaId by the join condition, so categoriaId and categoryId
                // hold the same number; for a subcategory linked to category 12 both are 12.
                subCategoryEntity.categoriaId = cursor.getInt(categoryIdIndex);
                if (cursor.isNull(categoryNameIndex)) {
                    subCategoryEntity.categoryName = null;
                } else {
                    subCategoryEntity.categoryName = cursor.getString(categoryNameIndex);
                }
                if (!cursor.isNull(categoryDescriptionIndex)) {
                    cursor.getString(categoryDescriptionIndex);
                }
                if (!cursor.isNull(categoryIconIndex)) {
                    cursor.getString(categoryIconIndex);
                }
                cursor.getInt(categoryIconIsColorfulIndex);
                if (!cursor.isNull(categoryColorIndex)) {
                    cursor.getString(categoryColorIndex);
                }
                if (!cursor.isNull(categoryColorLightIndex)) {
                    cursor.getString(categoryColorLightIndex);
                }
                // Sign and type come from the joined category row in this query, not from
                // literals, so they describe the parent category.
                subCategoryEntity.categorySign = cursor.getInt(categorySignIndex);
                subCategoryEntity.categoryType = cursor.getInt(categoryTypeIndex);
                if (cursor.isNull(categoryFsIdIndex)) {
                    subCategoryEntity.categoryFsId = null;
                } else {
                    subCategoryEntity.categoryFsId = cursor.getString(categoryFsIdIndex);
                }
                cursor.getInt(categoryExcludeIndex);
                // ItemId is the literal 0 in the select list, so itemId is 0 for any row returned
                // here.
                subCategoryEntity.itemId = cursor.getInt(itemIdIndex);
                item = subCategoryEntity;
            }
            return item;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Selects s.* plus named category columns instead of *. CategoriaDescripcion, CategoriaIcono,
     * CategoriaColor, CategoriaColorLight and CategoriaFSId are therefore not in the result, and
     * categoryFsId is never assigned. Every category column here is taken from the joined row and
     * only ItemId is a literal, so categoriaId, categoryName, categorySign and categoryType carry
     * the category's values. A null name goes through H(1); if that leaves a NULL pattern, nothing
     * matches and null is returned.
     */
    public final SubCategoryEntity findByNameAndSign(int categorySign, String subCategoryName) {
        String sql = "SELECT s.*,c.CategoriaNombre as CategoriaNombre, c.CategoriaId as CategoriaId,c.CategoriaIconIsColorful as CategoriaIconIsColorful,c.CategoriaSigno as CategoriaSigno,c.CategoriaTipo as CategoriaTipo, 0 as ItemId, c.CategoriaExclude as CategoriaExclude FROM SubCategoria s INNER JOIN Categoria c ON s.SubCategoriaCategoriaId = c.CategoriaId WHERE s.SubCategoriaNombre LIKE ? AND c.CategoriaSigno = ? LIMIT 1";
        H0.r statement = H0.r.r(2, sql);
        // The pattern goes to position 1 and the sign to position 2, in the order of the two ?
        // marks in the WHERE clause.
        if (subCategoryName == null) {
            statement.H(1);
        } else {
            statement.j(1, subCategoryName);
        }
        statement.v(2, categorySign);
        H0.p_2 database = this.database;
        database.b();
        Cursor cursor = AppUtils.queryCursor(database, statement, false);
        try {
            int subCategoryIdIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaId");
            int subCategoryNameIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaNombre");
            int subCategoryDescriptionIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaDescripcion");
            int subCategoryIconIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaIcono");
            int subCategoryIconIsColorfulIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaIconIsColorful");
            int subCategoryColorIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaColor");
            int subCategoryColorLightIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaColorLight");
            int subCategoryCategoryIdIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaCategoriaId");
            int subCategoryFsIdIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaFSId");
            int subCategoryExcludeIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaExclude");
            // Any Categoria field added to this mapping must first be added to the select list,
            // because s.* brings only SubCategoria's columns and the rest are named one by one.
            int categoryNameIndex = FirestoreRecognitionSync.l(cursor, "CategoriaNombre");
            int categoryIdIndex = FirestoreRecognitionSync.l(cursor, "CategoriaId");
            int categoryIconIsColorfulIndex = FirestoreRecognitionSync.l(cursor, "CategoriaIconIsColorful");
            int categorySignIndex = FirestoreRecognitionSync.l(cursor, "CategoriaSigno");
            int categoryTypeIndex = FirestoreRecognitionSync.l(cursor, "CategoriaTipo");
            int itemIdIndex = FirestoreRecognitionSync.l(cursor, "ItemId");
            int categoryExcludeIndex = FirestoreRecognitionSync.l(cursor, "CategoriaExclude");
            SubCategoryEntity item = null;
            // With LIMIT 1 and no ORDER BY, when subcategories of the same name sit under several
            // categories with this sign, the query does not fix which one is mapped.
            if (cursor.moveToFirst()) {
                SubCategoryEntity subCategoryEntity = new SubCategoryEntity();
                subCategoryEntity.id = cursor.getInt(subCategoryIdIndex);
                if (cursor.isNull(subCategoryNameIndex)) {
                    subCategoryEntity.name = null;
                } else {
                    subCategoryEntity.name = cursor.getString(subCategoryNameIndex);
                }
                if (cursor.isNull(subCategoryDescriptionIndex)) {
                    subCategoryEntity.description = null;
                } else {
                    subCategoryEntity.description = cursor.getString(subCategoryDescriptionIndex);
                }
                if (cursor.isNull(subCategoryIconIndex)) {
                    subCategoryEntity.icon = null;
                } else {
                    subCategoryEntity.icon = cursor.getString(subCategoryIconIndex);
                }
                subCategoryEntity.iconIsColorful = cursor.getInt(subCategoryIconIsColorfulIndex) != 0;
                if (cursor.isNull(subCategoryColorIndex)) {
                    subCategoryEntity.color = null;
                } else {
                    subCategoryEntity.color = cursor.getString(subCategoryColorIndex);
                }
                if (cursor.isNull(subCategoryColorLightIndex)) {
                    subCategoryEntity.colorLight = null;
                } else {
                    subCategoryEntity.colorLight = cursor.getString(subCategoryColorLightIndex);
                }
                subCategoryEntity.categoryId = cursor.getInt(subCategoryCategoryIdIndex);
                if (cursor.isNull(subCategoryFsIdIndex)) {
                    subCategoryEntity.fsId = null;
                } else {
                    subCategoryEntity.fsId = cursor.getString(subCategoryFsIdIndex);
                }
                // exclude comes from the subcategory's own SubCategoriaExclude, not from the
                // category's CategoriaExclude that the select list also carries.
                subCategoryEntity.exclude = cursor.getInt(subCategoryExcludeIndex) != 0;
                if (cursor.isNull(categoryNameIndex)) {
                    subCategoryEntity.categoryName = null;
                } else {
                    subCategoryEntity.categoryName = cursor.getString(categoryNameIndex);
                }
                subCategoryEntity.categoriaId = cursor.getInt(categoryIdIndex);
                cursor.getInt(categoryIconIsColorfulIndex);
                subCategoryEntity.categorySign = cursor.getInt(categorySignIndex);
                subCategoryEntity.categoryType = cursor.getInt(categoryTypeIndex);
                subCategoryEntity.itemId = cursor.getInt(itemIdIndex);
                cursor.getInt(categoryExcludeIndex);
                item = subCategoryEntity;
            }
            return item;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Returns the subcategory with the lowest SubCategoriaId among those whose category has
     * CategoriaTipo equal to categoryType and CategoriaSigno equal to -1, or null when there is
     * none. The sign is fixed in code; only the type comes from the caller.
     */
    public final SubCategoryEntity findFirstByCategoryType(int categoryType) {
        // CategoriaIconIsColorful and ItemId are literal 0, while CategoriaId, CategoriaSigno,
        // CategoriaTipo and CategoriaExclude are aliases of c's columns, so where * also brings
        // those names both copies hold the same category value.
        String sql = "SELECT *, c.CategoriaId as CategoriaId,0 as CategoriaIconIsColorful,c.CategoriaSigno as CategoriaSigno,c.CategoriaTipo as CategoriaTipo, 0 as ItemId, c.CategoriaExclude as CategoriaExclude FROM SubCategoria s inner join Categoria c on s.SubCategoriaCategoriaId = c.CategoriaId WHERE CategoriaTipo = ? AND c.CategoriaSigno = ? ORDER BY s.SubCategoriaId LIMIT 1 ";
        H0.r statement = H0.r.r(2, sql);
        // Position 1 takes categoryType and position 2 the fixed -1, following the order of the ?
        // marks; for categoryType 3 the filter reads CategoriaTipo = 3 AND c.CategoriaSigno = -1.
        statement.v(1, categoryType);
        statement.v(2, -1);
        H0.p_2 database = this.database;
        database.b();
        Cursor cursor = AppUtils.queryCursor(database, statement, false);
        try {
            int subCategoryIdIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaId");
            int subCategoryNameIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaNombre");
            int subCategoryDescriptionIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaDescripcion");
            int subCategoryIconIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaIcono");
            int subCategoryIconIsColorfulIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaIconIsColorful");
            int subCategoryColorIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaColor");
            int subCategoryColorLightIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaColorLight");
            int subCategoryCategoryIdIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaCategoriaId");
            int subCategoryFsIdIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaFSId");
            int subCategoryExcludeIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaExclude");
            int categoryIdIndex = FirestoreRecognitionSync.l(cursor, "CategoriaId");
            int categoryNameIndex = FirestoreRecognitionSync.l(cursor, "CategoriaNombre");
            int categoryDescriptionIndex = FirestoreRecognitionSync.l(cursor, "CategoriaDescripcion");
            int categoryIconIndex = FirestoreRecognitionSync.l(cursor, "CategoriaIcono");
            int categoryIconIsColorfulIndex = FirestoreRecognitionSync.l(cursor, "CategoriaIconIsColorful");
            int categoryColorIndex = FirestoreRecognitionSync.l(cursor, "CategoriaColor");
            int categoryColorLightIndex = FirestoreRecognitionSync.l(cursor, "CategoriaColorLight");
            int categorySignIndex = FirestoreRecognitionSync.l(cursor, "CategoriaSigno");
            int categoryTypeIndex = FirestoreRecognitionSync.l(cursor, "CategoriaTipo");
            int categoryFsIdIndex = FirestoreRecognitionSync.l(cursor, "CategoriaFSId");
            int categoryExcludeIndex = FirestoreRecognitionSync.l(cursor, "CategoriaExclude");
            int itemIdIndex = FirestoreRecognitionSync.l(cursor, "ItemId");
            SubCategoryEntity item = null;
            // ORDER BY s.SubCategoriaId ascending comes before LIMIT 1, so the pick is repeatable:
            // if subcategories 4, 9 and 12 match, the row for 4 is mapped.
            if (cursor.moveToFirst()) {
                SubCategoryEntity subCategoryEntity = new SubCategoryEntity();
                subCategoryEntity.id = cursor.getInt(subCategoryIdIndex);
                if (cursor.isNull(subCategoryNameIndex)) {
                    subCategoryEntity.name = null;
                } else {
                    subCategoryEntity.name = cursor.getString(subCategoryNameIndex);
                }
                if (cursor.isNull(subCategoryDescriptionIndex)) {
                    subCategoryEntity.description = null;
                } else {
                    subCategoryEntity.description = cursor.getString(subCategoryDescriptionIndex);
                }
                if (cursor.isNull(subCategoryIconIndex)) {
                    subCategoryEntity.icon = null;
                } else {
                    subCategoryEntity.icon = cursor.getString(subCategoryIconIndex);
                }
                subCategoryEntity.iconIsColorful = cursor.getInt(subCategoryIconIsColorfulIndex) != 0;
                if (cursor.isNull(subCategoryColorIndex)) {
                    subCategoryEntity.color = null;
                } else {
                    subCategoryEntity.color = cursor.getString(subCategoryColorIndex);
                }
                if (cursor.isNull(subCategoryColorLightIndex)) {
                    subCategoryEntity.colorLight = null;
                } else {
                    subCategoryEntity.colorLight = cursor.getString(subCategoryColorLightIndex);
                }
                subCategoryEntity.categoryId = cursor.getInt(subCategoryCategoryIdIndex);
                if (cursor.isNull(subCategoryFsIdIndex)) {
                    subCategoryEntity.fsId = null;
                } else {
                    subCategoryEntity.fsId = cursor.getString(subCategoryFsIdIndex);
                }
                subCategoryEntity.exclude = cursor.getInt(subCategoryExcludeIndex) != 0;
                subCategoryEntity.categoriaId = cursor.getInt(categoryIdIndex);
                if (cursor.isNull(categoryNameIndex)) {
                    subCategoryEntity.categoryName = null;
                } else {
                    subCategoryEntity.categoryName = cursor.getString(categoryNameIndex);
                }
                if (!cursor.isNull(categoryDescriptionIndex)) {
                    cursor.getString(categoryDescriptionIndex);
                }
                if (!cursor.isNull(categoryIconIndex)) {
                    cursor.getString(categoryIconIndex);
                }
                cursor.getInt(categoryIconIsColorfulIndex);
                if (!cursor.isNull(categoryColorIndex)) {
                    cursor.getString(categoryColorIndex);
                }
                if (!cursor.isNull(categoryColorLightIndex)) {
                    cursor.getString(categoryColorLightIndex);
                }
                // Every returned row satisfies c.CategoriaSigno = -1, and both CategoriaSigno
                // columns hold c's value, so categorySign is -1 whenever an entity is returned.
                subCategoryEntity.categorySign = cursor.getInt(categorySignIndex);
                subCategoryEntity.categoryType = cursor.getInt(categoryTypeIndex);
                if (cursor.isNull(categoryFsIdIndex)) {
                    subCategoryEntity.categoryFsId = null;
                } else {
                    subCategoryEntity.categoryFsId = cursor.getString(categoryFsIdIndex);
                }
                cursor.getInt(categoryExcludeIndex);
                subCategoryEntity.itemId = cursor.getInt(itemIdIndex);
                item = subCategoryEntity;
            }
            return item;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Returns the first subcategory whose category row has CategoriaTipo equal to 1, or null when
     * there is none. There is no ORDER BY, so when several match, the query does not fix which one
     * comes back.
     */
    public final SubCategoryEntity findFirstOfTypeOne() {
        // As in findByNameAndCategoryName, * over both tables plus the literal 0 aliases gives two
        // columns each for CategoriaId, CategoriaIconIsColorful, CategoriaSigno, CategoriaTipo and
        // CategoriaExclude.
        String sql = "SELECT *, 0 as CategoriaId,0 as CategoriaIconIsColorful,0 as CategoriaSigno,0 as CategoriaTipo, 0 as ItemId, 0 as CategoriaExclude FROM SubCategoria s inner join Categoria c on s.SubCategoriaCategoriaId = c.CategoriaId WHERE CategoriaTipo = ? LIMIT 1";
        H0.r statement = H0.r.r(1, sql);
        // The type is bound as the constant 1 at position 1 instead of being written into the SQL
        // text, which keeps the one placeholder that r was sized for.
        statement.v(1, 1);
        H0.p_2 database = this.database;
        database.b();
        Cursor cursor = AppUtils.queryCursor(database, statement, false);
        try {
            int subCategoryIdIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaId");
            int subCategoryNameIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaNombre");
            int subCategoryDescriptionIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaDescripcion");
            int subCategoryIconIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaIcono");
            int subCategoryIconIsColorfulIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaIconIsColorful");
            int subCategoryColorIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaColor");
            int subCategoryColorLightIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaColorLight");
            int subCategoryCategoryIdIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaCategoriaId");
            int subCategoryFsIdIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaFSId");
            int subCategoryExcludeIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaExclude");
            int categoryIdIndex = FirestoreRecognitionSync.l(cursor, "CategoriaId");
            int categoryNameIndex = FirestoreRecognitionSync.l(cursor, "CategoriaNombre");
            int categoryDescriptionIndex = FirestoreRecognitionSync.l(cursor, "CategoriaDescripcion");
            int categoryIconIndex = FirestoreRecognitionSync.l(cursor, "CategoriaIcono");
            int categoryIconIsColorfulIndex = FirestoreRecognitionSync.l(cursor, "CategoriaIconIsColorful");
            int categoryColorIndex = FirestoreRecognitionSync.l(cursor, "CategoriaColor");
            int categoryColorLightIndex = FirestoreRecognitionSync.l(cursor, "CategoriaColorLight");
            int categorySignIndex = FirestoreRecognitionSync.l(cursor, "CategoriaSigno");
            int categoryTypeIndex = FirestoreRecognitionSync.l(cursor, "CategoriaTipo");
            int categoryFsIdIndex = FirestoreRecognitionSync.l(cursor, "CategoriaFSId");
            int categoryExcludeIndex = FirestoreRecognitionSync.l(cursor, "CategoriaExclude");
            int itemIdIndex = FirestoreRecognitionSync.l(cursor, "ItemId");
            SubCategoryEntity item = null;
            if (cursor.moveToFirst()) {
                SubCategoryEntity subCategoryEntity = new SubCategoryEntity();
                subCategoryEntity.id = cursor.getInt(subCategoryIdIndex);
                if (cursor.isNull(subCategoryNameIndex)) {
                    subCategoryEntity.name = null;
                } else {
                    subCategoryEntity.name = cursor.getString(subCategoryNameIndex);
                }
                if (cursor.isNull(subCategoryDescriptionIndex)) {
                    subCategoryEntity.description = null;
                } else {
                    subCategoryEntity.description = cursor.getString(subCategoryDescriptionIndex);
                }
                if (cursor.isNull(subCategoryIconIndex)) {
                    subCategoryEntity.icon = null;
                } else {
                    subCategoryEntity.icon = cursor.getString(subCategoryIconIndex);
                }
                subCategoryEntity.iconIsColorful = cursor.getInt(subCategoryIconIsColorfulIndex) != 0;
                if (cursor.isNull(subCategoryColorIndex)) {
                    subCategoryEntity.color = null;
                } else {
                    subCategoryEntity.color = cursor.getString(subCategoryColorIndex);
                }
                if (cursor.isNull(subCategoryColorLightIndex)) {
                    subCategoryEntity.colorLight = null;
                } else {
                    subCategoryEntity.colorLight = cursor.getString(subCategoryColorLightIndex);
                }
                subCategoryEntity.categoryId = cursor.getInt(subCategoryCategoryIdIndex);
                if (cursor.isNull(subCategoryFsIdIndex)) {
                    subCategoryEntity.fsId = null;
                } else {
                    subCategoryEntity.fsId = cursor.getString(subCategoryFsIdIndex);
                }
                subCategoryEntity.exclude = cursor.getInt(subCategoryExcludeIndex) != 0;
                subCategoryEntity.categoriaId = cursor.getInt(categoryIdIndex);
                // categoryName and categoryFsId come from the joined Categoria row through *,
                // since no literal in this query shares their names.
                if (cursor.isNull(categoryNameIndex)) {
                    subCategoryEntity.categoryName = null;
                } else {
                    subCategoryEntity.categoryName = cursor.getString(categoryNameIndex);
                }
                if (!cursor.isNull(categoryDescriptionIndex)) {
                    cursor.getString(categoryDescriptionIndex);
                }
                if (!cursor.isNull(categoryIconIndex)) {
                    cursor.getString(categoryIconIndex);
                }
                cursor.getInt(categoryIconIsColorfulIndex);
                if (!cursor.isNull(categoryColorIndex)) {
                    cursor.getString(categoryColorIndex);
                }
                if (!cursor.isNull(categoryColorLightIndex)) {
                    cursor.getString(categoryColorLightIndex);
                }
                subCategoryEntity.categorySign = cursor.getInt(categorySignIndex);
                subCategoryEntity.categoryType = cursor.getInt(categoryTypeIndex);
                if (cursor.isNull(categoryFsIdIndex)) {
                    subCategoryEntity.categoryFsId = null;
                } else {
                    subCategoryEntity.categoryFsId = cursor.getString(categoryFsIdIndex);
                }
                cursor.getInt(categoryExcludeIndex);
                subCategoryEntity.itemId = cursor.getInt(itemIdIndex);
                item = subCategoryEntity;
            }
            return item;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Returns every subcategory that has a matching Categoria row, each carrying that category's
     * columns. Subcategories whose SubCategoriaCategoriaId points at no Categoria row are left out
     * by the inner join, and with no ORDER BY the list order is whatever SQLite yields.
     */
    public final ArrayList getAllWithCategory() {
        // SQLite matches table names without regard to case, so the lower-case subcategoria and
        // categoria name the same tables as elsewhere; ItemId is the only column added to *.
        String sql = "SELECT *, 0 as ItemId FROM subcategoria s INNER JOIN categoria c ON s.SubCategoriaCategoriaId = c.CategoriaId ";
        // Zero slots, matching a query with no placeholders, so nothing is bound before the query
        // runs.
        H0.r statement = H0.r.r(0, sql);
        H0.p_2 database = this.database;
        database.b();
        Cursor cursor = AppUtils.queryCursor(database, statement, false);
        try {
            int subCategoryIdIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaId");
            int subCategoryNameIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaNombre");
            int subCategoryDescriptionIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaDescripcion");
            int subCategoryIconIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaIcono");
            int subCategoryIconIsColorfulIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaIconIsColorful");
            int subCategoryColorIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaColor");
            int subCategoryColorLightIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaColorLight");
            int subCategoryCategoryIdIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaCategoriaId");
            int subCategoryFsIdIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaFSId");
            int subCategoryExcludeIndex = FirestoreRecognitionSync.l(cursor, "SubCategoriaExclude");
            int categoryIdIndex = FirestoreRecognitionSync.l(cursor, "CategoriaId");
            int categoryNameIndex = FirestoreRecognitionSync.l(cursor, "CategoriaNombre");
            int categoryDescriptionIndex = FirestoreRecognitionSync.l(cursor, "CategoriaDescripcion");
            int categoryIconIndex = FirestoreRecognitionSync.l(cursor, "CategoriaIcono");
            int categoryIconIsColorfulIndex = FirestoreRecognitionSync.l(cursor, "CategoriaIconIsColorful");
            int categoryColorIndex = FirestoreRecognitionSync.l(cursor, "CategoriaColor");
            int categoryColorLightIndex = FirestoreRecognitionSync.l(cursor, "CategoriaColorLight");
            int categorySignIndex = FirestoreRecognitionSync.l(cursor, "CategoriaSigno");
            int categoryTypeIndex = FirestoreRecognitionSync.l(cursor, "CategoriaTipo");
            int categoryFsIdIndex = FirestoreRecognitionSync.l(cursor, "CategoriaFSId");
            int categoryExcludeIndex = FirestoreRecognitionSync.l(cursor, "CategoriaExclude");
            int itemIdIndex = FirestoreRecognitionSync.l(cursor, "ItemId");
            // Sized from getCount, so when no subcategory has a matching category the method
            // returns an empty list rather than null.
            ArrayList<SubCategoryEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                SubCategoryEntity item = new SubCategoryEntity();
                item.id = cursor.getInt(subCategoryIdIndex);
                if (cursor.isNull(subCategoryNameIndex)) {
                    item.name = null;
                } else {
                    item.name = cursor.getString(subCategoryNameIndex);
                }
                if (cursor.isNull(subCategoryDescriptionIndex)) {
                    item.description = null;
                } else {
                    item.description = cursor.getString(subCategoryDescriptionIndex);
                }
                if (cursor.isNull(subCategoryIconIndex)) {
                    item.icon = null;
                } else {
                    item.icon = cursor.getString(subCategoryIconIndex);
                }
                item.iconIsColorful = cursor.getInt(subCategoryIconIsColorfulIndex) != 0;
                if (cursor.isNull(subCategoryColorIndex)) {
                    item.color = null;
                } else {
                    item.color = cursor.getString(subCategoryColorIndex);
                }
                if (cursor.isNull(subCategoryColorLightIndex)) {
                    item.colorLight = null;
                } else {
                    item.colorLight = cursor.getString(subCategoryColorLightIndex);
                }
                item.categoryId = cursor.getInt(subCategoryCategoryIdIndex);
                if (cursor.isNull(subCategoryFsIdIndex)) {
                    item.fsId = null;
                } else {
                    item.fsId = cursor.getString(subCategoryFsIdIndex);
                }
                item.exclude = cursor.getInt(subCategoryExcludeIndex) != 0;
                // CategoriaId occurs once here, from the Categoria row, so categoriaId equals
                // categoryId for every item by the join condition.
                item.categoriaId = cursor.getInt(categoryIdIndex);
                if (cursor.isNull(categoryNameIndex)) {
                    item.categoryName = null;
                } else {
                    item.categoryName = cursor.getString(categoryNameIndex);
                }
                if (!cursor.isNull(categoryDescriptionIndex)) {
                    cursor.getString(categoryDescriptionIndex);
                }
                if (!cursor.isNull(categoryIconIndex)) {
                    cursor.getString(categoryIconIndex);
                }
                cursor.getInt(categoryIconIsColorfulIndex);
                if (!cursor.isNull(categoryColorIndex)) {
                    cursor.getString(categoryColorIndex);
                }
                if (!cursor.isNull(categoryColorLightIndex)) {
                    cursor.getString(categoryColorLightIndex);
                }
                // Sign and type are the category's own values, since no literal column shares
                // their names in this query.
                item.categorySign = cursor.getInt(categorySignIndex);
                item.categoryType = cursor.getInt(categoryTypeIndex);
                if (cursor.isNull(categoryFsIdIndex)) {
                    item.categoryFsId = null;
                } else {
                    item.categoryFsId = cursor.getString(categoryFsIdIndex);
                }
                cursor.getInt(categoryExcludeIndex);
                // itemId is 0 for every item, from the one literal column in the select list.
                item.itemId = cursor.getInt(itemIdIndex);
                result.add(item);
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }
    /**
     * Lists the subcategories of category catId, sorted by SubCategoriaNombre, each with its
     * category's name, sign, type and FSId. Columns are read by fixed position rather than looked
     * up by name. The list is empty, never null, when the category has no subcategories or no row
     * has that id.
     */
    public final ArrayList getItemsByCategoryId(int catId) {
        // The getters below rely on this column order: 0 SubCategoriaId, 1 SubCategoriaNombre, 2
        // SubCategoriaIconIsColorful, 3 SubCategoriaColor, 4 SubCategoriaColorLight, 5
        // SubCategoriaIcono, 6 SubCategoriaCategoriaId, 7 SubCategoriaFSId, 8 SubCategoriaExclude,
        // 9 CategoriaId, 10 CategoriaNombre, 11 CategoriaSigno, 12 CategoriaTipo, 13
        // CategoriaIconIsColorful, 14 CategoriaColor, 15 ItemId, 16 CategoriaExclude, 17
        // CategoriaColorLight, 18 CategoriaIcono, 19 CategoriaFSId, 20 CantidadMovimientos.
        // Inserting or reordering a column shifts every later index.
        String sql = "select s.SubCategoriaId as SubCategoriaId, s.SubCategoriaNombre as SubCategoriaNombre, s.SubCategoriaIconIsColorful as SubCategoriaIconIsColorful, s.SubCategoriaColor as SubCategoriaColor,s.SubCategoriaColorLight as SubCategoriaColorLight, s.SubCategoriaIcono as SubCategoriaIcono, c.CategoriaId as SubCategoriaCategoriaId, s.SubCategoriaFSId as SubCategoriaFSId, s.SubCategoriaExclude as  SubCategoriaExclude,c.CategoriaId as CategoriaId, c.CategoriaNombre as CategoriaNombre,  c.CategoriaSigno as CategoriaSigno, c.CategoriaTipo as CategoriaTipo, c.CategoriaIconIsColorful as CategoriaIconIsColorful, c.CategoriaColor as CategoriaColor, 0 as ItemId, 0 as CategoriaExclude, c.CategoriaColorLight as CategoriaColorLight, c.CategoriaIcono as CategoriaIcono, c.CategoriaFSId as CategoriaFSId, 0 as CantidadMovimientos  FROM  Categoria c INNER JOIN SubCategoria s ON c.CategoriaId = s.SubCategoriaCategoriaId  WHERE c.CategoriaId = ? ORDER BY s.SubCategoriaNombre";
        // One slot for the single ? in the WHERE clause, bound to catId as an integer.
        H0.r statement = H0.r.r(1, sql);
        statement.v(1, catId);
        H0.p_2 database = this.database;
        database.b();
        Cursor cursor = AppUtils.queryCursor(database, statement, false);
        try {
            ArrayList<SubCategoryEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                SubCategoryEntity item = new SubCategoryEntity();
                // No description column is selected, so description is never assigned by this
                // mapping; code that needs it must use a query that selects
                // SubCategoriaDescripcion.
                item.id = cursor.getInt(0);
                if (cursor.isNull(1)) {
                    item.name = null;
                } else {
                    item.name = cursor.getString(1);
                }
                item.iconIsColorful = cursor.getInt(2) != 0;
                if (cursor.isNull(3)) {
                    item.color = null;
                } else {
                    item.color = cursor.getString(3);
                }
                if (cursor.isNull(4)) {
                    item.colorLight = null;
                } else {
                    item.colorLight = cursor.getString(4);
                }
                if (cursor.isNull(5)) {
                    item.icon = null;
                } else {
                    item.icon = cursor.getString(5);
                }
                // Position 6 is c.CategoriaId under the alias SubCategoriaCategoriaId and position
                // 9 is the same column again; with WHERE c.CategoriaId = catId, both categoryId
                // and categoriaId equal catId, so for catId 5 every item has 5 in both.
                item.categoryId = cursor.getInt(6);
                if (cursor.isNull(7)) {
                    item.fsId = null;
                } else {
                    item.fsId = cursor.getString(7);
                }
                // Position 8 is the subcategory's own SubCategoriaExclude, so exclude reflects the
                // subcategory, not the category.
                item.exclude = cursor.getInt(8) != 0;
                item.categoriaId = cursor.getInt(9);
                if (cursor.isNull(10)) {
                    item.categoryName = null;
                } else {
                    item.categoryName = cursor.getString(10);
                }
                // Positions 11 and 12 are the category's CategoriaSigno and CategoriaTipo, taken
                // straight from c.
                item.categorySign = cursor.getInt(11);
                item.categoryType = cursor.getInt(12);
                cursor.getInt(13);
                if (!cursor.isNull(14)) {
                    cursor.getString(14);
                }
                // Position 15 is a literal 0 column, so itemId is 0 for every item.
                item.itemId = cursor.getInt(15);
                cursor.getInt(16);
                if (!cursor.isNull(17)) {
                    cursor.getString(17);
                }
                if (!cursor.isNull(18)) {
                    cursor.getString(18);
                }
                // Position 19 is c.CategoriaFSId, the category's own FSId, kept apart from the
                // subcategory's FSId at position 7.
                if (cursor.isNull(19)) {
                    item.categoryFsId = null;
                } else {
                    item.categoryFsId = cursor.getString(19);
                }
                result.add(item);
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Returns the first subcategory by SubCategoriaNombre order whose category has CategoriaTipo 2
     * and CategoriaSigno -1, both fixed in code, or null when no such subcategory exists. It uses
     * the same select list and positional reads as getItemsByCategoryId, with LIMIT 1.
     */
    public final SubCategoryEntity findFirstByTypeAndSign() {
        String sql = "select s.SubCategoriaId as SubCategoriaId, s.SubCategoriaNombre as SubCategoriaNombre, s.SubCategoriaIconIsColorful as SubCategoriaIconIsColorful, s.SubCategoriaColor as SubCategoriaColor,s.SubCategoriaColorLight as SubCategoriaColorLight, s.SubCategoriaIcono as SubCategoriaIcono, c.CategoriaId as SubCategoriaCategoriaId, s.SubCategoriaFSId as SubCategoriaFSId, s.SubCategoriaExclude as  SubCategoriaExclude,c.CategoriaId as CategoriaId, c.CategoriaNombre as CategoriaNombre,  c.CategoriaSigno as CategoriaSigno, c.CategoriaTipo as CategoriaTipo, c.CategoriaIconIsColorful as CategoriaIconIsColorful, c.CategoriaColor as CategoriaColor, 0 as ItemId, 0 as CategoriaExclude, c.CategoriaColorLight as CategoriaColorLight, c.CategoriaIcono as CategoriaIcono, c.CategoriaFSId as CategoriaFSId, 0 as CantidadMovimientos  FROM  Categoria c INNER JOIN SubCategoria s ON c.CategoriaId = s.SubCategoriaCategoriaId  WHERE  c.CategoriaTipo =? AND c.CategoriaSigno = ? ORDER BY s.SubCategoriaNombre LIMIT 1 ";
        H0.r statement = H0.r.r(2, sql);
        // Position 1 gets the type 2 and position 2 the sign -1, in the order of the two ? marks;
        // swapping the binds would look for CategoriaTipo -1 and CategoriaSigno 2.
        statement.v(1, 2);
        statement.v(2, -1);
        H0.p_2 database = this.database;
        database.b();
        Cursor cursor = AppUtils.queryCursor(database, statement, false);
        try {
            SubCategoryEntity item = null;
            // moveToFirst fails on an empty result, so item stays null; otherwise the single row
            // is mapped.
            if (cursor.moveToFirst()) {
                SubCategoryEntity entity = new SubCategoryEntity();
                // The index layout is the one listed in getItemsByCategoryId: 6 and 9 both hold
                // c.CategoriaId, 15 and 16 are literal 0, 19 is CategoriaFSId.
                entity.id = cursor.getInt(0);
                if (cursor.isNull(1)) {
                    entity.name = null;
                } else {
                    entity.name = cursor.getString(1);
                }
                entity.iconIsColorful = cursor.getInt(2) != 0;
                if (cursor.isNull(3)) {
                    entity.color = null;
                } else {
                    entity.color = cursor.getString(3);
                }
                if (cursor.isNull(4)) {
                    entity.colorLight = null;
                } else {
                    entity.colorLight = cursor.getString(4);
                }
                if (cursor.isNull(5)) {
                    entity.icon = null;
                } else {
                    entity.icon = cursor.getString(5);
                }
                entity.categoryId = cursor.getInt(6);
                if (cursor.isNull(7)) {
                    entity.fsId = null;
                } else {
                    entity.fsId = cursor.getString(7);
                }
                entity.exclude = cursor.getInt(8) != 0;
                entity.categoriaId = cursor.getInt(9);
                if (cursor.isNull(10)) {
                    entity.categoryName = null;
                } else {
                    entity.categoryName = cursor.getString(10);
                }
                // Given the WHERE clause, categorySign is -1 and categoryType is 2 for any entity
                // this method returns.
                entity.categorySign = cursor.getInt(11);
                entity.categoryType = cursor.getInt(12);
                cursor.getInt(13);
                if (!cursor.isNull(14)) {
                    cursor.getString(14);
                }
                entity.itemId = cursor.getInt(15);
                cursor.getInt(16);
                if (!cursor.isNull(17)) {
                    cursor.getString(17);
                }
                if (!cursor.isNull(18)) {
                    cursor.getString(18);
                }
                if (cursor.isNull(19)) {
                    entity.categoryFsId = null;
                } else {
                    entity.categoryFsId = cursor.getString(19);
                }
                item = entity;
            }
            return item;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Returns the first subcategory, in SubCategoriaNombre order, whose name matches the LIKE
     * pattern, with its category's columns, or null. For the pattern 'Ca%' against names 'Cafe'
     * and 'Car', 'Cafe' is returned because it sorts first.
     */
    public final SubCategoryEntity findFirstByNameLike(String subCategoryNameLike) {
        String sql = "select s.SubCategoriaId as SubCategoriaId, s.SubCategoriaNombre as SubCategoriaNombre, s.SubCategoriaIconIsColorful as SubCategoriaIconIsColorful, s.SubCategoriaColor as SubCategoriaColor,s.SubCategoriaColorLight as SubCategoriaColorLight, s.SubCategoriaIcono as SubCategoriaIcono, c.CategoriaId as SubCategoriaCategoriaId, s.SubCategoriaFSId as SubCategoriaFSId, s.SubCategoriaExclude as  SubCategoriaExclude,c.CategoriaId as CategoriaId, c.CategoriaNombre as CategoriaNombre,  c.CategoriaSigno as CategoriaSigno, c.CategoriaTipo as CategoriaTipo, c.CategoriaIconIsColorful as CategoriaIconIsColorful, c.CategoriaColor as CategoriaColor, 0 as ItemId, 0 as CategoriaExclude, c.CategoriaColorLight as CategoriaColorLight, c.CategoriaIcono as CategoriaIcono, c.CategoriaFSId as CategoriaFSId, 0 as CantidadMovimientos  FROM  Categoria c INNER JOIN SubCategoria s ON c.CategoriaId = s.SubCategoriaCategoriaId  WHERE  s.SubCategoriaNombre LIKE ? ORDER BY s.SubCategoriaNombre LIMIT 1 ";
        H0.r statement = H0.r.r(1, sql);
        // A null pattern goes through H(1); a non-null one is bound as text with j, so % and _ in
        // it act as wildcards.
        if (subCategoryNameLike == null) {
            statement.H(1);
        } else {
            statement.j(1, subCategoryNameLike);
        }
        H0.p_2 database = this.database;
        database.b();
        Cursor cursor = AppUtils.queryCursor(database, statement, false);
        try {
            SubCategoryEntity item = null;
            if (cursor.moveToFirst()) {
                SubCategoryEntity entity = new SubCategoryEntity();
                // Same positional layout as getItemsByCategoryId; the inner join keeps only
                // subcategories with a matching Categoria row, so a matching name under a missing
                // category is not returned.
                entity.id = cursor.getInt(0);
                if (cursor.isNull(1)) {
                    entity.name = null;
                } else {
                    entity.name = cursor.getString(1);
                }
                entity.iconIsColorful = cursor.getInt(2) != 0;
                if (cursor.isNull(3)) {
                    entity.color = null;
                } else {
                    entity.color = cursor.getString(3);
                }
                if (cursor.isNull(4)) {
                    entity.colorLight = null;
                } else {
                    entity.colorLight = cursor.getString(4);
                }
                if (cursor.isNull(5)) {
                    entity.icon = null;
                } else {
                    entity.icon = cursor.getString(5);
                }
                entity.categoryId = cursor.getInt(6);
                if (cursor.isNull(7)) {
                    entity.fsId = null;
                } else {
                    entity.fsId = cursor.getString(7);
                }
                entity.exclude = cursor.getInt(8) != 0;
                entity.categoriaId = cursor.getInt(9);
                if (cursor.isNull(10)) {
                    entity.categoryName = null;
                } else {
                    entity.categoryName = cursor.getString(10);
                }
                entity.categorySign = cursor.getInt(11);
                entity.categoryType = cursor.getInt(12);
                cursor.getInt(13);
                if (!cursor.isNull(14)) {
                    cursor.getString(14);
                }
                entity.itemId = cursor.getInt(15);
                cursor.getInt(16);
                if (!cursor.isNull(17)) {
                    cursor.getString(17);
                }
                if (!cursor.isNull(18)) {
                    cursor.getString(18);
                }
                if (cursor.isNull(19)) {
                    entity.categoryFsId = null;
                } else {
                    entity.categoryFsId = cursor.getString(19);
                }
                item = entity;
            }
            return item;
        } finally {
            cursor.close();
            statement.release();
        }
    }

    /**
     * Uses the same column list and filter as getItemsByCategoryId but runs nothing here: the
     * bound statement goes, together with this DAO and 0, to a SubCategoryLoader, which
     * database.e.b registers with the Categoria and SubCategoria table names. The H0.u_2 result is
     * returned directly, and the statement is not released in this method, unlike in the one-shot
     * reads.
     */
    public final H0.u_2 observeByCategoryId(int categoryId) {
        String sql = "select s.SubCategoriaId as SubCategoriaId, s.SubCategoriaNombre as SubCategoriaNombre, s.SubCategoriaIconIsColorful as SubCategoriaIconIsColorful, s.SubCategoriaColor as SubCategoriaColor,s.SubCategoriaColorLight as SubCategoriaColorLight, s.SubCategoriaIcono as SubCategoriaIcono, c.CategoriaId as SubCategoriaCategoriaId, s.SubCategoriaFSId as SubCategoriaFSId,s.SubCategoriaExclude as  SubCategoriaExclude, c.CategoriaId as CategoriaId, c.CategoriaNombre as CategoriaNombre,  c.CategoriaSigno as CategoriaSigno, c.CategoriaTipo as CategoriaTipo, c.CategoriaIconIsColorful as CategoriaIconIsColorful, c.CategoriaColor as CategoriaColor, 0 as ItemId, 0 as CategoriaExclude, c.CategoriaColorLight as CategoriaColorLight, c.CategoriaIcono as CategoriaIcono, c.CategoriaFSId as CategoriaFSId, 0 as CantidadMovimientos  FROM  Categoria c INNER JOIN SubCategoria s ON c.CategoriaId = s.SubCategoriaCategoriaId  WHERE c.CategoriaId = ? ORDER BY s.SubCategoriaNombre";
        H0.r statement = H0.r.r(1, sql);
        // categoryId is bound now, before the statement leaves this method, so the loader receives
        // a statement whose only placeholder is already filled.
        statement.v(1, categoryId);

        // Observable result that is refreshed when either table changes
        String[] tables = {"Categoria", "SubCategoria"};
        return database.e.b(tables, false, new SubCategoryLoader(this, statement, 0));
    }

    /**
     * Inserts one item through insertAdapter.i and returns the long it yields. n() comes after i
     * inside the try, so it runs only when i returns normally, while j() in finally runs on every
     * path, including when i throws.
     */
    public final long insertSubCategory(SubCategoryItem region) {
        H0.p_2 database = this.database;
        database.b();
        database.c();
        try {
            // rowId is held in a local so n() can run between the insert and the return; the
            // finally block then calls j() before the value reaches the caller.
            long rowId = this.insertAdapter.i(region);
            database.n();
            return rowId;
        } finally {
            database.j();
        }
    }


    /**
     * Passes the whole array to one h call inside one c()/j() bracket, so n() runs only if h
     * returns normally for all items together. A call with no arguments passes an empty array.
     */
    public final void insertAll(SubCategoryItem... subCategories) {
        database.b();
        database.c();
        try {
            insertAdapter.h(subCategories);
            database.n();
        } finally {
            database.j();
        }
    }

    /**
     * Runs deleteAdapter.f on the item between c() and j(), calling n() only after f returns
     * normally; j() in finally runs even when f throws.
     */
    public final void deleteSubCategory(SubCategoryItem subCategory) {
        database.b();
        database.c();
        try {
            // deleteAdapter is the DeleteOrUpdateWriter built with 3; update calls f on the other
            // writer, built with 4, at the same point in the same sequence.
            deleteAdapter.f(subCategory);
            database.n();
        } finally {
            database.j();
        }
    }

    /**
     * Updates the row through updateAdapter, in the same c(), n(), j() order as the delete.
     */
    public final void update(SubCategoryItem subCategory) {
        database.b();
        database.c();
        try {
            // updateAdapter, built with 4, is the only thing that sets this method apart from
            // deleteSubCategory; pointing it at deleteAdapter would send updates down
            // deleteSubCategory's path.
            updateAdapter.f(subCategory);
            database.n();
        } finally {
            database.j();
        }
    }

    /**
     * Takes a statement from updateFsIdStatement with a(), binds fsId at position 1 and id at
     * position 2, runs e() between c() and j(), and hands the statement back with d(). The binds
     * happen before c(), so the c()/j() bracket covers only e() and n().
     */
    public final void updateFsId(int id, String fsId) {
        H0.p_2 db = database;
        db.b();
        BudgetStatements statement = updateFsIdStatement;
        M0.j_2 stmt = statement.a();
        // A null fsId goes through H(1) instead of j, the same null path the queries use for text
        // arguments.
        if (fsId == null) {
            stmt.H(1);
        } else {
            stmt.j(1, fsId);
        }
        // id is bound as an integer at position 2, after the FSId, matching the two slots the
        // write expects.
        stmt.v(2, id);
        try {
            db.c();
            try {
                // n() follows e() inside the inner try, so it runs only when e() returns normally;
                // the inner finally calls j() in both cases.
                stmt.e();
                db.n();
            } finally {
                db.j();
            }
        } finally {
            // The outer finally runs when c(), e(), n() or j() throws as well, so the statement
            // taken from a() goes back to d() on those paths too.
            statement.d(stmt);
        }
    }

    /** Subcategories of one category, as getItemsByCategoryId. */
    public final ArrayList<SubCategoryEntity> getByCategory(int categoryId) {
        // getItemsByCategoryId fills its raw ArrayList only with SubCategoryEntity objects, so the
        // typed return here holds; the list is empty when the category has none.
        return getItemsByCategoryId(categoryId);
    }

    /** One subcategory by id, as findById. */
    public final SubCategoryEntity getById(int id) {
        // null when no subcategory has this id or when its category row is missing, since
        // findById's inner join drops such a subcategory.
        return findById(id);
    }
}
