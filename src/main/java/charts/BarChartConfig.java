package charts;

/**
 * Colours (colour resource ids) of a summary's bar chart, read by androidx.work.A_2.n. A zero id
 * means "not set".
 */
public final class BarChartConfig {
    /** The summary's own colour; bars at or above zero use it when set, else baseColorRes. */
    public int barColorId;
    public int baseColorRes;
    /** Colour of bars below zero. */
    public int secondaryColorRes;
    public int tertiaryColorRes;
    /** Draw the value over each bar. */
    public boolean showValues;
    /** Long period (by month): show every bar's label. */
    public boolean longPeriod;
}
