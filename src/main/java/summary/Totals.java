package summary;

import java.math.BigDecimal;

/**
 * What TransactionBatch.computeTotals finds over a recognition's rows: total adds every row's
 * amount, movementsTotal only those of rows linked to a movement; the flags say whether any row is
 * linked (isBalance) and whether the rows carry differing dates. isBalance picks which total the
 * recognition screen shows (movementsTotal when set, total otherwise) and gives its rows their
 * delete and add-as-movement images.
 */
public final class Totals {
    public boolean isBalance;
    public boolean hasMixedDates;
    public BigDecimal total;
    public BigDecimal movementsTotal;
}
