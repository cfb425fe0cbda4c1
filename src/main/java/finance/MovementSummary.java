/*
 * Holds an untyped entry list with a BigDecimal total and a count.
 */
package finance;

import java.util.ArrayList;
import java.math.BigDecimal;

public final class MovementSummary {
    public ArrayList entries;
    public BigDecimal total;
    public int count;
}
