/*
 * Reads and writes rows of the budget tables PresupuestoGrupo, PresupuestoItem and Presupuesto,
 * together with the Categoria and SubCategoria tables they point to. Each read method follows the
 * same steps: it builds a one-argument H0.r query and calls database.b(). It then runs the query
 * through a.a_2.q, looks up each column index by name with Y5.b_2.l, and copies each row into a
 * new object. The cursor is closed and the query released in a finally block. Each write method
 * takes a bound statement from a BudgetStatements, runs it between database.c() and database.j(),
 * and hands it back through d(). The three constructors put different objects into the same Object
 * fields. Every method casts database to H0.p_2 and the statement fields to BudgetStatements, so
 * they rely on what the handle-taking constructor stores.
 */
package app.recognition;

import android.app.Application;
import android.database.Cursor;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import finance.BudgetItem;
import finance.Payee;
import finance.SubCategoryEntity;

import java.util.ArrayList;

public final class BudgetItemDao {
    /**
     * Holds an H0.p_2 handle, a TagDao, or the budgetItemDao() result, depending on the
     * constructor; every method here casts it to H0.p_2.
     */
    public final Object database;
    /**
     * Holds the f1.b_2 built with 23, the MovementTagDao, or budgetDao(); insertItem casts it to
     * f1.b_2.
     */
    public final Object insertAdapter;
    /**
     * Holds BudgetStatements kind 4, the ScheduledTagDao, or budgetGroupDao(); deleteItem casts it
     * to BudgetStatements.
     */
    public final Object deleteItemStatement;
    /**
     * Holds BudgetStatements kind 5, null from the tag-repository constructor, or categoryDao();
     * deleteGroup casts it.
     */
    public final Object deleteGroupStatement;
    /**
     * Not final, and only the handle-taking constructor assigns it (kind 6), so on the other two
     * paths it stays null.
     */
    public Object updateNameStatement;
    public final Object auxiliary;
    /** The movement-tag DAO (category lookups by subcategory); set by the Application constructor. */
    public Object dao;
    /** As the tag repository: LiveData of every tag (ActivityTrabajarEtiquetas). */
    public androidx.lifecycle.LiveData allItems;

    /**
     * Builds one insert adapter and four statements over the same handle, with kinds 4 to 7, and
     * keeps them for reuse across calls; setFirestoreId does not use these fields and builds its
     * own statement instead.
     */
    public BudgetItemDao(H0.p_2 database) {
        this.database = database;
        insertAdapter = new f1.b_2(database, 23);
        deleteItemStatement = new BudgetStatements(database, 4);
        deleteGroupStatement = new BudgetStatements(database, 5);
        updateNameStatement = new BudgetStatements(database, 6);
        auxiliary = new BudgetStatements(database, 7);
    }

    /**
     * As the tag repository (TagViewModel): database holds the tag DAO, insertAdapter the
     * movement-tag DAO and deleteItemStatement the scheduled-movement-tag DAO; auxiliary the application
     * (the remote refresh, TaskResultHandler kind 6 and TaskCompletionHandler, reads it).
     */
    public BudgetItemDao(TagDao tagDao, MovementTagDao movementTagDao, ScheduledTagDao scheduledTagDao, Application application) {
        // Neither updateNameStatement nor dao is assigned here, so both stay null.
        database = tagDao;
        insertAdapter = movementTagDao;
        deleteItemStatement = scheduledTagDao;
        deleteGroupStatement = null;
        auxiliary = application;
    }

    // Built from the application's database instead of a bare database handle
    public BudgetItemDao(Application application) {
        // FinanzasDataBase.getInstance supplies every DAO stored here; updateNameStatement is not
        // assigned and stays null.
        FinanzasDataBase base = FinanzasDataBase.getInstance(application);
        database = base.budgetItemDao();
        insertAdapter = base.budgetDao();
        deleteItemStatement = base.budgetGroupDao();
        deleteGroupStatement = base.categoryDao();
        this.auxiliary = application;
        this.dao = base.goalRepository();
    }

    /**
     * Returns every item of every group in the given budget, because the joins go group → item and
     * group → budget and then filter on the budget id. For example, a budget with two groups of
     * three items each yields six BudgetItems. The list is empty rather than null when nothing
     * matches.
     */
    public ArrayList<BudgetItem> getBudgetItems(int budgetID) {
        // The two IconIsColorful columns are the literal 0, so both flags on every returned item
        // come out false.
        H0.r query = H0.r.r(1,
                "SELECT pi.*, p.PresupuestoFSId as ItemPresupuestoFSId, p.PresupuestoId as ItemPresupuestoId, pg.GrupoFSId as ItemGrupoFSId," +
                "0 as SubCategoriaIconIsColorful,0 as CategoriaIconIsColorful " +
                "FROM PresupuestoGrupo pg INNER JOIN PresupuestoItem pi ON pg.GrupoId = pi.ItemGrupoId INNER JOIN Presupuesto p ON pg.GrupoPresupuestoId = p.PresupuestoId WHERE p.PresupuestoId = ?");
        // budgetID is passed to v with position 1, matching the only placeholder in the SQL.
        query.v(1, budgetID);
        H0.p_2 database = (H0.p_2) this.database;
        database.b();
        Cursor cursor = a.a_2.q(database, query, false);
        ArrayList<BudgetItem> list;
        try {
            int idIndex = Y5.b_2.l(cursor, "ItemId");
            int fsIdIndex = Y5.b_2.l(cursor, "ItemFSId");
            int groupIdIndex = Y5.b_2.l(cursor, "ItemGrupoId");
            int subcategoryIdIndex = Y5.b_2.l(cursor, "ItemSubcategoriaId");
            int categoryIdIndex = Y5.b_2.l(cursor, "ItemCategoriaId");
            int budgetFsIdIndex = Y5.b_2.l(cursor, "ItemPresupuestoFSId");
            int budgetIdIndex = Y5.b_2.l(cursor, "ItemPresupuestoId");
            int groupFsIdIndex = Y5.b_2.l(cursor, "ItemGrupoFSId");
            int subcategoryColorfulIndex = Y5.b_2.l(cursor, "SubCategoriaIconIsColorful");
            int categoryColorfulIndex = Y5.b_2.l(cursor, "CategoriaIconIsColorful");
            // The list is sized to the cursor's row count, so it holds exactly one BudgetItem per
            // row.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                BudgetItem item = new BudgetItem();
                item.id = cursor.getInt(idIndex);
                // Nullable text columns become Java null rather than an empty string.
                item.fsId = cursor.isNull(fsIdIndex) ? null : cursor.getString(fsIdIndex);
                item.groupId = cursor.getInt(groupIdIndex);
                // Subcategory and category ids are kept as Integer, so a SQL NULL stays null and
                // is not turned into 0.
                item.subcategoryId = cursor.isNull(subcategoryIdIndex) ? null : Integer.valueOf(cursor.getInt(subcategoryIdIndex));
                item.categoryId = cursor.isNull(categoryIdIndex) ? null : Integer.valueOf(cursor.getInt(categoryIdIndex));
                item.budgetFsId = cursor.isNull(budgetFsIdIndex) ? null : cursor.getString(budgetFsIdIndex);
                cursor.getInt(budgetIdIndex);
                item.groupFsId = cursor.isNull(groupFsIdIndex) ? null : cursor.getString(groupFsIdIndex);
                item.subcategoryIconColorful = cursor.getInt(subcategoryColorfulIndex) != 0;
                item.categoryIconColorful = cursor.getInt(categoryColorfulIndex) != 0;
                list.add(item);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Returns one Payee per item in the group that points at a category. Rows with ItemCategoriaId
     * equal to 0 or NULL drop out through the <> 0 test and the inner join. If two items in the
     * group name the same category, that category appears twice, each time with its own itemId.
     */
    public ArrayList<Payee> getCategoriesByGroup(int groupId) {
        H0.r query = H0.r.r(1,
                "SELECT cat.*, 0 as SubCategoriaId,0 as SubCategoriaIconIsColorful,0 as SubCategoriaCategoriaId, pi.ItemId as ItemId,0 as SubCategoriaExclude, 0 as SubCategoriaCount " +
                " FROM PresupuestoGrupo pg INNER JOIN PresupuestoItem pi ON pg.GrupoId = pi.ItemGrupoId INNER JOIN Categoria cat ON pi.ItemCategoriaId = cat.CategoriaId WHERE pg.GrupoId=? AND pi.ItemCategoriaId <> 0 ");
        query.v(1, groupId);
        H0.p_2 database = (H0.p_2) this.database;
        database.b();
        Cursor cursor = a.a_2.q(database, query, false);
        ArrayList<Payee> list;
        try {
            int idIndex = Y5.b_2.l(cursor, "CategoriaId");
            int nameIndex = Y5.b_2.l(cursor, "CategoriaNombre");
            int descriptionIndex = Y5.b_2.l(cursor, "CategoriaDescripcion");
            int iconIndex = Y5.b_2.l(cursor, "CategoriaIcono");
            int iconColorfulIndex = Y5.b_2.l(cursor, "CategoriaIconIsColorful");
            int colorIndex = Y5.b_2.l(cursor, "CategoriaColor");
            int colorLightIndex = Y5.b_2.l(cursor, "CategoriaColorLight");
            int signIndex = Y5.b_2.l(cursor, "CategoriaSigno");
            int typeIndex = Y5.b_2.l(cursor, "CategoriaTipo");
            int fsIdIndex = Y5.b_2.l(cursor, "CategoriaFSId");
            int excludeIndex = Y5.b_2.l(cursor, "CategoriaExclude");
            int subcategoryIdIndex = Y5.b_2.l(cursor, "SubCategoriaId");
            int subcategoryColorfulIndex = Y5.b_2.l(cursor, "SubCategoriaIconIsColorful");
            int subcategoryCategoryIdIndex = Y5.b_2.l(cursor, "SubCategoriaCategoriaId");
            int itemIdIndex = Y5.b_2.l(cursor, "ItemId");
            int subcategoryExcludeIndex = Y5.b_2.l(cursor, "SubCategoriaExclude");
            int subcategoryCountIndex = Y5.b_2.l(cursor, "SubCategoriaCount");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Payee category = new Payee();
                category.id = cursor.getInt(idIndex);
                category.name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                category.description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                category.icon = cursor.isNull(iconIndex) ? null : cursor.getString(iconIndex);
                category.iconColorful = cursor.getInt(iconColorfulIndex) != 0;
                category.color = cursor.isNull(colorIndex) ? null : cursor.getString(colorIndex);
                category.colorLight = cursor.isNull(colorLightIndex) ? null : cursor.getString(colorLightIndex);
                category.sign = cursor.getInt(signIndex);
                category.type = cursor.getInt(typeIndex);
                category.fsId = cursor.isNull(fsIdIndex) ? null : cursor.getString(fsIdIndex);
                category.exclude = cursor.getInt(excludeIndex) != 0;
                category.subcategoryId = cursor.getInt(subcategoryIdIndex);
                category.subcategoryIconColorful = cursor.getInt(subcategoryColorfulIndex) != 0;
                cursor.getInt(subcategoryCategoryIdIndex);
                // itemId comes from pi.ItemId, tying each category back to the item row that
                // referenced it.
                category.itemId = cursor.getInt(itemIdIndex);
                cursor.getInt(subcategoryExcludeIndex);
                category.subcategoryCount = cursor.getInt(subcategoryCountIndex);
                list.add(category);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Mirrors getCategoriesByGroup for subcategories: one SubCategoryEntity per item in the group
     * whose ItemSubcategoriaId is non-zero and has a matching SubCategoria row.
     */
    public ArrayList<SubCategoryEntity> getSubcategoriesByGroup(int groupId) {
        H0.r query = H0.r.r(1,
                "SELECT sub.*, 0 as CategoriaId,0 as CategoriaIconIsColorful,0 as CategoriaSigno,0 as CategoriaTipo,pi.ItemId as ItemId,0 as CategoriaExclude " +
                "FROM PresupuestoGrupo pg INNER JOIN PresupuestoItem pi ON pg.GrupoId = pi.ItemGrupoId INNER JOIN SubCategoria sub ON pi.ItemSubcategoriaId = sub.SubCategoriaId WHERE pg.GrupoId=? AND pi.ItemSubcategoriaId <> 0");
        query.v(1, groupId);
        H0.p_2 database = (H0.p_2) this.database;
        database.b();
        Cursor cursor = a.a_2.q(database, query, false);
        ArrayList<SubCategoryEntity> list;
        try {
            int idIndex = Y5.b_2.l(cursor, "SubCategoriaId");
            int nameIndex = Y5.b_2.l(cursor, "SubCategoriaNombre");
            int descriptionIndex = Y5.b_2.l(cursor, "SubCategoriaDescripcion");
            int iconIndex = Y5.b_2.l(cursor, "SubCategoriaIcono");
            int iconColorfulIndex = Y5.b_2.l(cursor, "SubCategoriaIconIsColorful");
            int colorIndex = Y5.b_2.l(cursor, "SubCategoriaColor");
            int colorLightIndex = Y5.b_2.l(cursor, "SubCategoriaColorLight");
            int categoryIdIndex = Y5.b_2.l(cursor, "SubCategoriaCategoriaId");
            int fsIdIndex = Y5.b_2.l(cursor, "SubCategoriaFSId");
            int excludeIndex = Y5.b_2.l(cursor, "SubCategoriaExclude");
            int parentCategoryIdIndex = Y5.b_2.l(cursor, "CategoriaId");
            int categoryColorfulIndex = Y5.b_2.l(cursor, "CategoriaIconIsColorful");
            int categorySignIndex = Y5.b_2.l(cursor, "CategoriaSigno");
            int categoryTypeIndex = Y5.b_2.l(cursor, "CategoriaTipo");
            int itemIdIndex = Y5.b_2.l(cursor, "ItemId");
            int categoryExcludeIndex = Y5.b_2.l(cursor, "CategoriaExclude");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                SubCategoryEntity subcategory = new SubCategoryEntity();
                subcategory.id = cursor.getInt(idIndex);
                subcategory.name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                subcategory.description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                subcategory.icon = cursor.isNull(iconIndex) ? null : cursor.getString(iconIndex);
                subcategory.iconColorful = cursor.getInt(iconColorfulIndex) != 0;
                subcategory.color = cursor.isNull(colorIndex) ? null : cursor.getString(colorIndex);
                subcategory.colorLight = cursor.isNull(colorLightIndex) ? null : cursor.getString(colorLightIndex);
                subcategory.categoryId = cursor.getInt(categoryIdIndex);
                subcategory.fsId = cursor.isNull(fsIdIndex) ? null : cursor.getString(fsIdIndex);
                subcategory.exclude = cursor.getInt(excludeIndex) != 0;
                subcategory.parentCategoryId = cursor.getInt(parentCategoryIdIndex);
                cursor.getInt(categoryColorfulIndex);
                subcategory.categorySign = cursor.getInt(categorySignIndex);
                subcategory.categoryType = cursor.getInt(categoryTypeIndex);
                // itemId is the owning PresupuestoItem row's ItemId, not a subcategory column.
                subcategory.itemId = cursor.getInt(itemIdIndex);
                cursor.getInt(categoryExcludeIndex);
                list.add(subcategory);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Runs deleteItemStatement with itemId at position 1. The inner finally calls j() even when
     * e() throws, and in that case n() is skipped. The outer finally always hands the bound
     * statement back through d(), so it is returned whether the run succeeds or fails.
     */
    public void deleteItem(int itemId) {
        H0.p_2 database = (H0.p_2) this.database;
        database.b();
        H0.x_2 statement = (BudgetStatements) this.deleteItemStatement;
        M0.j_2 boundStatement = statement.a();
        boundStatement.v(1, itemId);
        try {
            database.c();
            try {
                boundStatement.e();
                database.n();
            } finally {
                database.j();
            }
        } finally {
            statement.d(boundStatement);
        }
    }

    /**
     * Unlike the statement-based writes, the adapter's i() call runs between c() and n(), and its
     * long result is returned. If i() throws, j() still runs, n() is skipped and the exception
     * propagates.
     */
    public long insertItem(BudgetSummary budgetSummary) {
        H0.p_2 database = (H0.p_2) this.database;
        database.b();
        database.c();
        long id;
        try {
            id = ((f1.b_2) insertAdapter).i(budgetSummary);
            database.n();
        } finally {
            database.j();
        }
        return id;
    }

    /**
     * Despite the parameter names, the statement gets the name at position 1 and the id at
     * position 2; that order must match updateNameStatement's placeholders.
     */
    public void updateItemName(int groupId, String groupName) {
        H0.p_2 database = (H0.p_2) this.database;
        database.b();
        H0.x_2 statement = (BudgetStatements) this.updateNameStatement;
        M0.j_2 boundStatement = statement.a();
        // A null name goes through H(1) instead of j(1, …), so null is handled explicitly rather
        // than passed as a string.
        if (groupName == null) {
            boundStatement.H(1);
        } else {
            boundStatement.j(1, groupName);
        }
        boundStatement.v(2, groupId);
        try {
            database.c();
            try {
                boundStatement.e();
                database.n();
            } finally {
                database.j();
            }
        } finally {
            statement.d(boundStatement);
        }
    }

    /**
     * Same run-and-return sequence as deleteItem, but it uses deleteGroupStatement with groupId at
     * position 1.
     */
    public void deleteGroup(int groupId) {
        H0.p_2 database = (H0.p_2) this.database;
        database.b();
        H0.x_2 statement = (BudgetStatements) this.deleteGroupStatement;
        M0.j_2 boundStatement = statement.a();
        boundStatement.v(1, groupId);
        try {
            database.c();
            try {
                boundStatement.e();
                database.n();
            } finally {
                database.j();
            }
        } finally {
            statement.d(boundStatement);
        }
    }

    /** Stores the Firestore id of one budget item (PresupuestoItem.ItemFSId). */
    public void setFirestoreId(int itemId, String fsId) {
        H0.p_2 database = (H0.p_2) this.database;
        database.b();
        // A new kind 13 statement is built on every call instead of being kept in a field. Kind 13
        // is also what BudgetItemQueryDao keeps as updateFsIdStatement.
        H0.x_2 statement = new BudgetStatements(database, 13);
        M0.j_2 boundStatement = statement.a();
        // As in updateItemName, a null id is routed through H(1), and the item id goes to position
        // 2.
        if (fsId == null) {
            boundStatement.H(1);
        } else {
            boundStatement.j(1, fsId);
        }
        boundStatement.v(2, itemId);
        try {
            database.c();
            try {
                boundStatement.e();
                database.n();
            } finally {
                database.j();
            }
        } finally {
            statement.d(boundStatement);
        }
    }

}
