/*
 * Plain period fields with no logic; start and end, and startDate and endDate, are two separate
 * date pairs that nothing here keeps equal.
 */
package finance;

import java.util.Date;

public final class Period {

    public String key;
    public String label;

    public Date start;
    public Date end;

    public int type;
    public int index;
    public int count;
    public int id;
    public Date startDate;
    public Date endDate;
    public int accountId;
    public String fsId;
    public int state;
    public String accountFsId;
    public Date date;
    public int periodIndex;
    public int periodGroup;
}
