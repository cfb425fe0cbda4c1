package app.finance;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.D_2;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.adapter.CategoryChipAdapter;
import app.recognition.BudgetTaskHelper;
import finance.Ledger;

/**
 * Dashboard state. Almost every field starts at its Java default (0, null or false) and is set
 * later by its users.
 */
public final class DashboardViewModel2 extends AndroidViewModel {
    public FinanzasDataBase database;
    public int year;
    public int month;
    public Date startDate;
    public Date endDate;
    public int selectedTab;
    public int sortMode;
    public int groupBy;
    public List entries;
    public int pageIndex;
    public int itemCount;
    public String label;
    public int[] colors;
    public boolean hasData;
    public final BudgetTaskHelper repository;
    public boolean isLoaded = false;
    /** Whether the budget screen's calculator panel is shown (PanelToggleClickListener flips it). */
    public boolean panelOpen;
    public int selectedIndex;
    public String searchQuery;
    public CategoryChipAdapter chartData;
    public List series;
    public Ledger summary;
    public int colorIndex;
    public H0.u_2 accountsLive;
    public H0.u_2 movementsLive;
    public H0.u_2 categoriesLive;
    public int refreshCount = 0;
    public int retryCount = 0;
    public int filterType;
    public HashMap totals;
    public boolean isRefreshing;
    public boolean isFirstLaunch;
    public com.maltaisn.calcdialog.f_2 calculator;
    public SharedPreferences preferences;
    public BigDecimal total;

    // The budget form (ActivityAgregarPresupuesto); summary holds the budget, chartData the group
    // adapter and calculator the amount calculator.
    /** The "fsUserId" and "CuentasDistintaMoneda" preferences. */
    public String userId;
    public boolean differentCurrencyAccounts;
    /** Screen mode (1..5, 2 edits a stored budget) and period type (1 year, 2 month, 3 week, 5 range). */
    public int mode;
    public int granularity;
    /** The period and account passed in by the caller (0 when none). */
    public int yearParameter;
    public int monthParameter;
    public int accountParameter;
    public int accountId;
    public int[] accountIds;
    public String currencySymbol;
    public BigDecimal totalAmount;
    /** The budget's groups (Portfolio rows) as shown in the list. */
    public List<Object> groups;
    /** Take the period from the loaded budget; set when the screen starts from the period picker. */
    public boolean fillFromMovements;
    /** Group whose amount the calculator edits, and the kind of the open selection dialog. */
    public int editingIndex;
    public int selectionMode;
    public int menuAction;
    /** Room LiveData of the budget, its groups and their items. */
    public H0.u_2 budgetLiveData;
    public H0.u_2 groupsLiveData;
    public H0.u_2 groupItemsLiveData;
    /** Stored budgets offered as templates (Ledger rows with their groups). */
    public List templateBudgets;
    public boolean templateChosen;
    public int templateGranularity;

    public DashboardViewModel2(Application application) {
        super(application);
        new D_2();
        // Only the repository is set here. Fields such as database, preferences and totals stay
        // null until assigned elsewhere.
        this.repository = new BudgetTaskHelper(application, 8);
    }
}
