package backup;

import app.dates.FileExportUtils;

/**
 * One #RECONOCIMIENTOITEMTEMP# line of the backup file: a ReconocimientoItemTemp row (the
 * recognition's product or price line and its box on the image). toString writes the fields in
 * the order the restore splits them on ';'.
 */
public final class RecognitionItemTempEntity {
    public int id;
    public Integer reconocimientoId;
    public String texto;
    /** ItemTempProductoOPrecio: true for a product line, false for a price. */
    public boolean seleccionado;
    public int izquierda;
    public int arriba;
    public int derecha;
    public int abajo;

    @Override
    public String toString() {
        return id + ";" + reconocimientoId + ";" + FileExportUtils.escapeField(texto == null ? "" : texto) + ";"
                + seleccionado + ";" + izquierda + ";" + arriba + ";" + derecha + ";" + abajo;
    }
}
