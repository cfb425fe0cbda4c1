package finance;

import app.dates.DateUtils;

import java.math.BigDecimal;

/**
 * Per-month income and expense totals built from one transaction.
 */
public final class TransactionTotals {

    public BigDecimal income;
    public BigDecimal expense;
    public int month;
    public int year;
    public int mes;
    public int anio;
    public BigDecimal gastos;
    public BigDecimal ingresos;

    /**
     * Leaves income and expense null.
     */
    public TransactionTotals() {
    }

    public TransactionTotals(Transaction2 transaction2) {
        // Both totals start at zero, so the side this transaction doesn't fill is zero, not null.
        this.expense = BigDecimal.ZERO;
        this.income = BigDecimal.ZERO;
        this.month = DateUtils.getMonth(transaction2.date);
        this.year = DateUtils.getYear(transaction2.date);
        // sign -1 counts as expense and any other sign counts as income. The amount is stored as
        // is. For example, amount 30 with sign -1 gives expense 30 and income 0.
        if (transaction2.sign == -1) {
            this.expense = transaction2.amount;
        } else {
            this.income = transaction2.amount;
        }
    }

}
