package finance;

import android.content.Context;
import android.text.format.DateFormat;

import app.dates.DateUtils;

import text.StringJoiner;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Transaction model. It sorts by date through compareTo.
 */
public final class Transaction2 implements Comparable, Serializable {
    public String payeeName;
    public boolean transfer;
    public String title;
    public String description;
    public int accountId;
    public int targetAccountId;
    public int payeeId;
    public int subCategoryId;
    public int bookingId;
    public int splitCount;
    public int categoryId;
    public int priority;
    public String note;
    public int typeId;
    public String reference;
    public int year;
    public String checkNumber;
    public int month;
    public int flags;
    public int day;
    public String memo;
    public boolean reconciled;
    public String location;
    public boolean pending;
    public String attachment;
    public int rank;
    public int equivalentPayeeId;
    public Date createdDate;
    public int currencyId;
    public BigDecimal fee;
    public String currencyCode;
    public BigDecimal balance;
    public boolean archived;
    public String externalRef;
    public String accountName;
    public boolean favorite;
    public String subCategoryName;
    public int weight;
    public String groupName;
    public boolean synced;
    public boolean deleted;
    public boolean firstOccurrence;
    public String label;
    public int version;
    public boolean urgent;
    public Budget budget;
    public String code;
    public String subtitle;
    public Recurrence recurrenceRule;
    public int id;
    public String color;
    public int displayMode;
    public String iconName;
    public String rawText;
    public String transferAccount;
    public boolean locked;
    public int detailLines;
    public Integer sequence;
    public int colorValue;
    public String owner;
    public String label1;
    public String label2;
    public Date dueDate;
    public String label3;
    public List accounts;
    public Integer exchangeId;
    public Integer tagId;
    public String splitName;
    public String payee;
    public BigDecimal exchangeAmount;
    public boolean cleared;
    public BigDecimal maxAmount;
    public boolean expanded;
    public BigDecimal limit;
    public int swipeState;
    public boolean visible;
    public boolean hidden;
    public String variant;
    public boolean dirty;
    public String iconToken;
    public int hour;
    public int minute;
    public int second;
    /**
     * Starts unselected. This is written out even though false is already the default.
     */
    public boolean selected = false;
    public int categoryIndex;
    public String notesText;
    public String category;
    public BigDecimal amount;
    public int sign;
    public int accountIndex;
    public String originalText;
    public Date date;

    public Transaction2() {
    }

    /**
     * Numbers 1 to 3 pick label1 to label3. Any other number returns "". For example, getLabel(4)
     * gives "".
     */
    public final String getLabel(int number) {
        if (number == 1) {
            return label1;
        } else if (number == 2) {
            return label2;
        } else if (number != 3) {
            return "";
        } else {
            return label3;
        }
    }

    public final Date dateOrDefault() {
        // Never returns null. A missing dueDate is replaced by the fixed noon date built by
        // DateUtils.makeNoonDate(1, 1, 1900).
        return dueDate == null ? DateUtils.makeNoonDate(1, 1, 1900) : dueDate;
    }


    /**
     * Only sign -1 negates. For example, amount 12.50 with sign -1 gives -12.50, and with sign 1
     * or 0 gives 12.50.
     */
    public final BigDecimal getSignedAmount() {
        BigDecimal big = amount;
        if (sign == -1) {
            big = big.multiply(new BigDecimal(sign));

        }
        return big;
    }

    @Override
    public final int compareTo(Object other) {
        // Passes (other, this), so the order is the reverse of DateUtils.compareDays's own order.
        // A non-Transaction2 argument throws ClassCastException.
        return DateUtils.compareDays(((Transaction2) other).date, date);
    }

    public final void copyFrom(AppSettings settings) {
        // Overwrites only these eight fields. All other fields keep their values.
        this.categoryId = settings.version;
        this.note = settings.currencyCode;
        this.reference = settings.name;
        this.checkNumber = settings.currencySymbol;
        this.flags = settings.startDay;
        this.memo = settings.theme;
        this.location = settings.timezone;
        this.attachment = settings.locale;

    }

    /**
     * Numbers other than 1 to 3 are ignored, so nothing changes for them.
     */
    public final void setLabel(int number, String text) {
        if (number == 1) {
            label1 = text;
        } else if (number == 2) {
            label2 = text;
        } else if (number == 3) {
            label3 = text;
        }
    }

    public final void applyFrom(SubCategoryEntity subcat) {
        // The subcategory id is stored in categoryIndex.
        this.categoryIndex = subcat.id;
        this.label = subcat.name;
        this.urgent = subcat.urgent;
        this.subtitle = subcat.subtitle;
        this.color = subcat.color;
        this.iconName = subcat.iconName;
        this.locked = subcat.locked;
    }

    public final String basicString(Context context) {
        java.text.DateFormat format;
        String toDateString;
        format = DateFormat.getDateFormat(context);
        // The cast throws ClassCastException if the platform returns a format that is not a
        // SimpleDateFormat.
        toDateString = ((SimpleDateFormat) format).toLocalizedPattern();
        // sign -1 is labelled Expense and any other sign Income.
        String payment = (sign == -1) ? "Expense" : "Income";
        StringBuilder sb = new StringBuilder();
        // The leading newline puts each record on its own line when results are concatenated.
        sb.append("\n");
        sb.append(note);
        sb.append(";");
        // A null date becomes an empty field, so the ';' columns stay aligned.
        sb.append((date == null) ? "" : com.google.android.gms.internal.firebase_auth_api.a_2.m(toDateString, date));
        sb.append(";");
        StringJoiner.appendAll(sb, category, ";", payment, ";");
        sb.append(amount);
        sb.append(";");
        sb.append(currencyCode);
        sb.append(";");
        sb.append(this.label);
        return sb.toString();
    }

    public Transaction2(LegacyTransaction legacy) {
        this.categoryIndex = legacy.categoryIndex;
        this.notesText = legacy.notesText;
        this.category = legacy.category;
        this.amount = legacy.amount;
        // Every converted legacy transaction is marked as an expense. No sign comes from the
        // legacy record.
        this.sign = -1;
        this.accountIndex = legacy.accountIndex;
        this.originalText = legacy.originalText;
        this.date = legacy.date;

    }

}
