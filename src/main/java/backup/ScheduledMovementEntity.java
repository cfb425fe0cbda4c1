package backup;

import java.math.BigDecimal;
import java.util.Date;

import app.dates.DateUtils;
import app.dates.FileExportUtils;

/**
 * One MovimientoProgramado row in the backup file (#MOVIMIENTOPROGRAMADO# section), joined with
 * its account, subcategory and category names. FileExportUtils fills it from the export query and
 * writes it with toString; the restore reads the line back field by field and hands the list to
 * MovementUtils.saveMovementBatch, which replaces cuentaId and transfCuentaDestinoId with local
 * account ids.
 */
public final class ScheduledMovementEntity {
    public int id;
    public String nombre;
    public String descripcion;
    public BigDecimal importe;
    public int signo;
    public String moneda;
    public Date fechaCreacion;
    public Integer cuentaId;
    public String cuentaNombre;
    public int subCategoriaId;
    public String subCategoriaNombre;
    public int categoriaId;
    public String categoriaNombre;
    public int frecuencia;
    public int anio;
    public int mes;
    public int dia;
    public int diaSemana;
    public Date fecha;
    public Date fin;
    public int anioFin;
    public int mesFin;
    public int diaFin;
    public boolean habilitado;
    public Date fechaHabilitado;
    public Integer transfCuentaDestinoId;
    public BigDecimal transfOrigenImporte;
    public BigDecimal transfDestinoImporte;
    public BigDecimal transfTipoCambioImp;
    public int transfTipoCambioOperacion;
    public boolean pendiente;
    public Date fechaUltimoMov;

    /**
     * The backup line, ';' separated, in the order the restore reads it: fields 0-23, then the
     * transfer group 24-29 (field 29 being fecha) and pendiente at 30. The restore reads pendiente
     * only after the group, so every line carries it; without a destination account it starts with
     * 0, which the restore takes for no transfer.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(id).append(';')
                .append(FileExportUtils.escapeField(nombre == null ? "" : nombre)).append(';')
                .append(FileExportUtils.escapeField(descripcion == null ? "" : descripcion)).append(';')
                .append(importe == null ? BigDecimal.ZERO.toPlainString() : importe.toPlainString()).append(';')
                .append(signo).append(';')
                .append(moneda).append(';')
                .append(DateUtils.formatDateTime(fechaCreacion)).append(';')
                .append(cuentaId).append(';')
                .append(cuentaNombre).append(';')
                .append(subCategoriaId).append(';')
                .append(subCategoriaNombre).append(';')
                .append(categoriaId).append(';')
                .append(categoriaNombre).append(';')
                .append(frecuencia).append(';')
                .append(anio).append(';')
                .append(mes).append(';')
                .append(dia).append(';')
                .append(diaSemana).append(';')
                .append(fin == null ? "null" : DateUtils.formatDateTime(fin)).append(';')
                .append(anioFin).append(';')
                .append(mesFin).append(';')
                .append(diaFin).append(';')
                .append(habilitado).append(';')
                .append(DateUtils.formatDateTime(fechaHabilitado));
        sb.append(';').append(transfCuentaDestinoId == null ? 0 : transfCuentaDestinoId)
                .append(';').append(transfOrigenImporte == null ? "0" : transfOrigenImporte.toPlainString())
                .append(';').append(transfDestinoImporte == null ? "0" : transfDestinoImporte.toPlainString())
                .append(';').append(transfTipoCambioImp == null ? "0" : transfTipoCambioImp.toPlainString())
                .append(';').append(transfTipoCambioOperacion)
                .append(';').append(DateUtils.formatDateTime(fecha))
                .append(';').append(pendiente);
        return sb.toString();
    }
}
