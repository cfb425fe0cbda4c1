package finance;

import java.util.List;
import java.util.Map;

/**
 * The maps and lists stay null until assigned.
 */
public final class Dataset {

    public int count;
    public List labels;

    public List points;

    public Map byCategory;
    public Map byAccount;
    public Map byPeriod;

    public int minValue;
    public int maxValue;

    public boolean smoothed;

    public int step;
}
