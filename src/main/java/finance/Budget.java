package finance;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Serializable holder. limit, spent and amount start null, so check them before doing arithmetic.
 */
public final class Budget implements Serializable {
    public int id;
    public String code;
    public String name;
    public String title;

    public String description;
    public String note;

    public BigDecimal limit;
    public BigDecimal spent;

    public BigDecimal amount;

    public String currency;

    public Date createdAt;

    public int period;
    /**
     * month is an Integer, so null can mean unset, apart from 0.
     */
    public Integer month;

    public int status;
    public int type;
    public int priority;
    public int rank;
    public int order;
    public int level;

    public int parentId;
    public Integer groupId;

    public String groupName;
    public String categoryName;

    public String icon;
    public String color;
    public String label;

    public String owner;
    public String reference;
    public String subtitle;

}
