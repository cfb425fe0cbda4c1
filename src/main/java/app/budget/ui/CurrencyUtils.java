package app.budget.ui;

import java.util.Currency;
import java.util.Locale;
import java.util.TreeMap;

import comparators.ChartComparator;

@SuppressWarnings("unchecked")
public abstract class CurrencyUtils {
    public static final TreeMap<Currency, Locale> currencyByLocale;

    static {
        currencyByLocale = new TreeMap(new ChartComparator(10));
        for (Locale locale : Locale.getAvailableLocales()) {
            try {
                currencyByLocale.put(Currency.getInstance(locale), locale);
            } catch (Exception ignored) {
                // Skip locales that have no currency
            }
        }
    }

    /**
     * Fetches the symbol for a given currency.
     *
     * @param currencyCode The 3-letter code of the currency
     * @return A symbol for the currency
     */
    public static String getCurrencySymbol(String currencyCode) {
        Currency currency = Currency.getInstance(currencyCode);
        Locale locale = currencyByLocale.get(currency);
        String symbol = locale == null ? currency.getSymbol() : currency.getSymbol(locale);
        System.out.println(currencyCode + ":-" + symbol);
        return symbol;
    }
}
