package finance;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Serializable data holder. balance and the lists stay null until assigned, so check them before
 * use.
 */
public final class Account implements Serializable {
    public int id;
    public String name;
    public String colorName;
    public String note;
    public String description;
    public String iconName;
    public Date createdAt;
    public Date updatedAt;
    public String currency;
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
     * Raw List types, so element types are not checked when items are added.
     */
    public List transactions;
    public List tags;
    public List categories;
    public List payees;
}
