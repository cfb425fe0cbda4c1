/*
 * A display row with text, BigDecimal amounts, a currency symbol, and icon and colour names.
 */
package finance;

import java.math.BigDecimal;

public final class ListItem {
    public String title;
    public String subtitle;
    public BigDecimal amount;
    public BigDecimal extraAmount;
    public String currencySymbol;
    public BigDecimal balance;
    public String iconName;
    public String colorName;

    /**
     * The card colour, as a color resource name.
     */
    public final String displayText() {
        // Returns the stored name as it is, or null if it was never set.
        return colorName;
    }
}
