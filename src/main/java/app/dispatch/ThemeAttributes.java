/*
 * Holds one shared array of six fixed integer values, exposed as a public static field.
 */
package app.dispatch;

public abstract class ThemeAttributes {
    public static final int[] themeAttrs = {
            2130968927,
            2130968931,
            2130968932,
            2130968933,
            2130968934,
            2130968939
    };
}
