package util;

/**
 * String-building helpers: each returns a StringBuilder already holding the given parts, in order,
 * for the caller to append the rest.
 */
public final class StringUtils {
    private StringUtils() {}

    public static StringBuilder begin(String first) {
        return new StringBuilder(String.valueOf(first));
    }

    public static StringBuilder newBuilder(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder;
    }

    public static StringBuilder startBuilder(String... parts) {
        return newBuilder(parts);
    }

    public static StringBuilder builderOf(String... parts) {
        return newBuilder(parts);
    }

    public static StringBuilder builder(String... parts) {
        return newBuilder(parts);
    }
}
