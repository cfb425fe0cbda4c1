package finance;

import java.util.Date;

/**
 * Most fields keep their Java defaults unless a caller sets them.
 */
public final class Schedule {
    public boolean active;
    public Date startDate;
    public Date endDate;
    public String name;
    public int position;
    public int order;
    public String description;
    public int type;
    public int[] dates;
    public boolean enabled;
    public int index;
    public int count;
    public boolean valid;
    public int repeatCount;
    public int limit;
    public boolean reminder;
    public int[] accountIds;
    public int grouping;
    public boolean forceRemote;
    public String uid;
    public int granularity;
    public boolean recurring;
    public int id;
    public boolean sync;
    public String userId;
    public int accountId;
    public int period;
    public boolean pendingOnly;
    public String accountFsId;
    public int periodType;
    public boolean skipRemote;
    public boolean fullSync;
    public String email;
    public boolean forceUpdate;
    public int[] categoryIds;
    public boolean includeTransfers;
    public int rangeType;
    public int sortMode;
    public String sharedCode;
    public int categoryId;
    public String budgetFsId;
    public int pageIndex;
    /** Cleared by the screens before the filter is pushed to FinanceViewModel.setFilter. */
    public boolean reload;
    public String labelFilter;
    /** Pending-only switch of the movement query (MovimientoPendiente = ?). */
    public boolean pending;
    public String currency;
    public boolean includeAll;
    public String subCategoryName;
    /** The category sign the movement list keeps; 0 keeps every sign. */
    public int categorySign;

    public Schedule(int[] dates, Date startDate, Date endDate, String name, boolean active, int position) {
        // Stores the caller's array itself, so later changes to that array show up here.
        this.dates = dates;
        // The array is the selected account ids, which the summaries read as accountIds.
        this.accountIds = dates;
        // The subcategory screen's summary (ListDataObserver) reads them as categoryIds.
        this.categoryIds = dates;
        this.startDate = startDate;
        this.endDate = endDate;
        // index and count are reset to 0 even though Java already defaults them to 0.
        this.index = 0;
        this.count = 0;
        this.valid = active;
        this.name = name;
        this.order = position;
        // The last argument is the period code (1-5) the callers pass; the budget screen reads it as
        // period, the loaders as granularity or periodType.
        this.granularity = position;
        this.period = position;
        this.periodType = position;
    }

    /**
     * Leaves every field at its default: null dates, arrays and strings, 0 and false.
     */
    public Schedule() {
    }
}
