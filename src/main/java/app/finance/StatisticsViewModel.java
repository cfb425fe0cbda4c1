/*
 * Keeps a selected index and an int array of values, with a BudgetTaskHelper built from the
 * application and 8 as repository.
 */
package app.finance;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import app.recognition.BudgetTaskHelper;

public final class StatisticsViewModel extends AndroidViewModel {
    public int selectedIndex;
    public final BudgetTaskHelper repository;
    public int[] values;

    public StatisticsViewModel(Application application) {
        super(application);
        this.repository = new BudgetTaskHelper(application, 8);
    }
}
