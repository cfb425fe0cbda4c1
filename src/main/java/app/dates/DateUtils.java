package app.dates;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Static date helpers. Dates are java.util.Date in the default time zone. Months passed in as
 * numbers are 1 to 12 unless a method says otherwise; getMonth/month return Calendar months, 0 to
 * 11. Display styles come from the "FechaFormato" preference (1 dd/MM/yyyy, 2 MM/dd/yyyy,
 * 3 yyyy/MM/dd) and time styles from "HoraFormato" (1 is 24-hour, anything else 12-hour). Period
 * codes: 1 year, 2 month, 3 week, 4 custom range, 5 half month.
 */
public abstract class DateUtils {

    /** Format of dates stored as text in preferences and backups, read back by parseDateTime. */
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

    /** Day-only counterpart of dateTimeFormat. */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");

    private static final String PREFS = "MisFinanzasPref";

    private static final String[] TEXT_PATTERNS = {"dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy HH:mm", "dd/MM/yyyy"};

    // ---------------------------------------------------------------- now

    /** The current instant; a Date carries no zone, so this is the same instant as new Date(). */
    public static Date getUtcNow() {
        return Calendar.getInstance().getTime();
    }

    /** The current instant. */
    public static Date now() {
        return getUtcNow();
    }

    /** The current instant, for "lastUpdate..." stamps. */
    public static Date currentTimestamp() {
        return getUtcNow();
    }

    /** The current instant, for "lastUpdate..." stamps. */
    public static Date nowTimestamp() {
        return getUtcNow();
    }

    // ---------------------------------------------------------------- building dates

    /** Noon on the given day; month is 1 to 12. Noon keeps the day stable across DST changes. */
    // Every caller passes (day, month 1-12, year): the date pickers pass (dayOfMonth, month + 1,
    // year) and the fixed dates are (1, 1, 1900) and the like. SylaraUtils.buildDateLabel names
    // its arguments (year, monthZeroBased, day), but it receives the same day, month, year values
    // that RecordAdapter passes here as (day, month, year), and its label puts that first value
    // where RecordAdapter puts the day, so the one order fits every call.
    public static Date makeNoonDate(int day, int month, int year) {
        return build(year, month, day, 12, 0);
    }

    /** Start (00:00) of the given day; month is 1 to 12. */
    public static Date makeStartOfDay(int day, int month, int year) {
        return build(year, month, day, 0, 0);
    }

    /** Start (00:00) of the given day; month is 1 to 12. */
    public static Date createDate(int day, int month, int year) {
        return makeStartOfDay(day, month, year);
    }

    /** Start (00:00) of the given day; month is 1 to 12. */
    public static Date dateOf(int day, int month, int year) {
        return makeStartOfDay(day, month, year);
    }

    /** Start (00:00) of the given day, year first; month is 1 to 12. */
    public static Date buildDate(int year, int month, int day) {
        return makeStartOfDay(day, month, year);
    }

    /** Start of the first day of a month; month is 1 to 12. */
    public static Date firstDayOfMonth(int month, int year) {
        return makeStartOfDay(1, month, year);
    }

    private static Date build(int year, int month, int day, int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, day, hour, minute, 0);
        return cal.getTime();
    }

    private static Calendar calendarOf(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }

    // ---------------------------------------------------------------- fields

    /** Year of the date. */
    public static int getYear(Date date) {
        return calendarOf(date).get(Calendar.YEAR);
    }

    /** Calendar month of the date, 0 to 11. */
    public static int getMonth(Date date) {
        return calendarOf(date).get(Calendar.MONTH);
    }

    /** Day of the month, 1 to 31. */
    public static int getDayOfMonth(Date date) {
        return calendarOf(date).get(Calendar.DAY_OF_MONTH);
    }

    /** Hour of the day, 0 to 23. */
    public static int getHour(Date date) {
        return calendarOf(date).get(Calendar.HOUR_OF_DAY);
    }

    /** Minute of the hour. */
    public static int getMinute(Date date) {
        return calendarOf(date).get(Calendar.MINUTE);
    }

    /** Same as getYear. */
    public static int year(Date date) {
        return getYear(date);
    }

    /** Same as getMonth: 0 to 11. */
    public static int month(Date date) {
        return getMonth(date);
    }

    /** Same as getDayOfMonth. */
    public static int dayOfMonth(Date date) {
        return getDayOfMonth(date);
    }

    /** Same as getHour. */
    public static int hour(Date date) {
        return getHour(date);
    }

    /** Same as getMinute. */
    public static int minute(Date date) {
        return getMinute(date);
    }

    /** Day of the month shown in a period row. */
    public static int dateNumber(Date date) {
        return getDayOfMonth(date);
    }

    /** True when the date is not exactly at midnight. */
    public static boolean hasTimeComponent(Date date) {
        if (date == null) {
            return false;
        }
        Calendar cal = calendarOf(date);
        return cal.get(Calendar.HOUR_OF_DAY) != 0 || cal.get(Calendar.MINUTE) != 0
                || cal.get(Calendar.SECOND) != 0 || cal.get(Calendar.MILLISECOND) != 0;
    }

    /** Time of day as decimal hours: 14:30 gives 14.5. */
    public static double getTimeInDecimal(Date date) {
        if (date == null) {
            return 0;
        }
        Calendar cal = calendarOf(date);
        return cal.get(Calendar.HOUR_OF_DAY) + cal.get(Calendar.MINUTE) / 60.0;
    }

    // ---------------------------------------------------------------- time of day

    /** Start (00:00:00.000) of the date's day. */
    public static Date startOfDay(Date date) {
        if (date == null) {
            return null;
        }
        Calendar cal = calendarOf(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /** Same as startOfDay. */
    public static Date truncateTime(Date date) {
        return startOfDay(date);
    }

    /** Last millisecond (23:59:59.999) of the date's day. */
    public static Date endOfDay(Date date) {
        if (date == null) {
            return null;
        }
        return minusOneMillisecond(addDays(1, startOfDay(date)));
    }

    /** One millisecond earlier, turning an exclusive end into an inclusive one. */
    public static Date minusOneMillisecond(Date date) {
        if (date == null) {
            return null;
        }
        return new Date(date.getTime() - 1);
    }

    /** The date's day at hour:minute, seconds cleared. */
    public static Date withTime(int hour, int minute, Date date) {
        if (date == null) {
            return null;
        }
        Calendar cal = calendarOf(date);
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    /** Same as withTime. */
    public static Date setTime(int hour, int minute, Date date) {
        return withTime(hour, minute, date);
    }

    /** Same as withTime. */
    public static Date applyTimeOfDay(int hour, int minute, Date date) {
        return withTime(hour, minute, date);
    }

    // ---------------------------------------------------------------- arithmetic

    private static Date add(int field, int amount, Date date) {
        if (date == null) {
            return null;
        }
        Calendar cal = calendarOf(date);
        cal.add(field, amount);
        return cal.getTime();
    }

    /** The date moved by days (negative goes back). */
    public static Date addDays(int days, Date date) {
        return add(Calendar.DAY_OF_MONTH, days, date);
    }

    /** The date moved by weeks. */
    public static Date addWeeks(int weeks, Date date) {
        return add(Calendar.DAY_OF_MONTH, weeks * 7, date);
    }

    /** The date moved by months; the day is clamped to the target month's length. */
    public static Date addMonths(int months, Date date) {
        return add(Calendar.MONTH, months, date);
    }

    /** The date moved by years. */
    public static Date addYears(int years, Date date) {
        return add(Calendar.YEAR, years, date);
    }

    /** The date moved by count steps of a scheduled-movement frequency. */
    // Frequency codes as FinanceHelper reads them: 1 yearly, 2 monthly, 3 weekly, 6 every six
    // months, 7 every two months, 8 every three months, 10 daily; 9 (single) leaves the date.
    public static Date addPeriods(int count, int frequency, Date date) {
        switch (frequency) {
            case 1:
                return addYears(count, date);
            case 2:
                return addMonths(count, date);
            case 3:
                return addWeeks(count, date);
            case 6:
                return addMonths(count * 6, date);
            case 7:
                return addMonths(count * 2, date);
            case 8:
                return addMonths(count * 3, date);
            case 10:
                return addDays(count, date);
            default:
                return date;
        }
    }

    // ---------------------------------------------------------------- comparing

    /** Compares the calendar days only: negative, 0 or positive as first is before, on or after second. */
    public static int compareDays(Date first, Date second) {
        return Long.compare(dayKey(first), dayKey(second));
    }

    /** Same as compareDays: the time of day is ignored. */
    public static int compareDates(Date first, Date second) {
        return compareDays(first, second);
    }

    private static long dayKey(Date date) {
        Calendar cal = calendarOf(date);
        return cal.get(Calendar.YEAR) * 10000L + cal.get(Calendar.MONTH) * 100L + cal.get(Calendar.DAY_OF_MONTH);
    }

    /** Whole calendar days from start to end (negative when end is earlier). */
    public static long daysBetween(Date start, Date end) {
        Calendar a = calendarOf(startOfDay(start));
        Calendar b = calendarOf(startOfDay(end));
        // Counted on UTC midnights, so a DST change in between cannot lose or add a day.
        return (utcMidnight(b) - utcMidnight(a)) / 86400000L;
    }

    private static long utcMidnight(Calendar local) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH));
        return utc.getTimeInMillis();
    }

    /** Calendar months from start's to end's, both counted (a range within one month is 1, Jan 31 to Feb 1 is 2). */
    public static int monthsBetween(Date start, Date end) {
        Calendar a = calendarOf(start);
        Calendar b = calendarOf(end);
        return (b.get(Calendar.YEAR) - a.get(Calendar.YEAR)) * 12 + b.get(Calendar.MONTH) - a.get(Calendar.MONTH) + 1;
    }

    // ---------------------------------------------------------------- periods

    /** The "PrimerDiaMesDefecto" setting: the day the user's month starts on (default 1). */
    private static int firstDayOfMonthSetting(Context context) {
        if (context == null) {
            return 1;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);
        int day = prefs.getInt("PrimerDiaMesDefecto", 1);
        return day < 1 || day > 31 ? 1 : day;
    }

    /** The "PrimerDiaSemanaDefecto" setting: 1 Monday (default), 2 Sunday. */
    private static int firstDayOfWeekSetting(Context context) {
        if (context == null) {
            return Calendar.MONDAY;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);
        return prefs.getInt("PrimerDiaSemanaDefecto", 1) == 2 ? Calendar.SUNDAY : Calendar.MONDAY;
    }

    /** The cal's month set to the given start day, clamped to the month's length. */
    private static void setClampedDay(Calendar cal, int day) {
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.DAY_OF_MONTH, Math.min(day, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    /** Start (00:00) of the month period holding date, using the first-day-of-month setting. */
    public static Date getPeriodStart(Context context, Date date) {
        int firstDay = firstDayOfMonthSetting(context);
        Calendar cal = calendarOf(startOfDay(date));
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int monthStart = Math.min(firstDay, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        if (day < monthStart) {
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.add(Calendar.MONTH, -1);
        }
        setClampedDay(cal, firstDay);
        return cal.getTime();
    }

    /** Last millisecond of the month period holding date, using the first-day-of-month setting. */
    public static Date getPeriodEnd(Context context, Date date) {
        return minusOneMillisecond(shiftMonthPeriod(context, getPeriodStart(context, date), 1));
    }

    /** Same as getPeriodStart. */
    public static Date startOfPeriod(Context context, Date date) {
        return getPeriodStart(context, date);
    }

    /** Same as getPeriodEnd. */
    public static Date endOfPeriod(Context context, Date date) {
        return getPeriodEnd(context, date);
    }

    /** Start of the month period n periods after the one starting at periodStart. */
    private static Date shiftMonthPeriod(Context context, Date periodStart, int n) {
        Calendar cal = calendarOf(periodStart);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.add(Calendar.MONTH, n);
        setClampedDay(cal, firstDayOfMonthSetting(context));
        return cal.getTime();
    }

    /** Start (00:00) of the week holding date, using the first-day-of-week setting. */
    public static Date startOfWeek(Context context, Date date) {
        if (date == null) {
            return null;
        }
        int firstDay = firstDayOfWeekSetting(context);
        Calendar cal = calendarOf(startOfDay(date));
        int back = (cal.get(Calendar.DAY_OF_WEEK) - firstDay + 7) % 7;
        cal.add(Calendar.DAY_OF_MONTH, -back);
        return cal.getTime();
    }

    /** Start of the half month holding date: day 1 or day 16, at 00:00. */
    public static Date startOfHalfMonth(Date date) {
        if (date == null) {
            return null;
        }
        Calendar cal = calendarOf(startOfDay(date));
        cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) <= 15 ? 1 : 16);
        return cal.getTime();
    }

    /** End of the half month holding date: day 15 or the month's last day, at 23:59:59.999. */
    public static Date endOfHalfMonth(Date date) {
        if (date == null) {
            return null;
        }
        Calendar cal = calendarOf(startOfDay(date));
        if (cal.get(Calendar.DAY_OF_MONTH) <= 15) {
            cal.set(Calendar.DAY_OF_MONTH, 15);
        } else {
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        return endOfDay(cal.getTime());
    }

    /** Last millisecond of the date's year. */
    public static Date endOfYear(Date date) {
        if (date == null) {
            return null;
        }
        Calendar cal = calendarOf(date);
        return endOfDay(makeStartOfDay(31, 12, cal.get(Calendar.YEAR)));
    }

    /** Start and inclusive end (to the millisecond) of a period of the given code. */
    // With cal set it steps one period from the filter start (baseDate without one), forward when
    // anySelect is true; a custom range (code 4) steps by its own length, differentAccountType + 1
    // days. Without cal it gives the period holding baseDate, or holding filterStartDate when
    // useFilterDates is set and filterToCurrentPeriod is not, else holding the customStart text
    // (the period a drill-down was opened with) when there is one; a custom range then comes from
    // pickStart/pickEnd, the customStart/customEnd text or the filter dates, in that order.
    // context supplies the first-day-of-month and first-day-of-week settings.
    public static Pair<Date, Date> getPeriodRange(int granularity, String customStart, String customEnd,
                                                  Date baseDate, boolean anySelect, boolean cal,
                                                  int differentAccountType, Context context,
                                                  Date pickStart, Date pickEnd,
                                                  Date filterStartDate, Date filterEndDate,
                                                  boolean useFilterDates, boolean filterToCurrentPeriod) {
        Date base = baseDate;
        if (!cal && useFilterDates && !filterToCurrentPeriod && filterStartDate != null) {
            base = filterStartDate;
        } else if (!cal && parseDateTime(customStart) != null) {
            base = parseDateTime(customStart);
        }
        if (base == null) {
            base = getUtcNow();
        }
        int step = anySelect ? 1 : -1;

        if (granularity == 4) {
            Date start;
            Date end;
            if (cal) {
                int length = Math.max(differentAccountType, 0) + 1;
                start = startOfDay(addDays(step * length, filterStartDate != null ? filterStartDate : base));
                end = endOfDay(addDays(length - 1, start));
            } else {
                start = firstNonNull(pickStart, parseDateTime(customStart), filterStartDate, base);
                end = firstNonNull(pickEnd, parseDateTime(customEnd), filterEndDate, start);
                start = startOfDay(start);
                end = endOfDay(end);
            }
            return new Pair<>(start, end);
        }

        if (cal) {
            base = stepPeriod(granularity, context, filterStartDate != null ? filterStartDate : base, step);
        }
        Date start = periodStart(granularity, context, base);
        Date end = periodEnd(granularity, context, start);
        return new Pair<>(start, end);
    }

    private static Date firstNonNull(Date a, Date b, Date c, Date d) {
        if (a != null) {
            return a;
        }
        if (b != null) {
            return b;
        }
        return c != null ? c : d;
    }

    /** A date inside the period step periods away from the one holding date. */
    private static Date stepPeriod(int granularity, Context context, Date date, int step) {
        switch (granularity) {
            case 1:
                return addYears(step, date);
            case 2:
                return shiftMonthPeriod(context, getPeriodStart(context, date), step);
            case 3:
                return addDays(7 * step, date);
            case 5:
                return step > 0 ? addDays(1, endOfHalfMonth(date)) : addDays(-1, startOfHalfMonth(date));
            default:
                return addDays(step, date);
        }
    }

    private static Date periodStart(int granularity, Context context, Date date) {
        switch (granularity) {
            case 1:
                return makeStartOfDay(1, 1, getYear(date));
            case 2:
                return getPeriodStart(context, date);
            case 3:
                return startOfWeek(context, date);
            case 5:
                return startOfHalfMonth(date);
            default:
                return startOfDay(date);
        }
    }

    private static Date periodEnd(int granularity, Context context, Date start) {
        switch (granularity) {
            case 1:
                return endOfYear(start);
            case 2:
                return getPeriodEnd(context, start);
            case 3:
                return endOfDay(addDays(6, start));
            case 5:
                return endOfHalfMonth(start);
            default:
                return endOfDay(start);
        }
    }

    /** Period label: the year for code 1, "Month yyyy" for a month from day 1, else "start - end". */
    public static String formatPeriodLabel(Context context, int granularity, Date start, Date end, int style) {
        if (start == null) {
            return "";
        }
        if (granularity == 1) {
            return String.valueOf(getYear(start));
        }
        if (granularity == 2 && getDayOfMonth(start) == 1) {
            return formatMonthName(start) + " " + getYear(start);
        }
        if (end == null || compareDays(start, end) == 0) {
            return formatDateStyle(style, start);
        }
        return formatDateStyle(style, start) + " - " + formatDateStyle(style, end);
    }

    // ---------------------------------------------------------------- formatting

    private static String format(String pattern, Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    private static String datePattern(int style) {
        switch (style) {
            case 2:
                return "MM/dd/yyyy";
            case 3:
                return "yyyy/MM/dd";
            default:
                return "dd/MM/yyyy";
        }
    }

    /** The date in a "FechaFormato" style: 1 dd/MM/yyyy, 2 MM/dd/yyyy, 3 yyyy/MM/dd. */
    public static String formatDateStyle(int style, Date date) {
        return format(datePattern(style), date);
    }

    /** Same as formatDateStyle. */
    public static String formatDate(int style, Date date) {
        return formatDateStyle(style, date);
    }

    /** The date as dd/MM/yyyy, for intent extras read back by parseDate. */
    public static String formatDate(Date date) {
        return format("dd/MM/yyyy", date);
    }

    /** The time in a "HoraFormato" style: 1 HH:mm, anything else hh:mm a. */
    public static String formatTime(int timeStyle, Date date) {
        return format(timeStyle == 1 ? "HH:mm" : "hh:mm a", date);
    }

    /** Same as formatTime. */
    public static String getFormattedTime(int timeStyle, Date date) {
        return formatTime(timeStyle, date);
    }

    /** The date with the month spelled out, ordered as the "FechaFormato" style. */
    public static String getDisplayDateFullMonth(int style, Date date) {
        switch (style) {
            case 2:
                return capitalize(format("MMMM d, yyyy", date));
            case 3:
                return format("yyyy MMMM d", date);
            default:
                return format("d MMMM yyyy", date);
        }
    }

    /** dd/MM/yyyy HH:mm:ss, as parseDateTime reads it. */
    public static String formatDateTime(Date date) {
        return format("dd/MM/yyyy HH:mm:ss", date);
    }

    /** dd/MM/yyyy HH:mm:ss, as parseDateTime reads it. */
    public static String formatDateTimeFull(Date date) {
        return formatDateTime(date);
    }

    /** dd/MM/yyyy HH:mm, as parseDateOptionalTime and parseDateTime read it. */
    public static String formatDateTimeShort(Date date) {
        return format("dd/MM/yyyy HH:mm", date);
    }

    /** Long date with weekday and month names, e.g. "Monday, 3 March 2025". */
    public static String formatLongDate(Date date) {
        return capitalize(format("EEEE, d MMMM yyyy", date));
    }

    /** Capitalised month name of the date. */
    public static String formatMonthName(Date date) {
        return capitalize(format("MMMM", date));
    }

    /** Capitalised month name of the date. */
    public static String getMonthName(Date date) {
        return formatMonthName(date);
    }

    /** Capitalised name of a month given as 1 to 12. */
    public static String getMonthName(int month) {
        return formatMonthName(makeNoonDate(1, month, 2000));
    }

    /** Capitalised weekday name of the date. */
    public static String dateLabel(Date date) {
        return capitalize(format("EEEE", date));
    }

    /** The text with its first letter upper-cased. */
    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }

    // ---------------------------------------------------------------- parsing

    /** Parses text with one pattern; null when text is empty or does not match. */
    private static Date parse(String pattern, String text) {
        if (text == null || text.trim().isEmpty() || pattern == null || pattern.isEmpty()) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setLenient(false);
        try {
            return format.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static Date parseAny(String text) {
        for (String pattern : TEXT_PATTERNS) {
            Date date = parse(pattern, text);
            if (date != null) {
                return date;
            }
        }
        return null;
    }

    /** Reads dd/MM/yyyy HH:mm:ss (also without seconds or time); null if it does not parse. */
    public static Date parseDateTime(String text) {
        return parseAny(text);
    }

    /** Reads dd/MM/yyyy with or without a time; null if it does not parse. */
    public static Date parseDate(String text) {
        return parseAny(text);
    }

    /** Reads dd/MM/yyyy with or without a time; null if it does not parse. */
    public static Date parseDateOptionalTime(String text) {
        return parseAny(text);
    }

    /** Reads dd/MM/yyyy with or without a time; null if it does not parse. */
    public static Date parseDefaultDate(String text) {
        return parseAny(text);
    }

    /** Reads a dd/MM/yyyy date from imported text (a time part is allowed); null if it does not parse. */
    public static Date parseSimpleDate(String text) {
        return parseAny(text);
    }

    /** Reads text in the device's short date format, then the app's own formats; null if neither fits. */
    public static Date parseDate(Context context, String text) {
        if (text == null) {
            return null;
        }
        if (context != null) {
            java.text.DateFormat local = android.text.format.DateFormat.getDateFormat(context);
            local.setLenient(false);
            try {
                return local.parse(text.trim());
            } catch (ParseException e) {
                // falls through to the app's formats
            }
        }
        return parseAny(text);
    }

    /** Reads text with pattern (slashes also match '-' and '.'), then as parseDate(context, text). */
    public static Date parseDate(String text, String pattern, Context context) {
        if (text == null) {
            return null;
        }
        String datePart = text.trim().split(" ")[0].replace('-', '/').replace('.', '/');
        Date date = parse(pattern, datePart);
        return date != null ? date : parseDate(context, text);
    }

    /** Guesses a date's pattern as the import's column check does; "" when it is no date. */
    // A four-digit first part is read year first; a part above 12 marks the day; ambiguous dates
    // are taken as day first.
    public static String detectFormat(String text) {
        if (text == null) {
            return "";
        }
        String datePart = text.trim().split(" ")[0];
        if (!datePart.matches("\\d{1,4}[/\\-.]\\d{1,2}[/\\-.]\\d{1,4}")) {
            return "";
        }
        String[] parts = datePart.split("[/\\-.]");
        String year = parts[2].length() == 2 ? "yy" : "yyyy";
        if (parts[0].length() == 4) {
            return Integer.parseInt(parts[1]) > 12 ? "yyyy/dd/MM" : "yyyy/MM/dd";
        }
        if (Integer.parseInt(parts[1]) > 12) {
            return "MM/dd/" + year;
        }
        return "dd/MM/" + year;
    }

    /** Reads an imported date with the column's detected format (format.b), then as parseDate(context, text). */
    public static Date parseDateFlexible(String text, H0.q_2 format, Context context) {
        String pattern = format != null && format.c ? format.b : "";
        return parseDate(text, pattern, context);
    }

    // ---------------------------------------------------------------- pickers

    /** A platform date picker opened at date (today when null), reporting to listener. */
    public static DatePickerDialog createDatePicker(Context context, DatePickerDialog.OnDateSetListener listener, Date date) {
        Calendar cal = calendarOf(date != null ? date : getUtcNow());
        return new DatePickerDialog(context, listener, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
                cal.get(Calendar.DAY_OF_MONTH));
    }
}
