/*
 * App logic under a shrunk library name: appends four parts to a StringBuilder (SQL text).
 */
package v0;

public final class H_2 {
    private H_2() {
    }

    /** Appends the four parts in order. */
    public static void c(StringBuilder builder, String first, String second, String third, String fourth) {
        builder.append(first).append(second).append(third).append(fourth);
    }
}
