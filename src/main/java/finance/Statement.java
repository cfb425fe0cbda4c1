package finance;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * lines is declared as ArrayList, while the other collections are List. Every collection starts
 * null.
 */
public final class Statement {

    public int index;
    public int count;
    public int status;

    public String title;

    public ArrayList lines;

    public List summaries;
    public Summary summary;

    public List transactions;

    public BigDecimal opening;
    public BigDecimal closing;
    public BigDecimal total;

    public List notes;
    public BigDecimal entryAmount;
    public int entryCount;
    public BigDecimal saleAmount;
    public int saleCount;
    public String subLabel;
    public ArrayList<Transaction2> movements;
    public ArrayList<Transaction2> filteredMovements;
    public BigDecimal amount;
    public ArrayList sessions;
    public ArrayList cards;
    public List goals;
    public BigDecimal income;
    public String expenseSummary;
    public String incomeSummary;
    public BigDecimal expenses;
    public List pendingMovements;
    public List items;
}
