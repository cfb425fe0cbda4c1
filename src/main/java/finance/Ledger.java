package finance;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Plain holder. Nothing here keeps balance, debit, credit and balanced in step.
 */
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

}
