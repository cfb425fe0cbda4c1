/*
 * Holds one Transferencia row as the transfer's insert and update adapters read it. The
 * no-argument constructor leaves every field at its default: 0, 0f or null. The Budget constructor
 * fills only id, date, description and the adapter-bound aliases listed in its comment. On that
 * path the Spanish-named fields, and fields such as fromMovementId, toAmount and scaleX, keep
 * their defaults.
 */
package app.recognition;

import java.math.BigDecimal;
import java.util.Date;

public final class Movement2 {
    public int id;
    public int fromMovementId;
    public int toMovementId;
    public String fsId;
    public String description;
    public int fromAccountId;
    public int toAccountId;
    public BigDecimal fromAmount;
    public BigDecimal toAmount;
    public Date date;
    public int parentId;
    public int referenceId;
    /**
     * Neither constructor writes fecha through estado, so they read as null or zero unless the
     * caller sets them field by field.
     */
    public Date fecha;
    public String descripcion;
    public int cuentaOrigenId;
    public int cuentaDestinoId;
    public Integer cierreId;
    public int movimientoOrigenId;
    public int movimientoDestinoId;
    public float movimientoOrigenMonto;
    public float movimientoDestinoMonto;
    public float movimientoTipoCambio;
    public BigDecimal movimientoOrigenImporte;
    public BigDecimal movimientoDestinoImporte;
    public BigDecimal movimientoTipoCambioImp;
    public int movimientoTipoCambioOperacion;
    public Integer movProgId;
    public int estado;
    public int tagId;
    public int typeCode;
    public Integer categoryId;
    public int accountId;
    public int targetId;
    public float scaleX;
    public float scaleY;
    public int offsetX;
    public BigDecimal amount;
    public BigDecimal balance;
    public BigDecimal total;
    public int paymentType;
    public Integer ownerId;
    public String title;
    public int sourceId;

    public Movement2() {
    }

    /**
     * The Transferencia row of a transfer being saved (ActivityAgregarTransferencia), under the
     * names the insert and update adapters bind: tagId CuentaOrigenId, typeCode CuentaDestinoId,
     * categoryId TransferenciaCierreId, accountId/targetId the two movement ids, amount/balance
     * the two amounts, total the exchange rate, paymentType its operation, ownerId
     * TransferenciaMovProgId, title TransferenciaFSId and sourceId TransferenciaEstado.
     */
    public Movement2(finance.Budget transfer) {
        // Only references are copied: date and the amounts and rate are the same objects as in
        // transfer, so changing this Date also changes the transfer's.
        this.id = transfer.id;
        this.date = transfer.date;
        this.description = transfer.description;
        this.tagId = transfer.cuentaOrigenId;
        this.typeCode = transfer.cuentaDestinoId;
        // categoryId and ownerId are Integer, so they can carry a null closing id or scheduled id,
        // which the int fields cannot.
        this.categoryId = transfer.cierreId;
        this.accountId = transfer.movimientoOrigenId;
        this.targetId = transfer.movimientoDestinoId;
        this.amount = transfer.originAmount;
        this.balance = transfer.destinationAmount;
        this.total = transfer.exchangeRate;
        this.paymentType = transfer.exchangeOperation;
        this.ownerId = transfer.movProgId;
        this.title = transfer.fsId;
        this.sourceId = transfer.status;
    }
}
