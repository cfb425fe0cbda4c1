/*
 * Static helper that returns a fixed default size of 512.
 */
package app.ui2;

public abstract class SizeDefaults {
    public static int getDefaultSize() {
        return 512;
    }
}
