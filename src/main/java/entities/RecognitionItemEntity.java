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
}
