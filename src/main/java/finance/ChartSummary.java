/*
 * Holds untyped lists of movements, charts and goals.
 */
package finance;

import java.util.ArrayList;
import java.util.List;

public final class ChartSummary {
    public ArrayList movements;
    public ArrayList charts;
    public List goals;
}
