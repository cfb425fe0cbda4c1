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
}
