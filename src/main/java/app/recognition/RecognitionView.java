package app.recognition;

import finance.LegacyTransaction;

import java.util.Date;
import java.math.BigDecimal;

/**
 * A plain holder for recognition fields. It is filled either from a LegacyTransaction or field by
 * field after the no-argument constructor.
 */
public final class RecognitionView {
    public int accountAuxIdValue;
    public Integer accountCount;
    public int accountFsIdValue;
    public String fsId;
    public int matchCount;
    public int movementCount;
    public int movementType;
    public String notes;
    public String productsText;
    public int priceCount;
    public int priceListId;
    public int recognitionId;
    public int statusCode;
    public String ticketText;
    public Integer ticketCount;
    public Integer totalAmount;
    public Date updatedAt;
    public int id;
    public int accountIdValue;
    public int reconocimientoId;
    public Integer movimientoId;
    public String texto;
    public int izquierda;
    public int arriba;
    public int derecha;
    public int abajo;
    public BigDecimal valor;
    public BigDecimal valorIzquierda;
    public BigDecimal valorArriba;
    public BigDecimal valorDerecha;
    public BigDecimal valorAbajo;

    /**
     * A field-by-field copy. Boxed Integer fields carry over null as null. updatedAt shares the
     * same mutable Date instance with the transaction. notes is not copied and stays null.
     */
    public RecognitionView(LegacyTransaction transaction) {
        recognitionId = transaction.recognitionId;
        fsId = transaction.fsId;
        ticketCount = transaction.ticketCount;
        accountCount = transaction.accountCount;
        productsText = transaction.productsText;
        priceCount = transaction.priceCount;
        matchCount = transaction.matchCount;
        priceListId = transaction.priceListId;
        statusCode = transaction.statusCode;
        ticketText = transaction.ticketText;
        movementType = transaction.movementType;
        movementCount = transaction.movementCount;
        accountFsIdValue = transaction.accountFsIdValue;
        accountAuxIdValue = transaction.accountAuxIdValue;
        totalAmount = transaction.totalAmount;
        updatedAt = transaction.updatedAt;
    }

    /**
     * Leaves every field at its default: 0 for int fields, null for the rest.
     */
    public RecognitionView() {
    }
}
