/*
 * Runs lookups and writes on PresupuestoItem rows keyed by category, subcategory or group, using
 * the same query, cursor-mapping and statement sequences as BudgetItemDao. The handle-taking
 * constructor builds the f1.b_2 adapter (24) and BudgetStatements kinds 8 to 14. Each method casts
 * database to H0.p_2 and its statement field to BudgetStatements, so the statement-based methods
 * depend on that constructor. The Application constructor fills only three fields.
 */
package app.recognition;

import android.app.Application;
import android.database.Cursor;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import finance.Portfolio;

import java.util.ArrayList;

public final class BudgetItemQueryDao {
    /**
     * An H0.p_2 handle on one path and categoryDao() on the other; every method here casts it to
     * H0.p_2.
     */
    public final Object database;
    public final Object insertAdapter;
    public Object deleteItemStatement;
    public Object updateCategoryStatement;
    public Object extraStatement;
    public Object updateFsIdStatement;
    public final Object auxiliary;
    /** LiveData of the category shown by ActivityTrabajarCategoriaScrolling. */
    public Object categoryLiveData;
    /** LiveData of the shown category's subcategories (CategoriaObserver). */
    public Object subcategoriasLiveData;
    /** The shown category's subcategories as read after its remote refresh (TaskResultHandler kind 3). */
    public ArrayList subCategories;

    /**
     * Field to kind mapping: deleteItemStatement is 8, updateCategoryStatement is 10,
     * extraStatement is 11, updateFsIdStatement is 13 and auxiliary is 14.
     */
    public BudgetItemQueryDao(H0.p_2 database) {
        this.database = database;
        insertAdapter = new f1.b_2(database, 24);
        deleteItemStatement = new BudgetStatements(database, 8);
        new BudgetStatements(database, 9);
        updateCategoryStatement = new BudgetStatements(database, 10);
        extraStatement = new BudgetStatements(database, 11);
        new BudgetStatements(database, 12);
        updateFsIdStatement = new BudgetStatements(database, 13);
        auxiliary = new BudgetStatements(database, 14);
    }

    // Built from the application's database instead of a bare database handle
    public BudgetItemQueryDao(Application application) {
        FinanzasDataBase base = FinanzasDataBase.getInstance(application);
        // Only database, insertAdapter and auxiliary are set on this path; the statement fields
        // stay null.
        // The category screens read database as the categories' DAO (CategoriaDao).
        database = base.categoryDao();
        insertAdapter = base.subcategoryDao();
        this.auxiliary = application;
    }

    /**
     * Matches on pi.ItemCategoriaId directly. The GROUP BY collapses several items of one group
     * into a single row. For example, category 7 used twice in group 2 and once in group 3 yields
     * two Portfolio entries. Columns are read by position, 0 for the group id and 1 for the budget
     * id, following the SELECT order.
     */
    public ArrayList<Portfolio> getGroupRefsByCategory(int categoryId) {
        H0.r query = H0.r.r(1,
                "SELECT pg.GrupoId as DTGrupoId, pg.GrupoPresupuestoId as DTPresupuestoId FROM PresupuestoItem pi " +
                "INNER JOIN PresupuestoGrupo pg ON pi.ItemGrupoId = pg.GrupoId WHERE ItemCategoriaId = ? GROUP BY pg.GrupoId,pi.ItemCategoriaId");
        query.v(1, categoryId);
        H0.p_2 database = (H0.p_2) this.database;
        database.b();
        Cursor cursor = a.a_2.q(database, query, false);
        ArrayList<Portfolio> list;
        try {
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Portfolio groupRef = new Portfolio();
                groupRef.groupId = cursor.getInt(0);
                groupRef.budgetId = cursor.getInt(1);
                list.add(groupRef);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Finds items whose subcategory belongs to the category, by joining through SubCategoria.
     * Items that reference the category only through ItemCategoriaId are not found here, unlike
     * getGroupRefsByCategory.
     */
    public ArrayList<BudgetItemRef> getItemsByCategory(int categoryId) {
        H0.r query = H0.r.r(1,
                "SELECT pi.* FROM PresupuestoItem pi INNER JOIN SubCategoria s ON pi.ItemSubcategoriaId = s.SubCategoriaId" +
                " INNER JOIN Categoria c ON s.SubCategoriaCategoriaId = c.CategoriaId WHERE c.CategoriaId = ?");
        query.v(1, categoryId);
        H0.p_2 database = (H0.p_2) this.database;
        database.b();
        Cursor cursor = a.a_2.q(database, query, false);
        ArrayList<BudgetItemRef> list;
        try {
            int itemIdIndex = Y5.b_2.l(cursor, "ItemId");
            int fsIdIndex = Y5.b_2.l(cursor, "ItemFSId");
            int groupIdIndex = Y5.b_2.l(cursor, "ItemGrupoId");
            int subcategoryIdIndex = Y5.b_2.l(cursor, "ItemSubcategoriaId");
            int categoryIdIndex = Y5.b_2.l(cursor, "ItemCategoriaId");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                BudgetItemRef itemRef = new BudgetItemRef();
                itemRef.itemId = cursor.getInt(itemIdIndex);
                itemRef.itemFsId = cursor.isNull(fsIdIndex) ? null : cursor.getString(fsIdIndex);
                itemRef.groupId = cursor.getInt(groupIdIndex);
                itemRef.subcategoryId = cursor.isNull(subcategoryIdIndex) ? null : Integer.valueOf(cursor.getInt(subcategoryIdIndex));
                itemRef.categoryId = cursor.isNull(categoryIdIndex) ? null : Integer.valueOf(cursor.getInt(categoryIdIndex));
                list.add(itemRef);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Runs deleteItemStatement (kind 8) with the id at position 1, using the same finally ordering
     * as the other writes.
     */
    public void deleteItem(int id) {
        H0.p_2 database = (H0.p_2) this.database;
        database.b();
        H0.x_2 statement = (BudgetStatements) this.deleteItemStatement;
        M0.j_2 boundStatement = statement.a();
        boundStatement.v(1, id);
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
     * The GROUP BY gives one group id per group even when several of its items share the
     * subcategory. The null check keeps the list element null if the column ever reads NULL.
     */
    public ArrayList<Integer> getGroupIdsBySubcategory(int subcategoryId) {
        H0.r query = H0.r.r(1,
                "SELECT pg.GrupoId FROM PresupuestoItem pi " +
                "INNER JOIN PresupuestoGrupo pg ON pi.ItemGrupoId = pg.GrupoId WHERE ItemSubcategoriaId = ? GROUP BY pg.GrupoId,pi.ItemSubcategoriaId");
        query.v(1, subcategoryId);
        H0.p_2 database = (H0.p_2) this.database;
        database.b();
        Cursor cursor = a.a_2.q(database, query, false);
        ArrayList<Integer> list;
        try {
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0)));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    /**
     * Because of the GROUP BY, a group with no items returns no rows at all, and moveToFirst then
     * fails, so the method returns 0. A group with three items returns 3.
     */
    public int countGroupItems(int groupId) {
        H0.r query = H0.r.r(1,
                "SELECT count(*) FROM PresupuestoItem pi " +
                "INNER JOIN PresupuestoGrupo pg ON pi.ItemGrupoId = pg.GrupoId WHERE pg.GrupoId = ? GROUP BY pg.GrupoId");
        query.v(1, groupId);
        H0.p_2 database = (H0.p_2) this.database;
        database.b();
        Cursor cursor = a.a_2.q(database, query, false);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * itemId goes to position 1 and categoryId to position 2 of updateCategoryStatement; callers
     * must not swap them.
     */
    public void updateItemCategory(int itemId, int categoryId) {
        H0.p_2 database = (H0.p_2) this.database;
        database.b();
        H0.x_2 statement = (BudgetStatements) this.updateCategoryStatement;
        M0.j_2 boundStatement = statement.a();
        boundStatement.v(1, itemId);
        boundStatement.v(2, categoryId);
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
     * Casts insertAdapter to f1.b_2 and returns the long that its i() produces from the
     * BudgetItemRef.
     */
    public long insertItem(BudgetItemRef budgetItemRef) {
        H0.p_2 database = (H0.p_2) this.database;
        database.b();
        database.c();
        long id;
        try {
            id = ((f1.b_2) insertAdapter).i(budgetItemRef);
            database.n();
        } finally {
            database.j();
        }
        return id;
    }

    /**
     * A null fsId is routed through H(1); the item id is always passed at position 2.
     */
    public void updateItemFsId(int itemId, String fsId) {
        H0.p_2 database = (H0.p_2) this.database;
        database.b();
        H0.x_2 statement = (BudgetStatements) this.updateFsIdStatement;
        M0.j_2 boundStatement = statement.a();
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
