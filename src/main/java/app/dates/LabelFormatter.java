package app.dates;

import android.content.Context;

import java.math.BigDecimal;

/** Formats a summary amount held as text for display; text that is not a number is shown as is. */
public final class LabelFormatter {
    private LabelFormatter() {
    }

    public static String format(Context context, String value) {
        if (value == null || value.isEmpty()) {
            return "";
        }
        try {
            return SylaraUtils.formatAmount(new BigDecimal(value));
        } catch (NumberFormatException e) {
            return value;
        }
    }
}
