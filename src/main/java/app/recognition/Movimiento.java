package app.recognition;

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
}
