/*
 * Holds the state of a recognition (Reconocimiento) review and import screen, and reads its
 * records from the app database. The constructor fills a BudgetTaskHelper by hand with three daos
 * from the FinanzasDataBase singleton and the application. loadReconciliation reads one record and
 * loadReconciliationItems reads its items. Each binds the given id as the query's only argument
 * and passes the query along with the names of the tables it reads.
 */
package app.finance;

import android.app.Application;
import android.app.ProgressDialog;
import android.net.Uri;

import androidx.lifecycle.AndroidViewModel;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import java.util.Date;
import java.util.List;

import app.recognition.BudgetTaskHelper;
import app.recognition.RecognitionDao;
import app.recognition.RecognitionQuery;
import app.recognition.ReconocimientoItemDao;
import app.recognition.RowMapperTask;
import summary.Totals;
import finance.Account;
import finance.LegacyTransaction;
import finance.AppSettings;
import finance.SubCategoryEntity;

public final class ReconciliationViewModel extends AndroidViewModel {
    public boolean isImporting;
    public boolean isProcessing;
    public int total;
    public AppSettings account;
    public final BudgetTaskHelper repository;
    public boolean isPreview;
    public List<LegacyTransaction> rows;
    public SubCategoryEntity mapping;
    public int step;
    public int skipped;
    public List<LegacyTransaction> columns;
    public boolean hasError;
    public ProgressDialog progressDialog;
    public Account parser;
    public List selections;
    public int selectedColumn;
    /** Row of the recognition list that a dialog result (amount, name, delete) applies to. */
    public int selectedPosition;
    public List results;
    public int status;
    public Totals formatter;
    public Date importDate;
    public Uri outputUri;
    public Uri fileUri;
    public String errorMessage;
    public int rowCount;
    public float scale;
    public int matched;
    public int importedCount;
    public float offset;
    /** Category list text put into the receipt-recognition prompt (ListDataObserver kind 0). */
    public String categoryText;
    public String fileName;
    public String delimiter;
    /** Rows keep their own dates instead of the record's date (read by the recognition editor). */
    public boolean keepRowDates;
    /** Text blocks found on the scanned ticket (ActivityAgregarReconocimiento's text recognition). */
    public List<com.google.mlkit.vision.text.Text.TextBlock> textBlocks;
    // First crop point (x, y) of the last ticket crop; CallbackDispatcher's crop result stores it.
    public float x;
    public float y;

    public ReconciliationViewModel(Application application) {
        super(application);
        BudgetTaskHelper helper = new BudgetTaskHelper();
        FinanzasDataBase db = FinanzasDataBase.getInstance(application);
        // The load methods cast primary to RecognitionDao and secondary to ReconocimientoItemDao.
        // These slots must keep these daos, or those casts throw ClassCastException.
        helper.primary = db.getDaoI();
        helper.secondary = db.getDaoJ();
        helper.tertiary = db.getDaoK();
        helper.quinary = application;
        this.repository = helper;
        // formatter is created up front, so it is non-null from construction, unlike most other
        // reference fields here.
        this.formatter = new Totals();
    }

    public final H0.u_2 loadReconciliation(int transferId) {
        BudgetTaskHelper helper = this.repository;
        RecognitionDao dao = (RecognitionDao) helper.primary;
        // The LEFT JOIN keeps a record whose account id matches no Cuenta row, with a null
        // ReconocimientoCuentaFSId. The movement count column is the constant 0 in this query, and
        // LIMIT 1 yields at most one record per id.
        H0.r query = H0.r.r(1, "SELECT rec.*, 0 as ReconocimientoCantidadMovimientos, c.CuentaFSId as ReconocimientoCuentaFSId FROM Reconocimiento rec LEFT JOIN Cuenta c ON rec.ReconocimientoCuentaId = c.CuentaId WHERE ReconocimientoId = ? LIMIT 1");
        query.v(1, transferId);
        H0.u_2 liveData = dao.database.e.b(new String[]{"Reconocimiento", "Cuenta"}, false, new RecognitionQuery(dao, query, 0));
        return liveData;
    }

    public final H0.u_2 loadReconciliationItems(int transferId) {
        H0.u_2 liveData;
        ReconocimientoItemDao dao = (ReconocimientoItemDao) this.repository.secondary;
        // Items are matched on ItemReconocimientoId, the parent record's id, so transferId selects
        // every item of one record. The LEFT JOIN keeps items with no linked movement, with null
        // Movimiento columns. ItemTempProductoOPrecio is always 0 from this query.
        H0.r query = H0.r.r(1, "SELECT ri.*,m.MovimientoImporte as MovimientoImporte, m.MovimientoNombre as MovimientoNombre, m.MovimientoFecha as MovimientoFecha, 0 as ItemTempProductoOPrecio FROM ReconocimientoItem ri LEFT JOIN Movimiento m ON ri.ItemMovimientoId = m.MovimientoId WHERE ItemReconocimientoId = ? ");
        query.v(1, transferId);
        liveData = dao.database.e.b(new String[]{"ReconocimientoItem", "Movimiento"}, false, new RowMapperTask(dao, query, 3));
        return liveData;
    }
}
