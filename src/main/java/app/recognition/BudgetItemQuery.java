/*
 * Maps every row of the query's result to a BudgetItem and returns them as an ArrayList. The
 * constructor fixes the dao whose database is queried, the prepared query and the kind. The call
 * may run any number of times, and each run reads the same query anew. Column positions are looked
 * up once per call, before the loop, and reused for every row.
 */
package app.recognition;

import android.database.Cursor;

import finance.BudgetItem;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Runs a prepared budget-item query for a LiveData (see BudgetRefreshObserver). Kind 2 maps the
 * items of one budget with their group, budget and category/subcategory display columns, read by
 * name. Each call opens and closes its own cursor; the statement is released in finalize, as
 * BudgetQuery does.
 */
public final class BudgetItemQuery implements Callable<Object> {
    public final int kind;
    public final BudgetItemQueryDao dao;
    public final H0.r query;

    public BudgetItemQuery(BudgetItemQueryDao dao, H0.r query, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        // Only kind 2 has a mapping; any other kind throws before a cursor is opened, so nothing
        // needs closing.
        if (kind != 2) {
            throw new IllegalStateException("Unknown budget item query kind " + kind);
        }
        // From here on the finally block closes the cursor, whether the mapping finishes or a read
        // throws.
        Cursor cursor = a.a_2.q((H0.p_2) dao.database, query, false);
        try {
            // Each name must match a column of the query's result; the positions found here serve
            // every row of the loop.
            int id = Y5.b_2.l(cursor, "ItemId");
            int groupId = Y5.b_2.l(cursor, "ItemGrupoId");
            int subcategoryId = Y5.b_2.l(cursor, "ItemSubcategoriaId");
            int categoryId = Y5.b_2.l(cursor, "ItemCategoriaId");
            int categoryFsId = Y5.b_2.l(cursor, "ItemCategoriaFSId");
            int itemFsId = Y5.b_2.l(cursor, "ItemFSId");
            int groupFsId = Y5.b_2.l(cursor, "ItemGrupoFSId");
            int budgetFsId = Y5.b_2.l(cursor, "ItemPresupuestoFSId");
            int budgetId = Y5.b_2.l(cursor, "ItemPresupuestoId");
            int subcategoryName = Y5.b_2.l(cursor, "SubCategoriaNombre");
            int subcategoryColor = Y5.b_2.l(cursor, "SubCategoriaColor");
            int subcategoryColorLight = Y5.b_2.l(cursor, "SubCategoriaColorLight");
            int subcategoryIcon = Y5.b_2.l(cursor, "SubCategoriaIcono");
            int categoryName = Y5.b_2.l(cursor, "CategoriaNombre");
            int categoryColor = Y5.b_2.l(cursor, "CategoriaColor");
            int categoryColorLight = Y5.b_2.l(cursor, "CategoriaColorLight");
            int categoryIcon = Y5.b_2.l(cursor, "CategoriaIcono");
            int subcategoryColorful = Y5.b_2.l(cursor, "SubCategoriaIconIsColorful");
            int categoryColorful = Y5.b_2.l(cursor, "CategoriaIconIsColorful");
            // Sized by the row count so the list need not grow; a query with no rows returns an
            // empty list, not null.
            ArrayList<BudgetItem> items = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                BudgetItem item = new BudgetItem();
                // id, groupId and budgetId are read with plain getInt, while the nullable ids
                // below are boxed so a NULL column becomes null instead of a number.
                item.id = cursor.getInt(id);
                item.groupId = cursor.getInt(groupId);
                item.subcategoryId = cursor.isNull(subcategoryId) ? null : Integer.valueOf(cursor.getInt(subcategoryId));
                item.categoryId = cursor.isNull(categoryId) ? null : Integer.valueOf(cursor.getInt(categoryId));
                item.categoryFsId = cursor.isNull(categoryFsId) ? null : cursor.getString(categoryFsId);
                item.itemFsId = cursor.isNull(itemFsId) ? null : cursor.getString(itemFsId);
                // fsId copies itemFsId, so the two always hold the same value for items built
                // here.
                item.fsId = item.itemFsId;
                item.groupFsId = cursor.isNull(groupFsId) ? null : cursor.getString(groupFsId);
                item.budgetFsId = cursor.isNull(budgetFsId) ? null : cursor.getString(budgetFsId);
                item.budgetId = cursor.getInt(budgetId);
                item.subcategoryName = cursor.isNull(subcategoryName) ? null : cursor.getString(subcategoryName);
                item.subcategoryColor = cursor.isNull(subcategoryColor) ? null : cursor.getString(subcategoryColor);
                item.subcategoryColorLight = cursor.isNull(subcategoryColorLight) ? null : cursor.getString(subcategoryColorLight);
                item.subcategoryIcon = cursor.isNull(subcategoryIcon) ? null : cursor.getString(subcategoryIcon);
                item.categoryName = cursor.isNull(categoryName) ? null : cursor.getString(categoryName);
                item.categoryColor = cursor.isNull(categoryColor) ? null : cursor.getString(categoryColor);
                item.categoryColorLight = cursor.isNull(categoryColorLight) ? null : cursor.getString(categoryColorLight);
                item.categoryIcon = cursor.isNull(categoryIcon) ? null : cursor.getString(categoryIcon);
                // LEFT JOINs leave both flags NULL for an item without category or subcategory,
                // which getInt reads as 0 (false).
                item.subcategoryIconColorful = cursor.getInt(subcategoryColorful) != 0;
                item.categoryIconColorful = cursor.getInt(categoryColorful) != 0;
                items.add(item);
            }
            // The list is returned after the loop; the finally block closes the cursor only after
            // that.
            return items;
        } finally {
            cursor.close();
        }
    }

    @Override
    protected final void finalize() {
        // Runs only when the object is collected, so the same query serves every call until then.
        query.release();
    }
}
