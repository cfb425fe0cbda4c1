/*
 * Holds untyped lists of chart entries, colours and rankings.
 */
package finance;

import java.util.ArrayList;
import java.util.List;

public final class ChartData {
    public List entries;
    public List colors;
    public ArrayList rankings;
}
