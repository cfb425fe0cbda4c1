package app.imports.model;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * One data line of an imported CSV file, split into the columns the user picked
 * (ImportSelectionCallback fills it; MovementUtils.assignCategory reads the category name and sign
 * and stores the key of the category it resolves to).
 */
public final class ParsedRow {
    /** -1 for an expense, 1 otherwise. */
    public int sign;
    public BigDecimal amount;
    public String description;
    public String dateText;
    /** A second date column whose time of day is applied to the date. */
    public String valueDateText;
    public String accountName;
    public String categoryName;
    public String subcategoryName;
    public ArrayList<String> tags;
    public String categoryKey;
}
