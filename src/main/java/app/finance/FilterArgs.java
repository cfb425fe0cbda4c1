package app.finance;

/**
 * Arguments of a drill-down period screen (DateRangeFragment2.newInstance): the pie chart screen
 * fills it from its intent extras. Dates are kept as the text they came in.
 */
public final class FilterArgs {
    public String startDate;
    public String endDate;
    public int granularity;
    public int[] accountIds;
    public int accountId;
    public String userId;
    public int categoryId;
    public int categoryType;
    public boolean byCategory;
    public boolean convertAmount;
}
