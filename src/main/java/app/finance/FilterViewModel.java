package app.finance;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Filter criteria chosen on screen. The dates, ids, text and selection stay null until set, and
 * position starts at 0.
 */
public final class FilterViewModel extends AndroidViewModel {
	public FinanzasDataBase database;   
	public int[] accountIds;
	public Date startDate;
	public Date endDate;
	public String text;

    public int position = 0;
    public int status;
    public int categoryId;
    public int groupIndex;
    public int type;

	public List selected;

    /** Set by ActivityMostrarMovimientos from its extras: the list mode ("Modo", 1 = pending movements). */
    public int pageIndex;
    /** The scheduled movement or budget the list belongs to ("ObjetoId"), and the budget group ("GrupoPresupuestoId"). */
    public int objectId;
    public int groupId;
    /** Sign of the pending movements to list ("MovPendientesSigno"). */
    public int pendingSign;
    /** The single account of the account modes ("CuentaIdParametro"). */
    public int accountIdParam;
    /** Currency shown with the amounts (that of the first selected account). */
    public String currency;
    /** The movements loaded for the current mode. */
    public ArrayList movements;

    public FilterViewModel(Application application) {
        super(application);
    }
}
