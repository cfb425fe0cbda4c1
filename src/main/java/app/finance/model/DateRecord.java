/*
 * Holds one record's dates in numbered fields and lets callers pick one by an integer kind.
 * dateFor simply delegates to getDate, so both give the same answer.
 */
package app.finance.model;

import app.dates.DateUtils;

import java.util.Date;

public final class DateRecord {
    public String fsId;
    public Date date1;
    public Date date2;
    public Date date3;
    public Date date4;
    public Date date5;
    public Date date6;
    public Date date7;
    public Date date8;
    public Date date9;
    public Date date12;
    public Date date13;
    public Date date16;
    public String text;
    public Date otherDate;
    public boolean flag;

    // Unknown kinds fall back to the current date.
    public final Date getDate(int columnName) {
        // Starting from the current time means any kind without a case, such as 10, 11, 14 or 15,
        // returns now. A listed kind returns its field as is, even when that field is null:
        // getDate(3) with date3 unset returns null, not now.
        Date result = DateUtils.getUtcNow();
        switch (columnName) {
            case 1:
                result = date1;
                break;
            case 2:
                result = date2;
                break;
            case 3:
                result = date3;
                break;
            case 4:
                result = date4;
                break;
            case 5:
                result = date5;
                break;
            case 6:
                result = date6;
                break;
            case 7:
                result = date7;
                break;
            case 8:
                result = date8;
                break;
            case 9:
                result = date9;
                break;
            case 12:
                result = date12;
                break;
            case 13:
                result = date13;
                break;
            case 16:
                result = date16;
                break;
            default:
                break;
        }

        return result;
    }

    public final Date dateFor(int columnName) {
        return getDate(columnName);
    }
}
