/*
 * Carries one scheduled movement's values as public mutable fields. They are filled either one by
 * one after the empty constructor, or in one step from a CsvRow. The CsvRow constructor copies the
 * identity, schedule, amount and transfer values plus the exclusion-related columns. It leaves
 * dayStart, action, transferDestAmount, exchangeOperation and exchangeAmount at their defaults.
 */
package app.recognition;

import finance.CsvRow;

import java.math.BigDecimal;
import java.util.Date;

public final class ScheduledMovementSnapshot {

    public Date createdDate;

    public BigDecimal amount;

    public Date endDate;

    public BigDecimal transferAmount;

    public String description;

    /**
     * month, year and day are boxed Integers and can hold null, unlike the int fields, which start
     * at 0.
     */
    public Integer month;

    public BigDecimal transferDestinationAmount;

    public String name;

    public int repeatCount;

    public int accountId;

    public Integer year;

    public int sign;

    public int frequency;

    public Integer day;

    public int id;
    public String fsId;
    public int progMovId;
    public Date date;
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
    public Date dayStart;
    public int action;
    public BigDecimal transferDestAmount;
    public int exchangeOperation;
    public BigDecimal exchangeAmount;

    /**
     * Leaves every reference field null and every int field 0, so callers must assign whatever
     * fields they later read.
     */
    public ScheduledMovementSnapshot() {
    }

    /**
     * Each line is a plain reference assignment, so the Date objects are shared with the row and a
     * change to one through either object shows in both. A null row throws NullPointerException at
     * the first read.
     */
    public ScheduledMovementSnapshot(final CsvRow scheduledMovement) {
        this.id = scheduledMovement.id;
        this.name = scheduledMovement.name;
        this.sign = scheduledMovement.sign;
        this.createdDate = scheduledMovement.createdDate;
        this.accountId = scheduledMovement.accountId;
        this.frequency = scheduledMovement.frequency;
        this.amount = scheduledMovement.amount;
        this.year = scheduledMovement.year;
        this.month = scheduledMovement.month;
        this.description = scheduledMovement.description;
        this.day = scheduledMovement.day;
        this.transferAmount = scheduledMovement.transferAmount;
        this.repeatCount = scheduledMovement.repeatCount;
        this.transferDestinationAmount = scheduledMovement.transferDestinationAmount;
        this.endDate = scheduledMovement.endDate;
        // The MovimientoProgramadoExclusion columns the exclusion adapters write.
        this.fsId = scheduledMovement.fsId;
        this.progMovId = scheduledMovement.progMovId;
        this.date = scheduledMovement.date;
        this.accion = scheduledMovement.accion;
        this.estado = scheduledMovement.estado;
        this.importe = scheduledMovement.importe;
        this.subcategoriaId = scheduledMovement.subcategoriaId;
        this.cuentaId = scheduledMovement.cuentaId;
        this.descripcion = scheduledMovement.descripcion;
        this.transfCuentaDestinoId = scheduledMovement.transfCuentaDestinoId;
        this.transfImporteDestino = scheduledMovement.transfImporteDestino;
        this.tipoCambioImp = scheduledMovement.tipoCambioImp;
        this.tipoCambioOperacion = scheduledMovement.tipoCambioOperacion;
        this.hora = scheduledMovement.hora;
    }
}
