/*
 * Serializable row data with one accessor pair, getValue and setValue over texto; every other
 * value sits in public fields that are all primitives, String, Integer, BigDecimal or Date.
 */
package finance;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Serializable record read by Transaction2(LegacyTransaction). Only subCategoryId, description,
 * amount and date are carried over from it.
 */
public final class LegacyTransaction implements Serializable {
    public boolean cleared;

    public Date date;
    public int categoryIndex;
    public BigDecimal amount;
    public String notesText;
    public String category;
    public int accountIndex;
    public String originalText;
    public String attachment;
    public int priority;
    public String location;
    public Integer tagId;
    public String tagName;
    public int sequence;

    public String memo;
    public String reference;
    public BigDecimal fee;
    public String currencyCode;
    public boolean reconciled;
    public Integer budgetId;
    public Date createdDate;
    public int legacyId;
    public int status;
    public int flags;
    public int version;
    public int year;
    public int month;
    public int day;
    public Integer payeeId;
    /**
     * movementId is an int that defaults to 0, while movimientoId is an Integer that defaults to
     * null, so the two show an absent movement differently, and nothing keeps them equal.
     */
    public int movementId;
    public String fsId;
    public String text;
    public String price;
    public BigDecimal quantity;
    public BigDecimal unitPrice;
    public BigDecimal discount;
    public BigDecimal tax;
    public String notes;
    public int recognitionId;
    public int id;
    public Integer reconocimientoId;
    public Integer movimientoId;
    public String texto;
    /**
     * First of three separate groups of four int box edges (box*, boxPrecio* and priceBox*);
     * nothing here relates one group to another.
     */
    public int boxTop;
    public int boxBottom;
    public int boxLeft;
    public int boxRight;
    public String precio;
    public int boxPrecioTop;
    public int boxPrecioBottom;
    public int boxPrecioLeft;
    public int boxPrecioRight;
    public String reconocimientoFsId;
    public Integer subcategoriaId;
    public Date reconocimientoDate;
    public boolean tempProductoOPrecio;
    public String movimientoFsId;
    public BigDecimal movimientoImporte;
    /**
     * ticketCount and accountCount are Integer, so null is a different value from 0.
     */
    public Integer ticketCount;
    public Integer accountCount;
    public String productsText;
    public int priceCount;
    public int matchCount;
    public int priceListId;
    public int statusCode;
    public String ticketText;
    public int movementType;
    public int movementCount;
    /**
     * accountFsIdValue and accountAuxIdValue are ints, unlike the String fsId fields.
     */
    public int accountFsIdValue;
    public int accountAuxIdValue;
    /**
     * totalAmount is an Integer, so it holds only whole numbers or null, unlike the BigDecimal
     * amounts.
     */
    public Integer totalAmount;
    public Date updatedAt;
    public String lineText;
    public int suggestedSubCategoryId;
    public String movementName;
    public String description;
    public String movementDescription;
    public BigDecimal movementAmount;
    public int subCategoryId;
    public String subCategoryIcon;
    public String subCategoryName;
    public String amountText;
    public int okStatus;
    public boolean amountInvalid;
    public int errorStatus;
    public String recognitionFsId;
    public String movementFsId;
    /**
     * Declared in top, bottom, right, left order, unlike the box* and boxPrecio* groups, so
     * copying between groups must match names, not position.
     */
    public int priceBoxTop;
    public int priceBoxBottom;
    public int priceBoxRight;
    public int priceBoxLeft;
    public String subCategoryFsId;
    public Date startDate;
    public Date endDate;
    public int installments;
    public String note;
    public BigDecimal paidAmount;
    public Date paidDate;
    public boolean highlighted;
    public int parentId;
    public String title;
    public String label;
    public String name;
    public int localId;
    public BigDecimal importe;
    public String nombre;
    public Date fecha;
    /**
     * Text of a receipt-editor row, or an amount in the user's decimal-separator format: the item's
     * texto, which the temp items are read into (RowMapperTask) and the saved items made from
     * (FirestoreRecognitionSync.copyItemsWithPrices).
     */
    public String getValue() {
        return texto;
    }

    /**
     * Writes texto directly with no trimming or format check, so getValue, and any reader of
     * texto, sees exactly this value next.
     */
    public void setValue(String value) {
        texto = value;
    }
    /** True for text rows, false for calculator (amount) rows. */
    public boolean isText;
    /** Local and Firestore ids of the recognition (Reconocimiento) the row belongs to. */
    public Integer parserId;
    public String parserRemoteId;
    /**
     * productoOPrecio and tempProductoOPrecio are separate booleans, and nothing here sets one
     * from the other.
     */
    public boolean productoOPrecio;
    public Integer linkedId;
    public String reconocimientoFSId;
    public Integer reconocimientoSubcategoriaId;
    /** Category of the item's subcategory, carried along with subcategoriaId. */
    public Integer categoriaId;
    public String movimientoFSId;
}
