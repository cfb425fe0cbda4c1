/*
 * Serializable reminder fields with no logic; id and categoryId are Integer and can be null, and
 * nothing here limits hour or minute to a clock range.
 */
package finance;

import java.io.Serializable;
import java.util.Date;

public final class Reminder implements Serializable {

    public Integer id;
    public String title;
    public String note;

    public Date date;
    public int hour;
    public int minute;
    public boolean enabled;

    public int repeat;
    public int daysBefore;
    public String name;
    public Integer categoryId;
    public String description;
    public boolean active;
    public int sortOrder;
    public int x1;
    public int x2;
    public int x3;
    public Date createdDate;

}
