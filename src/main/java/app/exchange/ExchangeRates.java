package app.exchange;

import com.pelvabex.sylara.Services.ExchangeRateDTs.ERRootNew;

import java.math.BigDecimal;

import finance.AppSettings;

/** Applies the exchange-rate service's reply to the transfer's origin account. */
public final class ExchangeRates {
    private ExchangeRates() {
    }

    /**
     * The reply quotes the origin currency against the destination one under the key
     * origin code + destination code (the request sends them in that order). That quote becomes
     * origin.exchangeRate and origin.rateText, which the rate store then saves. With no reply, or
     * no quote for the pair, the origin keeps the rate it had.
     */
    public static void applyRate(AppSettings origin, AppSettings destination, ERRootNew reply) {
        if (reply == null || reply.quotes == null) {
            return;
        }
        Double quote = reply.quotes.get(origin.currencyCode + destination.currencyCode);
        if (quote == null) {
            return;
        }
        origin.exchangeRate = BigDecimal.valueOf(quote);
        origin.rateText = origin.exchangeRate.toPlainString();
    }
}
