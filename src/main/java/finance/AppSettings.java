package finance;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

/**
 * Settings holder. The Boolean and Integer fields stay null until resetDefaults or a setter
 * assigns them.
 */
public final class AppSettings {

    public String displayName;
    public String alternateName;
    public boolean useAlternate;

    public BigDecimal tolerance;
    public BigDecimal threshold;
    public BigDecimal maxAmount;
    public BigDecimal minAmount;
    public BigDecimal defaultAmount;
    public BigDecimal balance;
    public BigDecimal rate;

    public String currencySymbol;
    public String currencyCode;

    public String language;
    public String prefix;

    public String datePattern;
    public String timezone;
    public Date startTime;

    public String theme;

    public int pageSize;
    public Integer maxRows;
    public int sortMode;

    public int decimalPlaces;
    public Integer decimalScale;

    public String locale;
    public int dateFormat;
    public int startDay;

    public int version;

    public String name;
    public String email;
    public String token;
    public String cacheKey;

    public Integer timeout;
    public Integer retries;

    public boolean notifications;
    public boolean darkMode;
    public boolean useThousands;
    public boolean showDecimals;

    public Boolean enabled;
    public Boolean locked;

    /**
     * Returns alternateName whenever useAlternate is true, even if alternateName is null.
     */
    public final String displayText() {
        return useAlternate ? alternateName : displayName;
    }

    /**
     * Touches only these six fields and leaves the rest as they are.
     */
    public final void resetDefaults() {
        enabled = Boolean.FALSE;
        locked = Boolean.FALSE;

        decimalScale = Integer.valueOf(1);
        maxRows = Integer.valueOf(10);
        threshold = BigDecimal.ZERO;
        // Stamps the current instant, so each call gives a new startTime.
        startTime = Calendar.getInstance().getTime();
    }

    public final void setEnabled(boolean value) {
        // Autoboxes the value, so enabled is never null after this call.
        enabled = value;
    }
}
