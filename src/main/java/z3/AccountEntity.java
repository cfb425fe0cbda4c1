package z3;

import app.dates.DateUtils;
import app.dates.FileExportUtils;
import app.recognition.Account;

/** The Cuenta row under the name the backup code uses; the fields are Account's. */
public class AccountEntity extends Account {
    /** MonedaDescripcion of the account's currency: the restore matches the currency by it. */
    public String currencyDescription;

    /**
     * The #CUENTAS# line of the backup, ';' separated, in the order FileExportUtils.parseBackupLines
     * reads it: fields 0-10, then the card fields 11-18 ("null" for an unset id or date).
     */
    @Override
    public String toString() {
        return id + ";" + FileExportUtils.escapeField(name == null ? "" : name) + ";"
                + FileExportUtils.escapeField(description == null ? "" : description) + ";"
                + FileExportUtils.escapeField(currencySymbol == null ? "" : currencySymbol) + ";"
                + currencyId + ";" + (initialBalance == null ? "0" : initialBalance.toPlainString()) + ";"
                + iconColorful + ";" + icon + ";" + color + ";" + colorLight + ";"
                + FileExportUtils.escapeField(currencyDescription == null ? "" : currencyDescription) + ";"
                + (card != null && card) + ";" + (closingDay == null ? 0 : closingDay) + ";"
                + (paymentDay == null ? 0 : paymentDay) + ";"
                + paymentAccountId + ";" + exchangeTypeId + ";"
                + (creditLimit == null ? "0" : creditLimit.toPlainString()) + ";"
                + (autoPayment != null && autoPayment) + ";"
                + (creationDate == null ? "null" : DateUtils.formatDateTime(creationDate));
    }
}
