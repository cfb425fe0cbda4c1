package app.charts;

/**
 * Colours (colour resource ids) and drawables (drawable resource ids) for the dashboard's bar and
 * line charts, read by androidx.work.A_2 k and n. A zero id means "not set".
 */
public final class ChartStyle {
    /** Fill drawable of the line, or 0. */
    public int icon;
    /** Second fill drawable, used when the line ends below zero; 0 falls back to fillDrawable. */
    public int secondaryIcon;
    public int fillDrawable;

    /** Colour of bars at or above zero and of a line that ends at or above zero. */
    public int primaryColor;
    /** Colour of a line that ends below zero. */
    public int secondaryColor;
    /** Colour of bars below zero; 0 falls back to negativeColor. */
    public int tertiaryColor;
    public int quaternaryColor;
    public int negativeColor;
    public int negativeSecondaryColor;

    /** Draw the value over each bar (either flag). */
    public boolean showValues;
    public boolean drawValues;
    /** Long period: show every bar's label (either flag). */
    public boolean showLabels;
    public boolean inverted;

    public ChartStyle() {
    }

    public ChartStyle(int icon, int primaryColor, int secondaryColor) {
        this.icon = icon;
        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
    }
}
