package backup;

import app.dates.FileExportUtils;

/**
 * One tag link in the backup file: a tag (id, name, colour) and the movement or scheduled movement
 * it is linked to. MovimientoDao.getEtiquetaLinks and MovimientoProgramadoDao.getTagLinks read the
 * links; FileExportUtils writes one line per link (#ETIQUETA# and #ETIQUETAMOVPROG# sections) with
 * toString and reads it back with fromString. The restore matches tags by name.
 */
public final class EtiquetaWithMovimiento {
    public int etiquetaId;
    public String nombre;
    public String color;
    /** 0 for a scheduled movement's link. */
    public int movimientoId;
    /** 0 for a movement's link. */
    public int movimientoProgramadoId;

    /** The backup line: id;name;colour;movement id;scheduled movement id, ';' separated. */
    @Override
    public String toString() {
        return etiquetaId + ";" + FileExportUtils.escapeField(nombre == null ? "" : nombre) + ";"
                + FileExportUtils.escapeField(color == null ? "" : color) + ";"
                + movimientoId + ";" + movimientoProgramadoId;
    }

    /** Reads a line written by toString. */
    public static EtiquetaWithMovimiento fromString(String line) {
        String[] parts = line.split(";");
        EtiquetaWithMovimiento link = new EtiquetaWithMovimiento();
        link.etiquetaId = Integer.parseInt(parts[0]);
        link.nombre = FileExportUtils.unescapeField(parts[1]);
        link.color = FileExportUtils.unescapeField(parts[2]);
        link.movimientoId = Integer.parseInt(parts[3]);
        link.movimientoProgramadoId = Integer.parseInt(parts[4]);
        return link;
    }
}
