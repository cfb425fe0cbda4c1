/*
 * App logic under a shrunk library name: starts a StringBuilder (SQL built around an IN list).
 */
package x;

public final class f_2 {
    private f_2() {
    }

    /** A builder that starts with the text. */
    public static StringBuilder a(String text) {
        return new StringBuilder(text);
    }
}
