package app.recognition;

import android.content.Context;

import app.dates.DateUtils;
import finance.SubCategoryEntity;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;

import java.math.BigDecimal;
import java.util.Date;

public final class Movimiento {
    public int id;
    public String fsId;
    public String nombre;
    public String descripcion;
    public float monto;
    public BigDecimal importe;
    public int signo;
    public String moneda;
    public Date fecha;
    public Date fechaCreacion;
    public int cuentaId;
    public int subCategoriaId;
    public String adjuntoPath;
    public String adjuntoPath2;
    public String adjuntoPath3;
    public Integer movimientoProgramadoId;
    public String usuarioCreador;
    public boolean pendiente;
    public boolean adelantoMovProg;
    public boolean byMic;
    public String byMicMensaje;

    public Movimiento() {
    }

    /**
     * The row of a movement about to be inserted or updated (ActivityAgregarTransferencia,
     * EditRecognitionFragment): copyFrom plus the id, the attachments and the scheduling and
     * creator fields that copyFrom leaves out, written as MovementSaveTask writes them. A movement
     * is pending when either of its pending flags is set.
     */
    public Movimiento(finance.Transaction2 m) {
        copyFrom(m);
        id = m.id;
        adjuntoPath = m.getAttachmentPath(1);
        adjuntoPath2 = m.getAttachmentPath(2);
        adjuntoPath3 = m.getAttachmentPath(3);
        movimientoProgramadoId = m.scheduledId == 0 ? null : m.scheduledId;
        usuarioCreador = m.usuarioCreador;
        pendiente = pendiente || m.pendiente;
        adelantoMovProg = m.adelantoMovProg;
        byMic = m.byMic;
        byMicMensaje = m.byMicMensaje;
    }

    /**
     * Fills the row from a generated movement: name from its description, description from its
     * note, sign from its type, pending as the scheduled movement says.
     */
    public void copyFrom(finance.Transaction2 m) {
        fsId = m.fsId;
        nombre = m.description;
        descripcion = m.note;
        importe = m.amount;
        signo = m.type;
        fecha = m.date;
        fechaCreacion = new Date();
        cuentaId = m.accountId;
        subCategoriaId = m.subcategoryId;
        movimientoProgramadoId = m.scheduledId;
        pendiente = m.pending;
    }

    /**
     * One row of the chat's data export, in the order of its header: date;type;category;
     * description;currency;amount;location. The category is the subcategory's name; movements keep
     * no location, so that field stays empty.
     */
    public String toShareText(Context context) {
        SubCategoryEntity subCategory = FinanzasDataBase.getInstance(context).getSubCategoriaDao().findById(subCategoriaId);
        String type = context.getString(signo == 1 ? R.string.export_header_income : R.string.export_header_expenses);
        return (fecha == null ? "" : DateUtils.formatDate(fecha)) + ";" + type + ";"
                + (subCategory == null ? "" : subCategory.name) + ";" + (nombre == null ? "" : nombre) + ";"
                + (moneda == null ? "" : moneda) + ";" + (importe == null ? "" : importe.toPlainString()) + ";";
    }
}
