/*
 * Copies one account's settings from an AppSettings object into an immutable value, then flattens
 * it into a map keyed by the stored field names. The constructor is the only way in and toMap is
 * the only way out. No constructor reads a map back, so the class only serializes. Money amounts
 * leave as text, while flags, days, order and dates keep their Java types.
 */
package app.finance.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import finance.AppSettings;

/**
 * Every field is final and set once in the constructor, so a built account cannot change its
 * values while it is shared or serialized.
 */
public final class Account implements Serializable {
    public final String name;
    public final String description;
    public final int currencyId;
    public final String currencyFsId;
    public final String currencySymbol;
    public final boolean iconColorful;
    public final String icon;
    public final String color;
    public final String colorLight;
    public final BigDecimal initialBalance;
    public final Boolean isCard;
    /**
     * Boxed like the other Integer and Boolean fields, so a null from the settings is kept and
     * toMap stores null under its key.
     */
    public final Integer closingDate;
    public final Integer paymentDate;
    public final String paymentAccountFsId;
    public final String exchangeFsId;
    public final BigDecimal creditLimit;
    public final Boolean autoPayment;
    public final Date creationDate;
    public final Integer order;
    public final Boolean hideBalance;

    public Account(AppSettings acc) {
        this.name = acc.name;
        this.description = acc.description;
        this.currencyId = acc.currencyId;
        this.currencyFsId = acc.currencyFsId;
        this.currencySymbol = acc.currencySymbol;
        this.iconColorful = acc.iconColorful;
        this.icon = acc.icon;
        this.color = acc.color;
        this.colorLight = acc.colorLight;
        this.initialBalance = acc.initialBalance;
        // The local account keeps its card flag and days as card, closingDay and paymentDay.
        // Stops here if card is null, so the isCard field is never null after construction.
        Objects.requireNonNull(acc.card);
        this.isCard = acc.card;
        this.closingDate = acc.closingDay;
        this.paymentDate = acc.paymentDay;
        this.paymentAccountFsId = acc.paymentAccountFsId;
        this.exchangeFsId = acc.exchangeFsId;
        this.creditLimit = acc.creditLimit;
        this.autoPayment = acc.autoPayment;
        this.creationDate = acc.creationDate;
        this.order = acc.order;
        this.hideBalance = acc.hideBalance;
    }

    /**
     * Builds a fresh raw HashMap on each call, so callers may change it without touching the
     * account. Null boxed fields are put as null values rather than left out.
     */
    public final HashMap toMap() {
        HashMap m = new HashMap();
        m.put("CuentaNombre", this.name);
        m.put("CuentaDescripcion", this.description);
        m.put("CuentaMonedaSimbolo", this.currencySymbol);
        m.put("CuentaMonedaDescripcion", this.description);
        m.put("CuentaMonedaId", this.currencyId);
        m.put("CuentaMonedaFSId", this.currencyFsId);
        m.put("CuentaIconoIsColorful", this.iconColorful);
        m.put("CuentaIcono", this.icon);
        m.put("CuentaColor", this.color);
        m.put("CuentaColorLight", this.colorLight);
        // String.valueOf turns the balance into its decimal text, e.g. a balance of 12.50 becomes
        // "12.50". A null balance becomes the text "null" rather than a missing key, and the
        // credit limit below works the same way.
        m.put("CuentaSaldoIni", String.valueOf(this.initialBalance));
        m.put("CuentaEsTarjeta", this.isCard);
        m.put("CuentaFechaCierre", this.closingDate);
        m.put("CuentaFechaPago", this.paymentDate);
        m.put("CuentaCuentaPagoFSId", this.paymentAccountFsId);
        m.put("CuentaTipoCambioFSId", this.exchangeFsId);
        m.put("CuentaLimiteCredito", String.valueOf(this.creditLimit));
        m.put("CuentaPagoAutomatico", this.autoPayment);
        m.put("CuentaTarjetaCreacion", this.creationDate);
        m.put("CuentaOrden", this.order);
        m.put("CuentaOcultarSaldo", this.hideBalance);
        return m;
    }
}
