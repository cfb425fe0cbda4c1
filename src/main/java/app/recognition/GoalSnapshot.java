package app.recognition;

import finance.Ledger;

import java.math.BigDecimal;
import java.util.Date;

public final class GoalSnapshot {
    public Date archived;
    public BigDecimal version;
    public int completionDate;
    public int priority;
    public Date count;
    public Date limit;
    public int currency;
    public int amount;
    public String type;
    public boolean targetDate;
    public Date id;
    public int status;
    public int lastUpdated;
    public String title;
    public String fsId;
    public String description;
    public Date creationDate;
    public int granularity;
    public Date startDate;
    public Date endDate;
    public int year;
    public int month;
    public int accountId;
    public Date updatedDate;
    public boolean recurring;
    public int colorIndex;
    public int sortMode;
    public int selectedTab;
    public Date lastUpdate;
    public boolean enabled;
    public int period;

    /**
     * Copies every Ledger field. Date and BigDecimal values are shared references, so mutating a
     * Date through either object changes both.
     */
    public GoalSnapshot(Ledger ledger) {
        this.lastUpdated = ledger.lastUpdated;
        this.type = ledger.type;
        this.limit = ledger.limit;
        this.status = ledger.status;
        this.id = ledger.id;
        this.count = ledger.count;
        BigDecimal bigDecimal = ledger.version;
        this.amount = ledger.amount;
        this.completionDate = ledger.completionDate;
        this.currency = ledger.currency;
        this.title = ledger.title;
        this.archived = ledger.archived;
        this.targetDate = ledger.targetDate;
        this.version = bigDecimal;
    }

    /**
     * Object fields stay null, int fields 0 and targetDate false.
     */
    public GoalSnapshot() {}
}
