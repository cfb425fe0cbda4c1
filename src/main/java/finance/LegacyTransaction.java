package finance;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Serializable record read by Transaction2(LegacyTransaction). Only categoryIndex, notesText,
 * category, amount, accountIndex, originalText and date are carried over from it.
 */
public final class LegacyTransaction implements Serializable {
    public boolean cleared;

    public Date date;
    public int categoryIndex;
    public BigDecimal amount;
    public String notesText;
    public String category;
    public int accountIndex;
    public String originalText;
    public String attachment;
    public int priority;
    public String location;
    public Integer tagId;
    public String tagName;
    public int sequence;

    public String memo;
    public String reference;
    public BigDecimal fee;
    public String currencyCode;
    public boolean reconciled;
    public Integer budgetId;
    public Date createdDate;
    public int legacyId;
    public int status;
    public int flags;
    public int version;
    public int year;
    public int month;
    public int day;
    public Integer payeeId;
}
