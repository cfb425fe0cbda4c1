package app.finance;

import android.app.Application;
import android.view.View;

import androidx.lifecycle.AndroidViewModel;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import java.util.Date;
import java.util.List;

/**
 * Calendar screen state set by the screen. The dates, arrays and lists stay null until assigned.
 */
public final class CalendarViewModel extends AndroidViewModel {
    public Date selectedDate;
    public Date startDate;
    public Date endDate;

    public View[] dayViews;

    public String[] dayNames;
    public String title;
	public String monthLabel;
	public String weekLabel;

	public List events;

    public int year;
    public int month;
    public int day;
    public int position;
    public int selectedDay;

	public int[] dayIndexes;

    /** The selected budget account (CuentaPresupuestoIdSeleccionado), set by ActivityMain. */
    public int selectedDayIndex;

    public String label;

    /** Signed-in user id (fsUserId), set by ActivityMain and passed on to the movement filters. */
    public String accountId;
    public boolean allAccounts;
    /** Period code, start date, year and month handed over by BudgetListFragment before a budget is added. */
    public int period;
    public Date date;

    public boolean isLoading;
    public boolean isExpanded;

    public boolean isVisible;
    public boolean hasEvents;

    /**
     * Obtains the shared database and requests three DAOs. None of them is kept in a field.
     */
    public CalendarViewModel(Application application) {
        super(application);
        FinanzasDataBase.getInstance(application).getCuentaDao();
        FinanzasDataBase db = FinanzasDataBase.getInstance(application);
        db.getMovimientoDao();
        db.getMovimientoProgramadoDao();
    }
}
