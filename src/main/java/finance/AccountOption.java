/*
 * A mutable holder with no behaviour: string-to-count maps, distinct values, type flags, counters,
 * a name, an index and an H0.q_2, all filled and read elsewhere.
 */
package finance;

import java.util.Date;
import java.util.HashMap;

public final class AccountOption {
    /**
     * Both maps and the distinctValues list start null; nothing here creates them.
     */
    public HashMap<String,Integer> candidateCounts;
    public int columnCount;
    public boolean warning;
    public boolean hasBalance;
    public boolean blocking;
    public boolean isNumeric;
    public boolean isAscending;
    public boolean hasNegatives;
    public boolean isDate;
    public boolean isLocalDate;
    public boolean isTagList;
    public boolean isBinary;
    public java.util.List<String> distinctValues;
    public HashMap<String,Integer> valueCounts;
    public H0.q_2 dateFormat;
    public String name;
    public int lastInvalidRow;
    public int distinctCount;
    public boolean hasEmpty;
    public String majorityValue;
    public String minorityValue;
    public int index;
}
