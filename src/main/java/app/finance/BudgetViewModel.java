/*
 * Holds one BudgetItemQueryDao, built from the application in the constructor and kept in a final
 * field for the budget screens.
 */
package app.finance;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.recognition.BudgetItemQueryDao;

public final class BudgetViewModel extends AndroidViewModel {
    public final BudgetItemQueryDao budgetRepository;

    public BudgetViewModel(Application application) {
        super(application);
        this.budgetRepository = new BudgetItemQueryDao(application);
    }
}
