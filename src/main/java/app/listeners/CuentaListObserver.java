/*
 * Drives the accounts screen in two stages. Kind 0 receives the accounts list, stores it on the
 * activity, builds a movement LiveData from a fixed join over movements, subcategories,
 * categories, accounts and currencies, and attaches a kind-1 observer to it. Kind 1 receives the
 * movement rows, passes them to updateTotals and refreshes the adapter with the stored accounts,
 * so it depends on kind 0 having set activity.cuentas first.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import app.adapter.MovementAdapter;
import app.finance.DashboardViewModel;
import app.recognition.BudgetDao;
import app.recognition.MovimientoDao;
import app.recognition.MovimientoQueryTask;

import com.pelvabex.sylara.Actividades.ActivityCuenta;

import persistence.RoomLiveData;
import persistence.RoomSqlQuery;

import java.util.List;

public final class CuentaListObserver implements Observer {
    public final int kind;
    public final ActivityCuenta activity;

    public CuentaListObserver(ActivityCuenta cuenta, int kind) {
        this.kind = kind;
        this.activity = cuenta;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        ActivityCuenta activity = this.activity;
        int kind = this.kind;
        // One cast serves both kinds: for kind 0 the value is the accounts list, for kind 1 it is
        // the movement rows from the query below.
        List listaDeCuentas = (List) value;
        switch (kind) {
            // Runs on every non-null emission. Each run replaces summaryViewModel.movimientos and
            // moves the kind-1 observer to the new LiveData.
            case 0:
                if (listaDeCuentas != null) {
                    activity.cuentas = listaDeCuentas;
                    DashboardViewModel summaryViewModel = activity.viewModel;
                    BudgetDao budgetItemQueryTaskDao = summaryViewModel.budgetRepository;
                    MovimientoDao movimientoDao = (MovimientoDao) budgetItemQueryTaskDao.database;
                    // Zero bind arguments, since the SQL has no placeholders. Rows come newest
                    // first by MovimientoFecha, with MovimientoId breaking ties on the same date.
                    // MovimientoTipoItem and esItemReconocimiento are fixed at 0 for every row.
                    RoomSqlQuery query = RoomSqlQuery.acquire(0, "SELECT mov.*, cuenta.CuentaMonedaId as MovimientoMonedaId,cuenta.CuentaNombre as MovimientoCuentaNombre,cuenta.CuentaDescripcion as MovimientoCuentaDescripcion,mon.MonedaId as MovimientoCuentaMonedaId,mon.MonedaSimbolo as MovimientoCuentaMonedaSimbolo,mon.MonedaSimbolo as MovimientoMonedaSimbolo,c.CategoriaId as MovimientoCategoriaId, c.CategoriaTipo as MovimientoCategoriaTipo, 0 as MovimientoTipoItem,0 as esItemReconocimiento, s.SubcategoriaNombre as MovimientoSubCategoriaNombre, s.SubCategoriaIconIsColorful as MovimientoSubCategroiaIsColorful, s.SubCategoriaColor as MovimientoSubCategoriaColor, s.SubCategoriaColorLight as MovimientoSubCategoriaColorLight, s.SubCategoriaIcono as MovimientoSubCategoriaIcono, c.CategoriaNombre as MovimientoCategoriaNombre, c.CategoriaIconIsColorful as MovimientoCategroiaIsColorful, c.CategoriaColor as MovimientoCategoriaColor, c.CategoriaColorLight as MovimientoCategoriaColorLight, c.CategoriaIcono as MovimientoCategoriaIcono, s.SubCategoriaExclude as MovimientoSubCategoriaExclude,c.CategoriaExclude as MovimientoCategoriaExclude,c.CategoriaSigno as MovimientoCategoriaSigno FROM Movimiento mov INNER JOIN SubCategoria s ON mov.MovimientoSubCategoriaId = s.SubCategoriaId INNER JOIN Categoria c ON s.SubCategoriaCategoriaId = c.CategoriaId  INNER JOIN Cuenta cuenta ON mov.MovimientoCuentaId = cuenta.CuentaId INNER JOIN Moneda mon ON cuenta.CuentaMonedaId = mon.MonedaId  ORDER BY MovimientoFecha DESC,MovimientoId DESC");
                    // The table names tell Room's invalidation tracker when to re-run the query: a
                    // change to any of the five tables re-emits. false means the query does not
                    // run inside a transaction.
                    RoomLiveData movimientosLiveData = movimientoDao.db.invalidationTracker.createLiveData(new String[]{"Movimiento", "SubCategoria", "Categoria", "Cuenta", "Moneda"}, false, new MovimientoQueryTask(movimientoDao, query, 1));
                    if (summaryViewModel.movementLiveData != null) {
                        summaryViewModel.movementLiveData.removeObservers(activity);
                    }
                    summaryViewModel.movementLiveData = movimientosLiveData;
                    // The value is read before any observer is attached to this LiveData, so it
                    // can still be null here and updateTotals must accept that.
                    List movimientosDeCuentas = (List) movimientosLiveData.getValue();
                    summaryViewModel.updateTotals(movimientosDeCuentas);
                    summaryViewModel.movementLiveData.observe(activity, new CuentaListObserver(activity, 1));
                } else {
                    int defaultOption = ActivityCuenta.defaultOption;
                }
                return;
            default:
                if (listaDeCuentas != null) {
                    // Totals come from the emitted movement rows, while the adapter is handed
                    // activity.cuentas, the list stored by kind 0, not this emission.
                    activity.viewModel.updateTotals(listaDeCuentas);
                    MovementAdapter adaptadorCuenta = activity.adapter;
                    adaptadorCuenta.items = activity.cuentas;
                    adaptadorCuenta.notifyDataSetChanged();
                } else {
                    int defaultOption = ActivityCuenta.defaultOption;
                }
                return;
        }
    }
}
