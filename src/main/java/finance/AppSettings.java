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
    public int id;
    public String description;
    public int currencyId;
    public BigDecimal initialBalance;
    public boolean iconColorful;
    public String icon;
    public String color;
    public String colorLight;
    public Integer closingDay;
    public Integer paymentDay;
    public Integer paymentAccountId;
    public Integer exchangeTypeId;
    public BigDecimal creditLimit;
    public Boolean autoPayment;
    public Date creationDate;
    public String fsId;
    public int state;
    public int order;
    public boolean hideBalance;
    public String currencyDescription;
    public String currencyFsId;
    public String paymentAccountFsId;
    public Boolean card;
    public boolean isCard;
    public Integer closingDate;
    public Integer paymentDate;
    public String exchangeFsId;
    public BigDecimal amount;
    public boolean hidden;
    public BigDecimal detailAmount;
    public String detailText;
    public BigDecimal altAmount;
    public BigDecimal summaryAmount;
    public String summaryText;
    public BigDecimal total;
    public int count;
    public String currency;
    public String code;
    public boolean selected;
    public int typeId;
    public int linkedCount;
    public boolean isDefault;
    public boolean placeholder;
    public String label;
    public BigDecimal extraAmount;
    public int dayCount;
    public String iconName;
    public int linkCount;
    public boolean primary;
    public int movementCount;
    public boolean current;
    public BigDecimal budget;
    public String symbol;
    public BigDecimal exchangeRate;
    public String rateText;
    public boolean iconIsColorful;
    public Integer exchangeRateId;
    public Boolean autoPay;
    public Date cardCreation;
    public int status;
    public String accountFsId;
    public boolean marked;
    public Integer originAccountId;
    public int type;
    public boolean includeInTotal;
    public boolean archived;
    public String key;
    public String title;
    public String nombre;
    public String descripcion;
    public String idLocal;
    public String monedaSimbolo;
    public String cuentaNombre;

    /**
     * Returns alternateName whenever useAlternate is true, even if alternateName is null.
     */
    public final String displayText() {
        return useAlternate ? alternateName : displayName;
    }

    /**
     * Touches only these six fields, the card settings of a new account (as Account.initDefaults:
     * no card, closing day 1, payment day 10, no credit limit), and leaves the rest as they are.
     */
    public final void resetDefaults() {
        autoPayment = Boolean.FALSE;
        card = Boolean.FALSE;

        closingDay = Integer.valueOf(1);
        paymentDay = Integer.valueOf(10);
        creditLimit = BigDecimal.ZERO;
        // Stamps the current instant, so each call gives a new creationDate.
        creationDate = Calendar.getInstance().getTime();
    }

    public final void setEnabled(boolean value) {
        // Autoboxes the value, so enabled is never null after this call.
        enabled = value;
    }

    public final void setCard(boolean value) {
        card = value;
    }

    public final void setIsCard(boolean value) {
        isCard = value;
    }

    /** Id of the PresupuestoItem row that puts this account in a budget group (budget form). */
    public int groupItemId;

    /** The account form's extra options panel is open (switchShowOptions). */
    public boolean showOptions;
    /** When set, the account form asks for a balance date before saving (AccountFormActionListener). */
    public boolean hasBalanceDate;

    public final void setShowOptions(boolean value) {
        showOptions = value;
    }

    /**
     * Name of the color resource for this account's icon card: colorLight when the icon is
     * colorful, color otherwise.
     */
    public final String colorName() {
        return iconColorful ? colorLight : color;
    }

    /**
     * Per-account figures of the home summary (app.dispatch.DispatchTask): the period's net total,
     * the balance and the period total in the default account's currency, and that currency when
     * the account is among the selected ones.
     */
    public BigDecimal periodTotal;
    public BigDecimal convertedBalance;
    public BigDecimal convertedPeriodTotal;
    public String displayCurrency;
}
