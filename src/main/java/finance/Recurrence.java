package finance;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Serializable recurrence rule. Most fields are plain data with Java defaults.
 */
public final class Recurrence implements Serializable {

    public int index;
    public String token;

    public int interval;
    public int frequency;
    public int count;
    public Date start;
    public String startText;

    public Date endDate;
    public Date lastDate;

    public Date nextDate;


    public String endText;

    public Date created;

    public boolean enabled;
    public boolean skip;
    public boolean endless;
    public boolean active;


    public int occurrence;
    public int priority;
    public int level;

    public String type;
    public Integer groupId;

    public int parent;
    public int child;

    public String description;

    public String name;
    public String label;
    public String formatted;
    public String display;
    public String summary;
    public String note;
    public String title;


    public int rank;
    public int offset;
    public int maxOccurrences;
    public BigDecimal amount;
    public BigDecimal totalAmount;
    public BigDecimal fee;
    public BigDecimal rate;

    /**
     * Starts at zero, unlike the other BigDecimal fields, which start null.
     */
    public BigDecimal offsetAmount = BigDecimal.ZERO;

    public int status;
    public int version;
    public int dayOfMonth;
    public int dayOfWeek;
    public int month;


    public Integer lastMonth;
    public boolean skipWeekends;
    public List dates;
    public String unit;

    /**
     * position starts at 0.
     */
    public int position = 0;

    public String pattern;

    public boolean flag;

    public Recurrence() {
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return (Recurrence) super.clone();
    }
}
