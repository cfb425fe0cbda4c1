/*
 * Holds the state of a budget list screen. The cache and lookup maps are final and created once.
 * options, selections, budgets and settings start as empty lists or a new Ledger and may later be
 * replaced. Data comes through dataSource, a BudgetTaskHelper built from the application and 8.
 */
package app.finance;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.recognition.BudgetTaskHelper;

import finance.Ledger;
import finance.Schedule;

public final class SettingsViewModel extends AndroidViewModel {
    public List options;
    public final BudgetTaskHelper dataSource;
    public final HashMap cache;
    public final HashMap lookup;
    public Schedule filter;
    public int pageSize;
    public List selections;
    public Ledger settings;
    /** Budgets of the shown period, as BudgetListFragment lists them (its creation limit counts them). */
    public List budgets = new ArrayList();

    public SettingsViewModel(Application application) {
        super(application);
        new HashMap<>();
        this.cache = new HashMap<>();
        this.lookup = new HashMap<>();
        new HashMap<>();
        new HashMap<>();
        this.settings = new Ledger();
        this.options = new ArrayList();
        this.selections = new ArrayList();
        this.dataSource = new BudgetTaskHelper(application, 8);
    }
}
