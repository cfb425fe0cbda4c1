/*
 * Holds a copy of a Ledger's fields. The Ledger constructor copies twenty-four of them, and the
 * no-argument constructor leaves every field at its Java default.
 */
package app.recognition;

import finance.Ledger;

import java.math.BigDecimal;
import java.util.Date;

public final class GoalSnapshot {
    public boolean archived;
    public int version;
    public int completionDate;
    public int priority;
    public int count;
    public Date limit;
    public String currency;
    public BigDecimal amount;
    public String type;
    public boolean targetDate;
    public int id;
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
     * priority, colorIndex, sortMode, selectedTab, lastUpdate, enabled and period are not copied,
     * so they keep 0, false or null. Date and BigDecimal fields share the ledger's references, so
     * a Date later changed on the ledger also changes here.
     */
    public GoalSnapshot(Ledger ledger) {
        this.lastUpdated = ledger.lastUpdated;
        this.type = ledger.type;
        this.limit = ledger.limit;
        this.status = ledger.status;
        this.id = ledger.id;
        this.count = ledger.count;
        // version is read into a local first and stored after the other copies; nothing in between
        // reads it.
        int bigDecimal = ledger.version;
        this.amount = ledger.amount;
        this.completionDate = ledger.completionDate;
        this.currency = ledger.currency;
        this.title = ledger.title;
        this.archived = ledger.archived;
        this.targetDate = ledger.targetDate;
        this.version = bigDecimal;
        // The Presupuesto columns that f1.b_2 kind 22 binds.
        this.fsId = ledger.fsId;
        this.description = ledger.description;
        this.creationDate = ledger.creationDate;
        this.granularity = ledger.granularity;
        this.startDate = ledger.startDate;
        this.endDate = ledger.endDate;
        this.year = ledger.year;
        this.month = ledger.month;
        this.accountId = ledger.accountId;
        this.updatedDate = ledger.updatedDate;
        this.recurring = ledger.recurring;
    }

    public GoalSnapshot() {}
}
