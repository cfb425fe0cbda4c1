package backup;

import java.math.BigDecimal;
import java.util.Date;

import app.dates.DateUtils;
import app.dates.FileExportUtils;

/**
 * One #PRESUPUESTO# line of the backup file: a budget joined with one of its groups and one of
 * that group's items (FileExportUtils reads it from the LEFT JOINs of Presupuesto, PresupuestoGrupo
 * and PresupuestoItem, so a budget repeats once per item). toString writes the fields in the order
 * the restore splits them on ';'; BudgetHelper.insertPresupuestos stores the restored lines.
 */
public final class BudgetEntity {
    public int cuentaId;
    public String cuentaDescripcion;
    public int id;
    public String descripcion;
    public Date fechaCreacion;
    public int frecuencia;
    public Date fecha;
    public Date fechaFin;
    public boolean esRecurrente;
    public int anio;
    public int mes;
    public int grupoId;
    public String grupoDescripcion;
    public BigDecimal grupoMonto;
    public int itemSubcategoriaId;
    public String itemSubcategoriaNombre;
    public int itemCategoriaId;
    public String itemCategoriaNombre;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(cuentaId).append(';')
                .append(FileExportUtils.escapeField(cuentaDescripcion == null ? "" : cuentaDescripcion)).append(';')
                .append(id).append(';')
                .append(FileExportUtils.escapeField(descripcion == null ? "" : descripcion)).append(';')
                .append(DateUtils.formatDateTime(fechaCreacion)).append(';')
                .append(frecuencia).append(';')
                .append(DateUtils.formatDateTime(fecha)).append(';')
                .append(anio).append(';')
                .append(mes).append(';')
                .append(grupoId).append(';')
                .append(FileExportUtils.escapeField(grupoDescripcion == null ? "" : grupoDescripcion)).append(';')
                .append(grupoMonto == null ? BigDecimal.ZERO.toPlainString() : grupoMonto.toPlainString()).append(';')
                .append(itemSubcategoriaId).append(';')
                .append(FileExportUtils.escapeField(itemSubcategoriaNombre == null ? "" : itemSubcategoriaNombre)).append(';')
                .append(itemCategoriaId).append(';')
                .append(FileExportUtils.escapeField(itemCategoriaNombre == null ? "" : itemCategoriaNombre)).append(';')
                .append(esRecurrente).append(';')
                .append(DateUtils.formatDateTime(fechaFin));
        return sb.toString();
    }
}
