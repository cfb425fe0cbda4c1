/*
 * Copies one recognized ticket line from a finance.LegacyTransaction and turns it into a map keyed
 * by Spanish field names. Each line carries its text and that text's bounding box, plus the price
 * text and a separate box for the price, each box as four int edges.
 */
package app.finance.model;

import finance.LegacyTransaction;

import java.util.Date;
import java.util.HashMap;

public final class RecognitionItem {
    public String recognitionFsId;
    public String movementFsId;
    public final String text;
    public final int boxTop;
    public final int boxBottom;
    public final int boxRight;
    public final int boxLeft;
    public final String price;
    public final int priceBoxTop;
    public final int priceBoxBottom;
    public final int priceBoxRight;
    public final int priceBoxLeft;
    public final String subCategoryFsId;
    public final Date date;

    public RecognitionItem(LegacyTransaction itemTicket) {
        super();
        String itemFsId = itemTicket.fsId;
        this.recognitionFsId = itemTicket.reconocimientoFsId;
        this.movementFsId = itemTicket.movimientoFsId;
        this.text = itemTicket.texto;
        this.boxTop = itemTicket.boxTop;
        this.boxBottom = itemTicket.boxBottom;
        this.boxRight = itemTicket.boxRight;
        this.boxLeft = itemTicket.boxLeft;
        this.price = itemTicket.precio;
        this.priceBoxTop = itemTicket.boxPrecioTop;
        this.priceBoxBottom = itemTicket.boxPrecioBottom;
        this.priceBoxRight = itemTicket.boxPrecioRight;
        this.priceBoxLeft = itemTicket.boxPrecioLeft;
        this.subCategoryFsId = itemTicket.subCategoryFsId;
        // The recognition date wins when present. Only when it is null does the transaction's
        // fecha fill in, so the item has a date whenever either source has one.
        this.date = itemTicket.reconocimientoDate != null ? itemTicket.reconocimientoDate : itemTicket.fecha;
    }

    /**
     * Every field is written, including both linked ids. Unlike the others, those ids are not
     * final, so they may be reassigned between construction and this call. Box edges go in as
     * Integer and the price stays text.
     */
    public final HashMap toMap() {
        HashMap map = new HashMap();
        map.put("ItemReconocimientoFSId", this.recognitionFsId);
        map.put("ItemMovimientoFSId", this.movementFsId);
        map.put("ItemTexto", this.text);
        map.put("ItemBoxTop", this.boxTop);
        map.put("ItemBoxBottom", this.boxBottom);
        map.put("ItemBoxLeft", this.boxLeft);
        map.put("ItemBoxRight", this.boxRight);
        map.put("ItemPrecio", this.price);
        map.put("ItemBoxPrecioTop", this.priceBoxTop);
        map.put("ItemBoxPrecioBottom", this.priceBoxBottom);
        map.put("ItemBoxPrecioLeft", this.priceBoxLeft);
        map.put("ItemBoxPrecioRight", this.priceBoxRight);
        map.put("ItemMovimientoSubCategoriaFSId", this.subCategoryFsId);
        map.put("ItemDate", this.date);
        return map;
    }
}
