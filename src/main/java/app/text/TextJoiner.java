package app.text;

/** StringBuilder helpers for building delimited lines. */
public final class TextJoiner {
    private TextJoiner() {
    }

    /** Appends the four parts in order, e.g. ",", a, ",", b for two more columns. */
    public static void appendAll(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(fourth);
    }
}
