package app.finance;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import java.util.Date;

import app.recognition.BudgetTaskHelper;

/**
 * Holds the chosen period and its date range. startDate and endDate stay null and isDefault false
 * until set.
 */
public final class PeriodFilterViewModel extends AndroidViewModel {
    public String label;
    public final BudgetTaskHelper repository;
    public Date startDate;
    public Date endDate;
    public int period;
    public boolean isDefault = false;
    /** Transfers screen: set by TransferButtonListener before the date picker opens; true edits the start date, false the end. */
    public boolean pickingStartDate;

    public PeriodFilterViewModel(Application application) {
        super(application);
        this.repository = new BudgetTaskHelper(application, 10);
    }
}
