package finance;

import java.util.Date;
import java.util.HashMap;

public final class AccountOption {
    public Date candidateCounts;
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
    public String distinctValues;
    public HashMap<String,Integer> valueCounts;
    public Date dateFormat;
    public String name;
    public int lastInvalidRow;
    public int distinctCount;
    public boolean hasEmpty;
    public String majorityValue;
    public String minorityValue;
    public int index;
}
