/*
 * Plain summary fields with no constructor or logic, so every list, array and amount starts null;
 * rows is typed as Transaction2, while items, transactions and groups are raw.
 */
package finance;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.ArrayList;

public final class Summary {

    public String label;
    public int year;
    public int month;
    public int count;

    public BigDecimal income;
    public BigDecimal expenses;
    public BigDecimal balance;
    public BigDecimal savings;

    public Date start;
    public Date end;

    public boolean complete;
    public boolean valid;

    public List items;
    public int[] indices;
    public int totalCount;
    public int saleCount;
    public BigDecimal saleTotalAll;
    public BigDecimal saleAmount;
    public int entryCount;
    public BigDecimal entryAmount;
    public BigDecimal entryTotalAll;
    public String subLabel;
    public Date startDate;
    public Date endDate;
    public int[] accountIds;
    public boolean multipleAccounts;
    /** True only for the pending-movements page of ActivityMostrarMovimientos. */
    public boolean isDefaultMode;
    public List<Transaction2> rows;
    public boolean groupedByMonth;
    public List transactions;
    public String currencySymbol;
    public boolean compactMode;
    public int[] cashFlowBreakdown;
    public boolean showCreator;
    public BigDecimal pendingTotal;
    public BigDecimal scheduledTotal;
    public int pendingCount;
    public int scheduledCount;
    public BigDecimal accumulatedAmount;
    public BigDecimal centralAmount;
    public String accountName;
    /**
     * fromDate and toDate form a third date pair beside start/end and startDate/endDate; each pair
     * is set on its own, and nothing copies between them.
     */
    public Date fromDate;
    public Date toDate;
    public boolean filtered;
    public boolean editable;
    public String currency;
    public boolean allowEdit;
    /**
     * ids, accountIds and selectedIds are three separate int arrays, just as multipleAccounts and
     * multipleSelected are separate flags.
     */
    public int[] ids;
    public boolean showLabels;
    public ArrayList groups;
    public String title;
    public boolean expanded;
    public int[] selectedIds;
    public boolean multipleSelected;

}
