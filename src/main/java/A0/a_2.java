/*
 * App logic under a shrunk library name: message concatenation helpers.
 */
package A0;

public final class a_2 {
    private a_2() {
    }

    /** prefix + number + suffix, e.g. "Bad error code (" + code + ")". */
    public static String d(int number, String prefix, String suffix) {
        return prefix + number + suffix;
    }

    /** first + second + third. */
    public static String f(String first, String second, String third) {
        return first + second + third;
    }
}
