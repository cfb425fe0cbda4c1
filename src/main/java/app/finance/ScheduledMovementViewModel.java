/*
 * Serves the list of scheduled movements (MovimientoProgramado) for one account or for all of
 * them, through a UserRepo whose dao is the database's MovimientoProgramadoDao. loadMovements
 * picks the query from the Schedule's accountId and stores the result in repo.liveData. It returns
 * that same object, so each call replaces what the repository holds. When the Schedule asks for
 * sync and the user is logged in, it also hands a UserSyncListener over with the user id.
 */
package app.finance;

import android.app.Application;

import androidx.lifecycle.A_2;
import androidx.lifecycle.AndroidViewModel;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.dates.SylaraUtils;
import app.recognition.MovimientoProgramadoDao;
import app.recognition.ScheduledMovementsLoader;
import app.recognition.UserRepo;
import app.sync.UserSyncListener;
import finance.AppSettings;
import finance.Schedule;

public final class ScheduledMovementViewModel extends AndroidViewModel {
    public final UserRepo repository;
    public int page = 0;
    public List items;
    public String searchText;
    public AppSettings selectedMovement;
    public int sortOrder;

    public ScheduledMovementViewModel(Application application) {
        super(application);
        Calendar.getInstance().getTime();
        this.items = new ArrayList();
        UserRepo repo = new UserRepo(0);
        FinanzasDataBase db = FinanzasDataBase.getInstance(application);
        // loadMovements casts this dao to MovimientoProgramadoDao, so the DAO returned here must
        // be that type.
        repo.dao = db.getDaoC();
        db.getDaoB();
        db.getDaoO();
        db.getDaoJ();
        repo.application = application;
        this.repository = repo;
    }

    public final A_2 loadMovements(Schedule settings) {
        H0.u_2 liveData;
        UserRepo repo = this.repository;
        int accountId = settings.accountId;
        MovimientoProgramadoDao dao = (MovimientoProgramadoDao) repo.dao;
        // -1 stands for every account. The inline query has no WHERE clause and no bound
        // arguments. Its INNER JOINs drop any scheduled movement whose subcategory, category,
        // account or currency row is missing. The account name and the destination-currency
        // columns are constants in this branch.
        if (accountId == -1) {
            H0.r query = H0.r.r(0, "SELECT mp.*,'' as MovimientoProgramadoCuentaNombre,s.SubCategoriaIconIsColorful as MovimientoProgramadoSubCategoriaIconIsColorful,s.SubCategoriaFSId as MovimientoProgramadoSubCategoriaFSId ,s.SubCategoriaId as MovimientoProgramadoSubCategoriaId,s.SubCategoriaNombre as MovimientoProgramadoSubCategoriaNombre,s.SubCategoriaDescripcion as MovimientoProgramadoSubCategoriaDescripcion,s.SubCategoriaIcono as MovimientoProgramadoSubCategoriaIcono,s.SubCategoriaColor as MovimientoProgramadoSubCategoriaColor,s.SubCategoriaColorLight as MovimientoProgramadoSubCategoriaColorLight,s.SubCategoriaIconIsColorful as MovimientoProgramadoSubCategoriaIconIsColorful,c.CategoriaId as MovimientoProgramadoCategoriaId,c.CategoriaNombre as MovimientoProgramadoCategoriaNombre,c.CategoriaDescripcion as MovimientoProgramadoCategoriaDescripcion,c.CategoriaIcono as MovimientoProgramadoCategoriaIcono,c.CategoriaColor as MovimientoProgramadoCategoriaColor,c.CategoriaColorLight as MovimientoProgramadoCategoriaColorLight,c.CategoriaIconIsColorful as MovimientoProgramadoCategoriaIconIsColorful,c.CategoriaSigno as MovimientoProgramadoCategoriaSigno,c.CategoriaTipo as MovimientoProgramadoCategoriaTipo,moneda.MonedaId as MovimientoProgramadoCuentaMonedaId,moneda.MonedaSimbolo as MovimientoProgramadoMoneda,0 as MovProgTransfCuentaDestinoMonedaId, '' as MovProgTransfCuentaDestinoMonedaSimbolo, c.CategoriaIconIsColorful as MovimientoProgramadoCategroiaIsColorful FROM MovimientoProgramado mp INNER JOIN SubCategoria s ON mp.MovimientoProgramadoSubCategoriaId = s.SubCategoriaId INNER JOIN Categoria c ON s.SubCategoriaCategoriaId = c.CategoriaId INNER JOIN Cuenta cuenta ON mp.MovimientoProgramadoCuentaId = cuenta.CuentaId INNER JOIN Moneda moneda ON cuenta.CuentaMonedaId = moneda.MonedaId");
            liveData = dao.database.e.b(new String[]{"MovimientoProgramado", "SubCategoria", "Categoria", "Cuenta", "Moneda"}, false, new ScheduledMovementsLoader(dao, query, 1));
        } else {
            // Any other id, 0 included, goes to the dao's per-account query.
            liveData = dao.observeByAccountId(accountId);
        }
        repo.liveData = liveData;
        // The sync request is made only after repo.liveData is set, so the caller gets the result
        // returned below whether or not sync runs.
        if (settings.sync && SylaraUtils.isLoggedIn(settings.userId)) {
            androidx.work.A_2.u(settings.userId, new UserSyncListener(repo, settings, 0));
        }
        return (A_2) repo.liveData;
    }
}
