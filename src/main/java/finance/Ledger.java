/*
 * Plain public fields for dates, amounts, account display values and lists, with no constructor or
 * logic, so every amount, date and list starts null and every flag starts false.
 */
package finance;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public final class Ledger {

    public int id;
    public String code;
    public String name;
    public String title;

    public Date openedAt;
    public Date startDate;
    public Date closedAt;
    public Date endDate;

    public int year;
    public int month;

    public BigDecimal balance;
    public BigDecimal opening;

    public BigDecimal income;
    public BigDecimal expenses;

    public BigDecimal debit;
    public BigDecimal credit;

    public boolean closed;
    public boolean archived;
    public boolean locked;
    public boolean balanced;

    public String memo;
    public String note;
    public String currency;
    public int currencyId;

    public String reference;
    public String owner;

    public int count;
    public List accounts;
    public List entries;

    public int version;
    public int[] indices;
    public String fsId;
    public String description;
    public Date creationDate;
    public int granularity;
    public BigDecimal amount;
    public int status;
    public Date updatedDate;
    public boolean recurring;
    public int accountId;
    public String currencySymbol;
    public String accountFsId;
    public String accountDescription;
    public String accountIcon;
    public String accountColor;
    public String accountColorLight;
    public boolean accountIconColorful;
    /**
     * lastUpdated is an int while lastUpdate and lastModified are Dates; they are separate
     * storage, so writing one leaves the others unchanged.
     */
    public int lastUpdated;
    public String type;
    /**
     * Mind the types: limit holds a Date, completionDate an int and targetDate a boolean.
     */
    public Date limit;
    public int completionDate;
    public boolean targetDate;
    public Date createdDate;
    public Date lastUpdate;
    public BigDecimal spentAmount;
    public BigDecimal incomeAmount;
    public BigDecimal balanceAmount;
    public List portfolios;
    public boolean hasMore;
    public BigDecimal budget;
    public BigDecimal spent;
    public BigDecimal total;
    /**
     * accountIds is an int array that starts null and is kept apart from the raw accounts list.
     */
    public int[] accountIds;
    public List movements;
    public int state;
    public String accountSymbol;
    public List items;
    /** Set when items held only the two blank entries that BudgetListFragment adds around the list. */
    public boolean hasPlaceholder;
    public Date periodDate;
    public boolean highlighted;
    public boolean pending;
    public int localId;
    public boolean accountColorful;
    public String currencyFsId;
    public Date lastModified;
    /**
     * firestoreId, fsId and documentId are separate String fields, as are accountFirestoreId and
     * accountFsId, and nothing here copies between them.
     */
    public String firestoreId;
    public String accountFirestoreId;
    public BigDecimal alertPercent;
    public boolean alertOn;
    public int repeatMode;
    public String color;
    public String documentId;
    public String accountName;
    /**
     * iconIsColorful, colorfulIcon, accountIconColorful and accountColorful are four separate
     * booleans, so a reader must use the one its writer sets.
     */
    public boolean iconIsColorful;
    public boolean colorfulIcon;
    public String plainIcon;
    public int period;
    /** The budget form's totals (reset on every load) and its groups (Portfolio rows). */
    public BigDecimal remainingAmount;
    public BigDecimal exceededAmount;
    public List groups;

}
