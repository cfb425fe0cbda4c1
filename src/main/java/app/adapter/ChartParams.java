package app.adapter;

import android.content.Context;

import java.util.Date;

/** The filter a chart row opens ActivityPieChart with (ActionClickListener kind 20). */
public class ChartParams {
    public Context context;
    public Date startDate;
    public Date endDate;
    public int[] accountIds;
    public int categoryType;
    public int categoryId;
    public boolean byCategory;
    public boolean convertCurrency;
}
