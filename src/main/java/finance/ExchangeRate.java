package finance;

import java.math.BigDecimal;

/**
 * updatedAt is kept as a String, not a Date.
 */
public final class ExchangeRate {

    public int id;

    public String fromCurrency;
    public String toCurrency;

    public BigDecimal rate;

    public String updatedAt;
    public String source;

    public int precision;
    public boolean active;
    public boolean inverse;

}
