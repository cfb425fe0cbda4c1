package entities;

/**
 * One ReconocimientoItem row as ReconocimientoItemDao.getAll reads it: the recognised text and
 * its box, and the price and its box.
 */
public class RecognitionItemEntity {
    public int id;
    public Integer reconocimientoId;
    public Integer movimientoId;
    public String texto;
    public int boxTop;
    public int boxBottom;
    public int boxLeft;
    public int boxRight;
    public String precio;
    public int boxPrecioTop;
    public int boxPrecioBottom;
    public int boxPrecioLeft;
    public int boxPrecioRight;

    /**
     * The #RECONOCIMIENTOITEM# line, in the order the restore reads it: id; recognition id;
     * movement id; text; its box (left, top, right, bottom); price; its box (left, top, right,
     * bottom).
     */
    @Override
    public String toString() {
        return id + ";" + (reconocimientoId == null ? 0 : reconocimientoId) + ";" + (movimientoId == null ? 0 : movimientoId) + ";"
                + app.dates.FileExportUtils.escapeField(texto == null ? "" : texto) + ";"
                + boxLeft + ";" + boxTop + ";" + boxRight + ";" + boxBottom + ";" + precio + ";"
                + boxPrecioLeft + ";" + boxPrecioTop + ";" + boxPrecioRight + ";" + boxPrecioBottom;
    }
}
