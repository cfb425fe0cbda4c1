package comparators;

import android.util.Pair;

import finance.AccountChartItem;
import finance.ExchangeRate;
import finance.Session;
import finance.Tag;
import finance.Transaction2;

import java.math.BigDecimal;
import java.util.Comparator;
import java.util.Date;

/**
 * One comparator for several lists; kind picks what is compared:
 * 6 account chart items (AccountChartItem): lower saved position first;
 * 8 general chart items (Session, position held in userId): lower saved position first;
 * 9 search matches (Pair of item and score): higher score first;
 * 10 currencies (java.util.Currency): by ISO code;
 * 11 dashboard charts (Session, position held in userId): lower saved position first;
 * 15 generated scheduled occurrences (Transaction2): oldest date first;
 * 16 movements and tickets: newest date first;
 * 17 per-category totals (ExchangeRate rows): larger amount first;
 * 20 a ticket's text lines (Tag): top edge first.
 */
public final class ChartComparator implements Comparator<Object> {
    public final int kind;

    public ChartComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (kind) {
            case 6:
                return Integer.compare(((AccountChartItem) first).position, ((AccountChartItem) second).position);
            case 8:
            case 11:
                return Integer.compare(((Session) first).userId, ((Session) second).userId);
            case 10:
                return ((java.util.Currency) first).getCurrencyCode().compareTo(((java.util.Currency) second).getCurrencyCode());
            case 9:
                return Integer.compare((Integer) ((Pair) second).second, (Integer) ((Pair) first).second);
            case 15: {
                Date a = ((Transaction2) first).date;
                Date b = ((Transaction2) second).date;
                if (a == null || b == null) {
                    return a == null ? (b == null ? 0 : -1) : 1;
                }
                return a.compareTo(b);
            }
            case 16: {
                Date a = ((Transaction2) first).date;
                Date b = ((Transaction2) second).date;
                if (a == null || b == null) {
                    return a == null ? (b == null ? 0 : 1) : -1;
                }
                return b.compareTo(a);
            }
            case 20:
                return Integer.compare(((Tag) first).top, ((Tag) second).top);
            default: {
                BigDecimal a = ((ExchangeRate) first).amount;
                BigDecimal b = ((ExchangeRate) second).amount;
                return (b == null ? BigDecimal.ZERO : b).compareTo(a == null ? BigDecimal.ZERO : a);
            }
        }
    }
}
