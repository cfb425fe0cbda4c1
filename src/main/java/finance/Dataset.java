/*
 * Plain container with no constructor or logic, so every list and map starts null and every count
 * starts at 0. Only transactions, the two Store maps and accounts are typed, and accounts holds
 * app.recognition.Account values, not this package's Account.
 */
package finance;

import java.util.List;
import java.util.Map;
import java.util.ArrayList;
import java.math.BigDecimal;
import java.util.HashMap;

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
    public int importedCount;
    public int totalCount;
    public ArrayList errors;
    public boolean aborted;
    public int accountCount;
    public int movementCount;
    public int categoryCount;
    public ArrayList<Transaction2> transactions;
    public HashMap<String,Store> negativeStores;
    public HashMap<String,Store> positiveStores;
    public HashMap<String, app.recognition.Account> accounts;
    public int tagCount;
}
