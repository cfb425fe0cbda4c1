/*
 * Budget and transfer values as public fields with no logic; each one is a primitive, String,
 * Integer, BigDecimal or Date, so an instance serializes without custom code.
 */
package finance;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public final class Budget implements Serializable {
    public int id;
    public String code;
    public String name;
    public String title;

    public String description;
    public String note;

    public BigDecimal limit;
    public BigDecimal spent;

    public BigDecimal amount;

    public String currency;

    public Date createdAt;

    public int period;
    /**
     * month, and groupId, cierreId and movProgId below, are Integer rather than int, so they can
     * hold null where the int fields cannot; unboxing a null one into an int throws
     * NullPointerException.
     */
    public Integer month;

    public int status;
    public int type;
    public int priority;
    public int rank;
    public int order;
    public int level;

    public int parentId;
    public Integer groupId;

    public String groupName;
    public String categoryName;

    public String icon;
    public String color;
    public String label;

    public String owner;
    public String reference;
    public String subtitle;
    /**
     * fromAccountId and toAccountId sit beside cuentaOrigenId, cuentaDestinoId, accountId and
     * destinationAccountId, making six separate int account ids that all default to 0.
     */
    public int fromAccountId;
    public int fromLinkKey;
    public int toAccountId;
    public int toLinkKey;
    public int fromMovementId;
    public String fromSubLabel;
    public BigDecimal fromAmount;
    public String toSubLabel;
    public int toMovementId;
    public BigDecimal toAmount;
    public String fsId;
    /**
     * From here a second set of transfer fields sits beside the first under other names: fecha
     * beside date, descripcion beside description, movimientoOrigenMonto beside originAmount and
     * movimientoTipoCambioImp beside exchangeRate. They are separate storage, and nothing copies
     * one into the other.
     */
    public Date fecha;
    public String descripcion;
    public int cuentaOrigenId;
    public int cuentaDestinoId;
    public Integer cierreId;
    public int movimientoOrigenId;
    public int movimientoDestinoId;
    public BigDecimal movimientoOrigenMonto;
    public BigDecimal movimientoDestinoMonto;
    public BigDecimal movimientoTipoCambioImp;
    public int movimientoTipoCambioOperacion;
    public Integer movProgId;
    public int estado;
    public String movimientoOrigenFsId;
    public String movimientoDestinoFsId;
    public int cuentaOrigenMonedaId;
    public int cuentaDestinoMonedaId;
    public String cuentaOrigenDescripcion;
    public String cuentaDestinoDescripcion;
    public String cuentaOrigenColor;
    public Date date;
    public BigDecimal exchangeRate;
    public int exchangeOperation;
    public String originMovementFsId;
    public BigDecimal originAmount;
    public String destinationMovementFsId;
    public BigDecimal destinationAmount;
    public String originAccountFsId;
    public String destinationAccountFsId;
    public String movProgFsId;
    public String closingFsId;
    public String exchangeTypeFsId;
    public int originId;
    public String originLabel;
    // The origin account's detail text, set by ActivityAgregarTransferencia with the labels.
    public String originDetail;
    public String destinationLabel;
    public BigDecimal expenseAmount;
    public String expenseCurrency;
    public BigDecimal incomeAmount;
    public String incomeCurrency;
    public String colorName;
    public String transferDocumentId;
    public String firstMovementDocumentId;
    public String secondMovementDocumentId;
    public int categoryId;
    public int periodId;
    public int typeId;
    public int statusId;
    /**
     * limitAmount is a field of its own beside limit, and amount, balance, pending and spent are
     * further BigDecimals that all start null.
     */
    public BigDecimal limitAmount;
    public String notes;
    public int orderIndex;
    public int recurrence;
    public String extra;
    /**
     * active is an int, not a boolean, so nothing here limits it to 0 or 1.
     */
    public int active;
    public BigDecimal balance;
    public BigDecimal pending;
    public int granularity;
    public Date startDate;
    public Date endDate;
    public int year;
    public int state;
    public Date updatedAt;
    public boolean recurring;
    public int accountId;
    public String currencySymbol;
    public String accountDescription;
    public String accountIcon;
    public String accountColor;
    public String accountColorLight;
    public boolean accountIconColorful;
    public String accountFsId;
    public int destinationAccountId;
    public String destinationName;
    public String sourceName;
    public int transferId;
    /** Share of the limit already spent, 0 to 100; the movement form's budget card sets it (CallbackDispatcher kind 22). */
    public BigDecimal usedPercentage;

}
