/*
 * Copies one recurring movement from a Recurrence into an immutable value and flattens it into a
 * map under MovimientoProgramado, MovimientoProg and MovProg keys. The schedule is kept both as
 * whole dates and as separate year, month and day numbers, and both forms are written. The
 * optional transfer amounts, exchange operation and repetition count are left out of the map when
 * null. Other nullable fields are written with null values. The id is kept but not written.
 */
package app.finance.model;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import finance.Recurrence;

public final class ScheduledMovement {
    public final String fsId;
    public final String name;
    public final String description;
    public final BigDecimal amount;
    public final int sign;
    public final Date creationDate;
    public final int frequency;
    public final int year;
    public final int month;
    public final int day;
    public final int dayOfWeek;
    public final Date date;
    public final Date endDate;
    public final int endYear;
    public final int endMonth;
    public final int endDay;
    public final boolean enabled;
    public final Date enabledDate;
    public final Date lastMovDate;
    /**
     * Boxed like exchangeOperation, so a null means no count, and toMap then omits the key instead
     * of writing 0.
     */
    public final Integer repetitionCount;
    public final String accountFsId;
    public final String subCategoryFsId;
    public final BigDecimal transferOriginAmount;
    public final BigDecimal transferDestAmount;
    public final BigDecimal transferExchangeAmount;
    public final Integer exchangeOperation;
    public final String destAccountFsId;
    public final List tags;

    /**
     * Copies every field straight from the Recurrence with no checks, so nulls in the object
     * fields and any numbers pass through unchanged.
     */
    public ScheduledMovement(Recurrence prog) {
        this.fsId = prog.fsId;
        this.name = prog.name;
        this.description = prog.description;
        this.amount = prog.amount;
        this.sign = prog.sign;
        this.creationDate = prog.creationDate;
        this.frequency = prog.frequency;
        this.year = prog.year;
        this.month = prog.month;
        this.day = prog.day;
        this.dayOfWeek = prog.dayOfWeek;
        this.date = prog.date;
        this.endDate = prog.endDate;
        this.endYear = prog.endYear;
        this.endMonth = prog.endMonth;
        this.endDay = prog.endDay;
        this.enabled = prog.enabled;
        this.enabledDate = prog.enabledDate;
        this.lastMovDate = prog.lastMovementDate;
        this.repetitionCount = prog.repeatCount;
        this.accountFsId = prog.accountFsId;
        this.subCategoryFsId = prog.subCategoryFsId;
        this.transferOriginAmount = prog.originAmount;
        this.transferDestAmount = prog.destinationAmount;
        this.transferExchangeAmount = prog.exchangeRate;
        this.exchangeOperation = prog.exchangeOperation;
        this.destAccountFsId = prog.destAccountFsId;
        this.tags = prog.tags;
    }

    /**
     * Builds a new map on each call. Amounts become decimal text through String.valueOf, e.g. an
     * amount of 100.00 is stored as "100.00". A null main amount, unlike the transfer amounts, is
     * written as "null".
     */
    public final HashMap toMap() {
        HashMap obj = new HashMap();

        obj.put("MovimientoProgramadoNombre", this.name);
        obj.put("MovimientoProgramadoDescripcion", this.description);
        obj.put("MovimientoProgramadoImporte", String.valueOf(this.amount));
        obj.put("MovimientoProgramadoSigno", this.sign);
        obj.put("MovimientoProgramadoFechaCreacion", this.creationDate);
        obj.put("MovimientoProgramadoFrecuencia", this.frequency);
        obj.put("MovimientoProgramadoAnio", this.year);
        obj.put("MovimientoProgramadoMes", this.month);
        obj.put("MovimientoProgramadoDia", this.day);
        obj.put("MovimientoProgramadoDiaSemana", this.dayOfWeek);
        obj.put("MovimientoProgramadoFecha", this.date);
        obj.put("MovimientoProgramadoFin", this.endDate);
        obj.put("MovimientoProgramadoAnioFin", this.endYear);
        obj.put("MovimientoProgramadoMesFin", this.endMonth);
        obj.put("MovimientoProgramadoDiaFin", this.endDay);
        obj.put("MovimientoProgramadoHabilitado", this.enabled);
        obj.put("MovimientoProgramadoFechaHabilitado", this.enabledDate);
        obj.put("MovimientoProgCuentaFSId", this.accountFsId);
        obj.put("MovimientoProgramadoUltimoMov", this.lastMovDate);
        obj.put("MovimientoProgSubCategoriaFSId", this.subCategoryFsId);
        // The transfer amounts are written only when present, so a non-transfer schedule gets no
        // MovProgTransf amount keys. The destination account key below is still always written,
        // possibly as null.
        if (this.transferOriginAmount != null)
            obj.put("MovProgTransfOrigenImporte", String.valueOf(this.transferOriginAmount));
        if (this.transferDestAmount != null)
            obj.put("MovProgTransfDestinoImporte", String.valueOf(this.transferDestAmount));
        if (this.transferExchangeAmount != null)
            obj.put("MovProgTransfTipoCambioImp", String.valueOf(this.transferExchangeAmount));
        if (this.exchangeOperation != null)
            obj.put("MovProgTransfTipoCambioOperacion", this.exchangeOperation);
        obj.put("MovProgTransfCuentaDestCuentaFSId", this.destAccountFsId);
        // Written as the same list object the Recurrence held, not a copy.
        obj.put("movimientoProgramadoEtiquetas", this.tags);
        if (this.repetitionCount != null)
            obj.put("MovimientoProgramadoCantRep", this.repetitionCount);

        return obj;
    }
}
