/*
 * Holds a transfer between two accounts, copied from a finance.Budget or filled field by field
 * after the empty constructor, and writes it as a map keyed by Spanish field names. Each side has
 * its own movement id, amount and account id, and the two sides are linked by an exchange rate, an
 * exchange operation and an exchange type id.
 */
package app.finance.model;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;

import finance.Budget;

public final class Transfer {
    public String fsId;
    public Date date;
    public String description;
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
    // Local ids of the two accounts of a generated scheduled transfer; toMap does not write them.
    public int originAccountId;
    public int destinationAccountId;

    /**
     * Copies every stored field; the two local account ids are not in the source and stay 0.
     */
    public Transfer(Budget transferencia) {
        super();
        this.fsId = transferencia.fsId;
        this.date = transferencia.date;
        this.description = transferencia.description;
        this.exchangeRate = transferencia.exchangeRate;
        this.exchangeOperation = transferencia.exchangeOperation;
        this.originMovementFsId = transferencia.originMovementFsId;
        this.originAmount = transferencia.originAmount;
        this.destinationMovementFsId = transferencia.destinationMovementFsId;
        this.destinationAmount = transferencia.destinationAmount;
        this.originAccountFsId = transferencia.originAccountFsId;
        this.destinationAccountFsId = transferencia.destinationAccountFsId;
        this.movProgFsId = transferencia.movProgFsId;
        this.closingFsId = transferencia.closingFsId;
        this.exchangeTypeFsId = transferencia.exchangeTypeFsId;
    }

    public Transfer() {
    }

    /**
     * fsId is left out. The three BigDecimals are stored as text through String.valueOf, which
     * keeps their exact digits and scale: 100.50 becomes "100.50". A null amount becomes the text
     * "null" instead of a missing value.
     */
    public final HashMap toMap() {
        HashMap map = new HashMap();
        map.put("TransferenciaFecha", this.date);
        map.put("TransferenciaDescripcion", this.description);
        map.put("CuentaOrigenFSId", this.originAccountFsId);
        map.put("CuentaDestinoFSId", this.destinationAccountFsId);
        map.put("TransferenciaCierreFSId", this.closingFsId);
        map.put("MovimientoOrigenFSId", this.originMovementFsId);
        map.put("MovimientoDestinoFSId", this.destinationMovementFsId);
        map.put("MovimientoOrigenImporte", String.valueOf(this.originAmount));
        map.put("MovimientoDestinoImporte", String.valueOf(this.destinationAmount));
        map.put("MovimientoTipoCambioImp", String.valueOf(this.exchangeRate));
        map.put("MovimientoTipoCambioOperacion", this.exchangeOperation);
        map.put("MovimientoTipoCambioFSId", this.exchangeTypeFsId);
        map.put("TransferenciaMovProgFSId", this.movProgFsId);
        return map;
    }
}
