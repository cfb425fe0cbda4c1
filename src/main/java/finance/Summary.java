package finance;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * The BigDecimal totals start null, not zero.
 */
public final class Summary {

    public String label;
    public int year;
    public int month;
    public int count;

    public BigDecimal income;
    public BigDecimal expenses;
    public BigDecimal balance;
    public BigDecimal savings;

    public Date start;
    public Date end;

    public boolean complete;
    public boolean valid;

    public List items;
    public int[] indices;

}
