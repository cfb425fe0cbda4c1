/*
 * Carries an account's data as plain public fields, with no constructor, initializers or methods,
 * so every reference field starts null and every number starts at 0 or false until a caller sets
 * it.
 */
package finance;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.ArrayList;

public class Account implements Serializable {
    public int id;
    public String name;
    public String colorName;
    public String note;
    public String description;
    public String iconName;
    public Date createdAt;
    public Date updatedAt;
    public String currency;
    /**
     * balance and amount are separate BigDecimal fields and both start null, so adding to either
     * on a fresh instance throws NullPointerException.
     */
    public BigDecimal balance;
    public boolean enabled;
    public boolean defaultAccount;
    public boolean hidden;
    public boolean archived;
    public int sortOrder;
    public Date lastUsed;
    public int type;
    public int status;
    public int version;
    public String code;
    /**
     * The raw Lists and ArrayLists do not check element types, and because the class is
     * Serializable, the objects they hold must also be serializable or writing the account out
     * fails.
     */
    public List transactions;
    public List tags;
    public List categories;
    public List payees;
    /** The recognition's item rows with their prices, as the receipt editor rebuilt them. */
    public List items;
    public String currencySymbol;
    public int currencyId;
    public String fsId;
    public String products;
    public String prices;
    public boolean matchesLists;
    public Date date;
    public Date ticketDate;
    public String ticket;
    /**
     * accountId, id and localId are three separate int ids, and nothing here relates them.
     */
    public int accountId;
    public int movementCount;
    public String accountFsId;
    public int groupId;
    public String icon;
    public boolean colorful;
    public Date createdDate;
    public Date modifiedDate;
    public String colorHex;
    public Date dueDate;
    public int sign;
    public ArrayList leftParts;
    public ArrayList rightParts;
    public boolean hasItems;
    public boolean hasMovements;
    public int itemCount;
    public Date lastUpdate;
    public boolean includeInTotals;
    public String currencyCode;
    public Date importDate;
    public String imageFileName;
    public String title;
    public int operationCount;
    public String ticketImage;
    public BigDecimal amount;
    public boolean isLocked;
    public int localId;
    public String accountDescription;
    /** Set by the Firestore download when the local row was inserted or overwritten. */
    public boolean updated;
    /** The recognition's product and price lines, saved as temp items with the recognition. */
    public ArrayList<LegacyTransaction> recognizedItems;
    public ArrayList<LegacyTransaction> recognizedAmounts;
}
