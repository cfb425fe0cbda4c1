/*
 * Holds one recognition item under two sets of field names. The copy constructor fills the
 * English-named fields from a LegacyTransaction. It leaves reconocimientoId, movimientoId, texto,
 * the four position ints and the five BigDecimal values at their Java defaults.
 */
package app.recognition;

import finance.LegacyTransaction;

import java.util.Date;
import java.math.BigDecimal;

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
     * A field-by-field copy of the item's Spanish-named fields (the ones the item DAO and the
     * Firestore download fill) into the names the ReconocimientoItem adapters write. Boxed Integer
     * fields carry over null as null. updatedAt shares the same mutable Date instance.
     */
    public RecognitionView(LegacyTransaction transaction) {
        id = transaction.id;
        recognitionId = transaction.recognitionId;
        fsId = transaction.fsId;
        // The copy crosses names: reconocimientoId goes to ticketCount, movimientoId to
        // accountCount, texto to productsText and precio to ticketText, so go by the assignments,
        // not the names, when changing a field.
        ticketCount = transaction.reconocimientoId;
        accountCount = transaction.movimientoId;
        productsText = transaction.texto;
        // The four box values land in priceCount, matchCount, priceListId and statusCode, and the
        // four boxPrecio values in movementType, movementCount, accountIdValue and
        // accountFsIdValue.
        priceCount = transaction.boxTop;
        matchCount = transaction.boxBottom;
        priceListId = transaction.boxRight;
        statusCode = transaction.boxLeft;
        ticketText = transaction.precio;
        movementType = transaction.boxPrecioTop;
        movementCount = transaction.boxPrecioBottom;
        accountIdValue = transaction.boxPrecioLeft;
        accountFsIdValue = transaction.boxPrecioRight;
        accountAuxIdValue = transaction.accountAuxIdValue;
        notes = transaction.reconocimientoFsId;
        totalAmount = transaction.subcategoriaId;
        // Takes reconocimientoDate when it is not null and falls back to fecha, so updatedAt is
        // null only when both are null.
        updatedAt = transaction.reconocimientoDate != null ? transaction.reconocimientoDate : transaction.fecha;
    }

    /**
     * Leaves every field at its default: 0 for the int fields, null for the Integer, String, Date
     * and BigDecimal fields.
     */
    public RecognitionView() {
    }
}
