package finance;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * lines is declared as ArrayList, while the other collections are List. Every collection starts
 * null.
 */
public final class Statement {

    public int index;
    public int count;
    public int status;

    public String title;

    public ArrayList lines;

    public List summaries;
    public Summary summary;

    public List transactions;

    public BigDecimal opening;
    public BigDecimal closing;
    public BigDecimal total;

    public List notes;
    public BigDecimal entryAmount;
    public int entryCount;
    public BigDecimal saleAmount;
    public int saleCount;
    public String subLabel;
    public ArrayList<Transaction2> movements;
    public ArrayList<Transaction2> filteredMovements;
    public BigDecimal amount;
    public ArrayList sessions;
    public ArrayList cards;
    public List goals;
    public BigDecimal income;
    public String expenseSummary;
    public String incomeSummary;
    public BigDecimal expenses;
    public List pendingMovements;
    public List items;
    /**
     * The home summary that app.dispatch.DispatchTask builds for DateRangeFragment3: the selected
     * account (or the default one when amounts are converted), the selected ids, the scheduled
     * movements with their expense and income totals in the period, the movement count of the
     * selected accounts and every account with its balances.
     */
    public AppSettings account;
    public int[] accountIds;
    public List scheduledList;
    public BigDecimal scheduledExpenses;
    public BigDecimal scheduledIncome;
    public int movementCount;
    public List accounts;
    /** The five latest movements of the selected accounts (the dashboard's recent movements card). */
    public ArrayList<Transaction2> recentMovements;
}
