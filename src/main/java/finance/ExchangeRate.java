/*
 * Plain public fields with no logic; rate, amount and total start null, updatedAt is a String that
 * nothing here parses or checks, and nothing here applies precision to rate.
 */
package finance;

import java.math.BigDecimal;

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
    public BigDecimal amount;
    public int count;
    public String color;
    public String icon;
    public String image;
    public boolean flag;
    public String name;
    public String iconName;
    public BigDecimal total;
    public int operationCount;
    public boolean favorite;
    public boolean customColor;
    public String customColorName;
    public String colorName;
    public boolean excluded;
    public String label;

}
