package app.strings;

/** StringBuilder starters for messages built piece by piece (see x.f_2.a). */
public final class StringUtils {
    private StringUtils() {
    }

    /** A builder that starts with the text. */
    public static StringBuilder builderFrom(String text) {
        return x.f_2.a(text);
    }

    /** A builder that starts with first followed by second. */
    public static StringBuilder builderJoining(String first, String second) {
        return x.f_2.a(first).append(second);
    }
}
