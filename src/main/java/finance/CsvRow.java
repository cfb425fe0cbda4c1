/*
 * Carries one movement's values as public fields and writes fifteen of them in toString as a
 * single semicolon-separated line; the other fields, such as importe and fecha, are left out of
 * that line.
 */
package finance;

import app.dates.DateUtils;
import app.dates.FileExportUtils;
import app.dates.SylaraUtils;

import java.math.BigDecimal;
import java.util.Date;

public final class CsvRow {

    public int id;
    public String description;
    public String category;
    public String note;
    public String payee;
    public String budget;
    public String tag;

    public int accountId;
    /**
     * payeeId, budgetId and tagId are Integer and may be null, so toString passes them through
     * SylaraUtils.integerToString instead of concatenating them.
     */
    public Integer payeeId;
    public Integer budgetId;
    public Integer tagId;
    public int categoryId;

    public BigDecimal amount;
    public BigDecimal fee;

    public Date date;
    public Date createdDate;

    public int sign;
    public BigDecimal total;
    public int subCategoryId;
    public String fsId;
    public int progMovId;
    public int accion;
    public int estado;
    public BigDecimal importe;
    public Integer subcategoriaId;
    public Integer cuentaId;
    public String descripcion;
    public Integer transfCuentaDestinoId;
    public BigDecimal transfImporteDestino;
    public BigDecimal tipoCambioImp;
    public int tipoCambioOperacion;
    public Date hora;
    public String name;
    public int frequency;
    public Integer year;
    public Integer month;
    public Integer day;
    public BigDecimal transferAmount;
    public int repeatCount;
    public BigDecimal transferDestinationAmount;
    public Date endDate;
    public int action;
    public String scheduledMovFsId;
    public String subCategoryFsId;
    public String accountFsId;
    public BigDecimal transferDestAmount;
    public String transferDestAccount;
    public BigDecimal exchangeAmount;
    public int exchangeOperation;
    public Integer movimientoProgramadoId;
    public Date fecha;
    public Integer signo;
    public String nombre;
    public Integer formaPago;
    public Integer monedaId;
    public Integer cuentaDestinoId;
    public BigDecimal importeTransferencia;
    public Integer presupuestoId;
    public BigDecimal importeTransferenciaDestino;


    @Override
    public final String toString() {
        // Columns in order are id, description, accountId, date, categoryId, subCategoryId,
        // category, tag, amount, payeeId, budgetId, tagId, fee, sign and total. Only date, tag and
        // the three Integer ids go through helpers, so a null description or amount is written as
        // the text null, and a BigDecimal prints by its toString, e.g. 12.50 as 12.50.
        return id + ";" + description + ";" + accountId + ";" + DateUtils.formatDateTimeShort(date) + ";" + categoryId + ";" + subCategoryId + ";"
                + category + ";" + FileExportUtils.escapeField(tag) + ";" + amount + ";" + SylaraUtils.integerToString(payeeId)
                + ";" + SylaraUtils.integerToString(budgetId) + ";" + SylaraUtils.integerToString(tagId) + ";" + fee + ";"
                + sign + ";" + total;
    }
}
