package text;

/** Formats a number together with a timestamp for CodeHelper.appendFormatted. */
public final class ValueFormatter {
    private ValueFormatter() {
    }

    /** The number, then the timestamp, both as decimal text. */
    public static String format(int number, long timestamp) {
        return String.valueOf(number) + timestamp;
    }
}
