/*
 * Holds one account's settings in public mutable fields, including card data such as closing day,
 * payment day, credit limit and auto payment. Two constructors apply the card defaults through
 * initDefaults: the empty one and the name, description, currency and balance one. The other two
 * copy field by field from an AppSettings or an AccountEntity and do not apply those defaults.
 * Fields declared below the constructors still get their initial values before any constructor
 * body runs, so an assignment made in a constructor takes precedence.
 */
package app.recognition;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;
import finance.AppSettings;
import z3.AccountEntity;

public class Account {
    public String color;
    public String colorLight;
    public String currencySymbol;
    public String description;
    public Boolean card;
    public Integer closingDay;
    public Integer paymentDay;
    public BigDecimal creditLimit;
    public Boolean autoPayment;
    public Date creationDate;

    /**
     * Applies only the card defaults and the field initializers; name, description,
     * currencySymbol, icon and both colors stay null.
     */
    public Account() {
        initDefaults();
    }

    // Card settings default to: no card, closing day 1, payment day 10, no credit limit, created now.
    public final void initDefaults() {
        this.autoPayment = this.card = Boolean.FALSE;
        this.closingDay = 1;
        this.paymentDay = 10;
        this.creditLimit = BigDecimal.ZERO;
        // Stamps the moment of construction; the copying constructors never call this and take
        // creationDate from their source instead.
        this.creationDate = Calendar.getInstance().getTime();
    }

    /**
     * Fills identity and appearance with fixed values: an empty currency symbol, icon
     * ic_cat_account_bank, color1 and categorylight1, and an icon that is not colorful.
     * initDefaults runs last, so the card fields always start at the defaults.
     */
    public Account(String str, String str2, int i, BigDecimal bigDecimal) {
        this.name = str;
        this.description = str2;
        this.currencyId = i;
        this.currencySymbol = "";
        this.initialBalance = bigDecimal;
        this.iconColorful = false;
        this.icon = "ic_cat_account_bank";
        this.color = "color1";
        this.colorLight = "categorylight1";
        initDefaults();
    }

    /**
     * Copies the 22 fields this class shares with AppSettings, including id, fsId, state, order
     * and hideBalance; initDefaults is not called, so null values in the source stay null here.
     */
    public Account(AppSettings appSettings) {
        this.id = appSettings.id;
        this.fsId = appSettings.fsId;
        this.name = appSettings.name;
        this.description = appSettings.description;
        this.currencySymbol = appSettings.currencySymbol;
        this.currencyId = appSettings.currencyId;
        this.initialBalance = appSettings.initialBalance;
        this.iconColorful = appSettings.iconColorful;
        this.icon = appSettings.icon;
        this.color = appSettings.color;
        this.colorLight = appSettings.colorLight;
        // Unboxes and then reboxes card, so a null appSettings.card throws NullPointerException
        // instead of being copied as null like the other Boolean fields.
        this.card = Boolean.valueOf(appSettings.card.booleanValue());
        this.closingDay = appSettings.closingDay;
        this.paymentDay = appSettings.paymentDay;
        this.paymentAccountId = appSettings.paymentAccountId;
        this.exchangeTypeId = appSettings.exchangeTypeId;
        this.creditLimit = appSettings.creditLimit;
        this.autoPayment = appSettings.autoPayment;
        this.creationDate = appSettings.creationDate;
        this.state = appSettings.state;
        this.order = appSettings.order;
        this.hideBalance = appSettings.hideBalance;
    }

    /**
     * Copies a subset of the fields; id, fsId, state, order and hideBalance are not read from the
     * entity, so they keep their initializers (0, null, 0, 0, false).
     */
    public Account(AccountEntity accountEntity) {
        this.name = accountEntity.name;
        this.description = accountEntity.description;
        this.currencyId = accountEntity.currencyId;
        this.currencySymbol = accountEntity.currencySymbol;
        this.initialBalance = accountEntity.initialBalance;
        this.iconColorful = accountEntity.iconColorful;
        this.icon = accountEntity.icon;
        this.color = accountEntity.color;
        this.colorLight = accountEntity.colorLight;
        this.card = accountEntity.card;
        this.closingDay = accountEntity.closingDay;
        this.paymentDay = accountEntity.paymentDay;
        this.paymentAccountId = accountEntity.paymentAccountId;
        this.exchangeTypeId = accountEntity.exchangeTypeId;
        this.creditLimit = accountEntity.creditLimit;
        this.autoPayment = accountEntity.autoPayment;
        this.creationDate = accountEntity.creationDate;
    }

    public int id = 0;
    public String fsId = null;
    public String name;
    public int currencyId = 0;
    public BigDecimal initialBalance = null;
    public boolean iconColorful;
    public String icon;
    public int state = 0;
    public int order = 0;
    public boolean hideBalance = false;
    public float exchangeRate = 0.0f;
    public Integer paymentAccountId = null;
    public Integer exchangeTypeId = null;
    /**
     * No constructor in this class assigns any field from here down, so each starts at its Java
     * default (null, 0, 0.0 or false) until a caller sets it.
     */
    public BigDecimal initialBalanceAmount;
    public boolean iconIsColorful;
    public Boolean isCard;
    public Integer exchangeRateId;
    public Date cardCreationDate;
    public int status;
    public String currency;
    public BigDecimal balance;
    public int type;
    public boolean includeInTotal;
    public boolean archived;
    public Date fsFechaSync;
    public int monedaId;
    public int CuentaId;
    public String CuentaFSId;
    public String CuentaNombre;
    public String CuentaDescripcion;
    public int CuentaMonedaId;
    public String CuentaMonedaSimbolo;
    public float CuentaSaldoInicial;
    public BigDecimal CuentaSaldoIni;
    public boolean CuentaIconoIsColorful;
    public String CuentaIcono;
    public String CuentaColor;
    public String CuentaColorLight;
    public Boolean CuentaEsTarjeta;
    public Integer CuentaFechaCierre;
    public Integer CuentaFechaPago;
    public Integer CuentaCuentaPagoId;
    public Integer CuentaTipoCambioId;
    public BigDecimal CuentaLimiteCredito;
    public Boolean CuentaPagoAutomatico;
    public Date CuentaTarjetaCreacion;
    public int CuentaEstado;
    public int CuentaOrden;
    public boolean CuentaOcultarSaldo;
}
