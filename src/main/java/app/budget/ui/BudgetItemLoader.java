/*
 * Loads a budget's contents from the database for an emitter, in one of two modes chosen at
 * construction. Mode 0 emits the budget's groups from BudgetDao.findGroupsByBudgetId. Any other
 * mode runs a raw join over items, groups, budgets, categories and subcategories and emits one
 * BudgetItem per item row. In both modes the emitter gets one f call with the list, which is null
 * when no budget was given, followed by b. BudgetLoadHandler creates the mode 1 loader once the
 * groups arrive.
 */
package app.budget.ui;

import android.database.Cursor;

import java.util.ArrayList;

import app.finance.SettingsViewModel;
import app.recognition.BudgetDao;
import app.recognition.BudgetItemQueryDao;
import finance.BudgetItem;
import finance.Ledger;
import finance.Schedule;

public final class BudgetItemLoader implements N3.d_2 {

    public final int mode;
    public final BudgetListFragment fragment;
    public final Ledger budget;

    public BudgetItemLoader(BudgetListFragment fragment, Schedule filter, Ledger presupuesto, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.budget = presupuesto;
    }

    @Override
    public final void c(V3.b_2 emitter) {
        // Stays null when budget is null, and f then receives that null rather than an empty list.
        ArrayList accounts;
        switch (mode) {
            case 0:
                BudgetListFragment fragment = this.fragment;
                SettingsViewModel taskHelper = fragment.stateViewModel;
                // Falls back to 0 only so the variable has a value; with a null budget no query
                // runs.
                int budgetId = budget != null ? budget.id : 0;
                accounts = budget != null ? ((BudgetDao) taskHelper.dataSource.primary).findGroupsByBudgetId(budgetId) : null;
                emitter.f(accounts);
                emitter.b();
                break;
            default:
                fragment = this.fragment;
                taskHelper = fragment.stateViewModel;
                accounts = null;
                budgetId = budget != null ? budget.id : 0;
                if (budget != null) {
                    BudgetItemQueryDao budgetItemQueryDao = (BudgetItemQueryDao) taskHelper.dataSource.tertiary;
                    H0.p_2 budgetItemQueryDao1 = (H0.p_2) budgetItemQueryDao.database;
                    budgetItemQueryDao1.b();
                    int nSourceValue = 1;
                    // The SELECT's column order fixes the indexes read below, so adding or moving
                    // a column means renumbering them.
                    StringBuilder sQuery = new StringBuilder("SELECT pi.ItemId as ItemId, ");
                    sQuery.append("   g.GrupoId as ItemGrupoId, ");
                    sQuery.append("  pi.ItemSubCategoriaId as  ItemSubcategoriaId, ");
                    sQuery.append("  pi.ItemCategoriaId as ItemCategoriaId, ");
                    // ItemCategoriaFSId is a constant literal rather than a column, so every row
                    // gets the same categoryFsId.
                    sQuery.append("  '' as ItemCategoriaFSId, ");
                    sQuery.append("  pi.ItemFSId as ItemFSId, ");
                    sQuery.append("  g.GrupoFSId ItemGrupoFSId, ");
                    sQuery.append("  p.PresupuestoFSId as ItemPresupuestoFSId, ");
                    sQuery.append("  p.PresupuestoId as ItemPresupuestoId, ");
                    sQuery.append("  subcat.SubCategoriaNombre as SubCategoriaNombre, ");
                    sQuery.append("  subcat.SubCategoriaColor as SubCategoriaColor, ");
                    sQuery.append("  subcat.SubCategoriaColorLight as SubCategoriaColorLight, ");
                    sQuery.append("  subcat.SubCategoriaIcono as SubCategoriaIcono, ");
                    sQuery.append("  subcat.SubCategoriaIconIsColorful as SubCategoriaIconIsColorful, ");
                    sQuery.append("  cat.CategoriaNombre as CategoriaNombre, ");
                    sQuery.append("  cat.CategoriaColor as CategoriaColor, ");
                    sQuery.append("  cat.CategoriaColorLight as CategoriaColorLight, ");
                    sQuery.append("  cat.CategoriaIcono as CategoriaIcono, ");
                    sQuery.append("  cat.CategoriaIconIsColorful as CategoriaIconIsColorful ");
                    // The inner joins drop items whose group or budget row is missing. The left
                    // joins keep items with no category or subcategory and leave those names,
                    // colors and icons null.
                    sQuery.append("FROM PresupuestoItem pi  INNER JOIN PresupuestoGrupo g ON g.GrupoId = pi.ItemGrupoId INNER JOIN Presupuesto p ON p.PresupuestoId = g.GrupoPresupuestoId ");
                    sQuery.append("LEFT JOIN Categoria cat ON cat.CategoriaId = pi.ItemCategoriaId ");
                    sQuery.append("LEFT JOIN SubCategoria subcat ON subcat.SubCategoriaId = pi.ItemSubcategoriaId ");
                    sQuery.append(" WHERE p.PresupuestoId = ?");
                    // One bind parameter: the budget id.
                    H0.r query = H0.r.r(nSourceValue, sQuery.toString());
                    query.v(1, budgetId);
                    Cursor cursor = a.a_2.q(budgetItemQueryDao1, query, false);
                    try {
                        // Indexes are positional, 0 to 18, following the SELECT order instead of
                        // being looked up by name.
                        int nCoumn1 = 0, nColumn2 = 1, nColumn3 = 2, nColumn4 = 3, nColumn5 = 4, nColumn6 = 5, nColumn7 = 6, nColumn8 = 7, nColumn9 = 8, nColumn10 = 9, nColumn11 = 10, nColumn12 = 11, nColumn13 = 12, nColumn14 = 13, nColumn15 = 14, nColumn16 = 15, nColumn17 = 16, nColumn18 = 17, nColumn19 = 18;
                        // Sized from the row count; a budget with no items emits an empty list,
                        // not null.
                        ArrayList<BudgetItem> renamed = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            BudgetItem obj = new BudgetItem();
                            obj.id = cursor.getInt(nCoumn1);
                            obj.groupId = cursor.getInt(nColumn2);
                            // Subcategory and category ids stay null when the item has none,
                            // unlike the int group id.
                            obj.subcategoryId = (cursor.isNull(nColumn3) ? null : Integer.valueOf(cursor.getInt(nColumn3)));
                            obj.categoryId = (cursor.isNull(nColumn4) ? null : Integer.valueOf(cursor.getInt(nColumn4)));
                            String categoryFsId = cursor.isNull(nColumn5) ? null : cursor.getString(nColumn5);
                            obj.categoryFsId = categoryFsId;
                            obj.itemFsId = (cursor.isNull(nColumn6) ? null : cursor.getString(nColumn6));
                            String groupFsId = cursor.isNull(nColumn7) ? null : cursor.getString(nColumn7);
                            obj.groupFsId = (groupFsId);
                            obj.budgetFsId = (cursor.isNull(nColumn8) ? null : cursor.getString(nColumn8));
                            // The budget id column is read but not stored
                            cursor.getInt(nColumn9);
                            obj.subcategoryName = (cursor.isNull(nColumn10) ? null : cursor.getString(nColumn10));
                            obj.subcategoryColor = (cursor.isNull(nColumn11) ? null : cursor.getString(nColumn11));
                            obj.subcategoryColorLight = (cursor.isNull(nColumn12) ? null : cursor.getString(nColumn12));
                            obj.subcategoryIcon = (cursor.isNull(nColumn13) ? null : cursor.getString(nColumn13));
                            obj.subcategoryIconColorful = cursor.getInt(nColumn14) != 0;
                            obj.categoryName = (cursor.isNull(nColumn15) ? null : cursor.getString(nColumn15));
                            obj.categoryColor = (cursor.isNull(nColumn16) ? null : cursor.getString(nColumn16));
                            obj.categoryColorLight = (cursor.isNull(nColumn17) ? null : cursor.getString(nColumn17));
                            obj.categoryIcon = (cursor.isNull(nColumn18) ? null : cursor.getString(nColumn18));
                            obj.categoryIconColorful = cursor.getInt(nColumn19) != 0;
                            renamed.add(obj);
                        }
                        accounts = renamed;
                    } finally {
                        // Runs on every path, including a row that fails to map.
                        cursor.close();
                        query.release();
                    }
                }
                // Reached with null when budget is null.
                emitter.f(accounts);
                emitter.b();
        }
    }
}
