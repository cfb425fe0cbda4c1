/*
 * Plain aggregate with no logic whose lists and amounts all start null; currency, like settings,
 * is an AppSettings object rather than a currency code.
 */
package finance;

import java.math.BigDecimal;
import java.util.List;

public final class Report {

    public int count;

    public List transactions;
    public List accounts;
    public List groups;
    public List categories;
    public List payees;
    public List tags;

    public List summaries;
    public List periods;

    public BigDecimal income;
    public BigDecimal expenses;

    public int[] indices;

    public AppSettings settings;
    public List recentMovements;
    public int adLevel;
    public AppSettings currency;
    public List budgets;
    public BigDecimal budgetSpent;
    public BigDecimal budgetLimit;
}
