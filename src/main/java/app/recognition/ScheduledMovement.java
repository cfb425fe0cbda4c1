/*
 * Holds the fields of one scheduled movement as plain public mutable fields. Nothing is checked or
 * copied. Three of the fields also get a getter and setter under a different name.
 */
package app.recognition;

import java.math.BigDecimal;
import java.util.Date;

public final class ScheduledMovement {
    public int id;
    public String title;
    public String category;
    public Date startDate;
    public Date endDate;
    /**
     * Optional counts and ids use boxed Integer, so null can mean "not set", while type and state
     * are primitive ints that default to 0.
     */
    public Integer repeatCount;
    public Integer repeatInterval;
    public String status;
    public int type;
    public Date nextDate;
    public BigDecimal amount;
    public BigDecimal limit;
    public String currency;
    public String notes;
    public String description;
    public Date creationDate;
    public Date desiredDate;
    public Integer accountId;
    public Integer subCategoryId;
    public String fsId;
    public Date updatedDate;
    public BigDecimal targetAmount;
    public BigDecimal savedAmount;
    public String icon;
    public String color;
    public int state;

    // FinanceViewModel reads and writes these Objetivo columns under other names.
    public final Date getCreatedAt() {
        // Returns the same Date object that creationDate holds, not a copy, so changing it changes
        // the field.
        return creationDate;
    }

    public final void setCreatedAt(Date value) {
        this.creationDate = value;
    }

    public final String getFirestoreId() {
        return fsId;
    }

    public final void setFirestoreId(String value) {
        this.fsId = value;
    }

    public final Date getUpdatedAt() {
        return updatedDate;
    }

    public final void setUpdatedAt(Date value) {
        this.updatedDate = value;
    }
}
