/*
 * Refreshes the add-budget screen when the budget's summary LiveData emits a Ledger. When persist
 * is set, the Ledger is saved into the activity state. The account header, total, period spinner
 * and recurring switch are then filled, and the period filter and dates are recorded in state.
 * Next it builds two live queries, one for the budget's groups and one for its items, and hands
 * their emissions to BudgetReloadObserver. updatePeriodLabel runs at the end of every call,
 * including calls that deliver null.
 */
package app.listeners;

import android.util.Log;

import androidx.lifecycle.Observer;

import com.pelvabex.sylara.Actividades.ActivityAgregarPresupuesto;

import finance.Ledger;
import app.recognition.BudgetDao;
import app.recognition.BudgetItemQuery;
import app.recognition.BudgetItemQueryDao;
import app.recognition.BudgetQuery;

public final class BudgetRefreshObserver implements Observer {

    public final ActivityAgregarPresupuesto activity;

    /**
     * When true, each emission is stored as state.summary, and the flag is passed on to both
     * BudgetReloadObserver instances.
     */
    public final boolean persist;

    /**
     * Bound as the parameter of both SQL queries, so only rows of this budget are loaded.
     */
    public final int budgetId;

    public BudgetRefreshObserver(ActivityAgregarPresupuesto presupuesto, boolean persistUi, int budgetId) {
        this.activity = presupuesto;
        this.persist = persistUi;
        this.budgetId = budgetId;
    }

    @Override
    public final void onChanged(Object value) {
        Ledger summary = (Ledger)value;
        int i = ActivityAgregarPresupuesto.defaultMode;
        activity.getClass();

        Log.w("LOGTEST", "Se refresca adaptador Egresos");
        if (summary != null) {
            if (persist) {
                activity.state.summary = summary;
            }
            // The colour passed depends on accountIconColorful: colourful icons get
            // accountColorLight, the rest get accountColor.
            activity.bindAccount(summary.accountId, summary.currencySymbol, summary.accountIcon, summary.accountDescription, summary.accountIconColorful ? summary.accountColorLight : summary.accountColor);
            activity.setTotalAmount(summary.amount);

            // Maps granularity to a spinner position: 1→0, 2→1, 3→2, 4→4 and 5→3, so the last two
            // swap places. Any value outside 1–5 keeps position 0, the same as granularity 1.
            int selection = 0;
            switch (summary.granularity) {
                case 1:
                    selection = 0;
                    break;
                case 2:
                    selection = 1;
                    break;
                case 3:
                    selection = 2;
                    break;
                case 4:
                    selection = 4;
                    break;
                case 5:
                    selection = 3;
                    break;
            }
            activity.state.getClass();
            activity.periodSpinner.setSelection(selection);
            activity.setSwitchChecked(summary.recurring);

            // These state fields keep the raw granularity and dates, not the spinner position, so
            // later code reads the period straight from the Ledger's values.
            activity.state.filterType = summary.granularity;
            activity.state.startDate = summary.startDate;
            activity.state.endDate = summary.endDate;


            // Recargar lista
            H0.u_2 categoriesLive;
            // Queries are built only when the budget's LiveData is set, each binding budgetId as its
            // single parameter. The group list reports to BudgetReloadObserver kind 0 and the
            // items to kind 1.
            if (activity.state.budgetLiveData != null) {
                BudgetDao budgetDao = (BudgetDao) activity.state.repository.primary;
                // Loads every group of the budget with its amount, copied into both the current
                // and the original amount columns and paired with a zero DTMonto, largest amount
                // first.
                H0.r groupQuery = H0.r.r(1,
                        "SELECT pg.GrupoId as DTGrupoId,pg.GrupoFSId as DTGrupoFSId, pg.GrupoPresupuestoId as DTPresupuestoId,p.PresupuestoFSId as DTPresupuestoFSId, pg.GrupoDescripcion as DTPresupuestoDescripcion,  pg.PresupuestoImporte as DTPresupuestoMonto, pg.PresupuestoImporte as DTPresupuestoMontoOriginal,0 as DTMonto FROM PresupuestoGrupo pg INNER JOIN Presupuesto p ON pg.GrupoPresupuestoId = p.PresupuestoId WHERE p.PresupuestoId=? ORDER BY pg.PresupuestoImporte DESC");
                groupQuery.v(1, budgetId);
                // The table array lists the two tables the query joins. The LiveData is stored in
                // state.groupsLiveData, so each non-null emission replaces it with a new query and
                // adds a new observer.
                categoriesLive = ((H0.p_2) budgetDao.database).e.b(new String[]{"PresupuestoGrupo", "Presupuesto"}, false, new BudgetQuery(budgetDao, groupQuery, 1));
                activity.state.groupsLiveData = categoriesLive;
            } else {
                categoriesLive = null;
            }
            categoriesLive.observe(activity, new BudgetReloadObserver(activity, persist, 0));

            // Recargar categorias
            H0.u_2 accountsLive = null;
            if (activity.state.budgetLiveData != null) {
                BudgetItemQueryDao itemDao = (BudgetItemQueryDao) activity.state.repository.tertiary;
                // Loads each item of the budget with its group, budget, category and subcategory
                // details. The LEFT JOINs keep items that have no category or subcategory, and
                // those columns come back null.
                H0.r itemQuery = H0.r.r(1,
                        "SELECT pi.ItemId as ItemId,    g.GrupoId as ItemGrupoId,   pi.ItemSubCategoriaId as  ItemSubcategoriaId,   pi.ItemCategoriaId as ItemCategoriaId,   '' as ItemCategoriaFSId,   pi.ItemFSId as ItemFSId,   g.GrupoFSId ItemGrupoFSId,   p.PresupuestoFSId as ItemPresupuestoFSId,   p.PresupuestoId as ItemPresupuestoId,   subcat.SubCategoriaNombre as SubCategoriaNombre,   subcat.SubCategoriaColor as SubCategoriaColor,   subcat.SubCategoriaColorLight as SubCategoriaColorLight,   subcat.SubCategoriaIcono as SubCategoriaIcono,   cat.CategoriaNombre as CategoriaNombre,   cat.CategoriaColor as CategoriaColor,   cat.CategoriaColorLight as CategoriaColorLight,   cat.CategoriaIcono as CategoriaIcono,   subcat.SubCategoriaIconIsColorful as SubCategoriaIconIsColorful,   cat.CategoriaIconIsColorful as CategoriaIconIsColorful FROM PresupuestoItem pi  INNER JOIN PresupuestoGrupo g ON g.GrupoId = pi.ItemGrupoId INNER JOIN Presupuesto p ON p.PresupuestoId = g.GrupoPresupuestoId LEFT JOIN Categoria cat ON cat.CategoriaId = pi.ItemCategoriaId LEFT JOIN SubCategoria subcat ON subcat.SubCategoriaId = pi.ItemSubcategoriaId  WHERE p.PresupuestoId = ?");
                itemQuery.v(1, budgetId);
                // The table array names all five tables read by the query.
                accountsLive = ((H0.p_2) itemDao.database).e
                        .b(new String[]{"PresupuestoItem", "PresupuestoGrupo", "Presupuesto", "Categoria",
                        "SubCategoria"}, false, new BudgetItemQuery(itemDao, itemQuery, 2));
                activity.state.groupItemsLiveData = accountsLive;
            }
            accountsLive.observe(activity, new BudgetReloadObserver(activity, persist, 1));
        }
        // Runs whether or not summary was null, so the period label is refreshed after every
        // emission.
        activity.updatePeriodLabel();
    }
}
