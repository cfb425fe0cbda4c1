package api;

import app.dates.DateUtils;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The product record that ProductDetail copies: its constructor takes every field below, updateFrom
 * all but the name and place fields, with subtitle taken from altSubtitle.
 */
public class ProductRecord {
    public int code;
    public String productName;
    public String path;
    public String summary;
    public BigDecimal amount;
    public int quantity;
    public String subtitle;
    public String altSubtitle;
    public Date startDate;
    public Date endDate;
    public int rank;
    public int tier;
    public String region;
    public String country;
    public String city;
    public Integer number;
    public String category;
    public boolean enabled;
    public boolean visible;
    public boolean locked;
    public String note;

    /** Never null: a missing endDate gives the fixed noon date of 1 January 1900, as Transaction2 does. */
    public final Date dateOrDefault() {
        return endDate == null ? DateUtils.makeNoonDate(1, 1, 1900) : endDate;
    }
}
