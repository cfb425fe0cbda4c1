/*
 * Converts a budget between three forms: a Firebase document map keyed by Spanish field names,
 * this serializable holder, and the finance.Ledger row. The map constructor reads the keys that
 * toMap writes, while the Ledger constructor and toRecord cross to and from the row type. Start
 * and end dates travel as text through DateUtils. None of the shown methods set name, type, color,
 * the alert settings or repeatMode.
 */
package app.finance.model;

import com.google.firebase.Timestamp;

import app.dates.DateUtils;
import finance.Ledger;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class Budget implements Serializable {
    public String fsId;
    public String accountFsId;
    public BigDecimal amount;
    public String description;
    public Date createdDate;
    public Date date;
    public String endDate;
    public int granularity;
    public Date lastUpdate;
    public int month;
    public Boolean recurring;
    public String startDate;
    public int year;
    public String name;
    public String type;
    public BigDecimal alertPercent;
    public boolean alertOn;
    public String accountFirestoreId;
    public String firestoreId;
    public int repeatMode;
    public String startDateText;
    public String endDateText;
    public String color;

    /**
     * Builds the budget from a stored document whose id is passed separately. Dates must arrive as
     * Timestamps, whole numbers as Long, the amount as decimal text and the recurrence flag as
     * Boolean. A missing or differently typed value among these throws. Of the Timestamps, only
     * PresupuestoLastUpdate is checked for null.
     */
    public Budget(String presupuestoFSID, Map mapa) {
        this.fsId = presupuestoFSID;
        this.description = (String) mapa.get("PresupuestoDescripcion");
        this.createdDate = ((Timestamp) mapa.get("PresupuestoFechaCreacion")).toDate();
        // The stored long is narrowed to int, so a value outside the int range would wrap.
        this.granularity = (int) ((long) ((Long) mapa.get("PresupuestoGranularidad")));
        this.date = ((Timestamp) mapa.get("PresupuestoFecha")).toDate();
        this.startDate = (String) mapa.get("PresupuestoFechaInicio");
        this.endDate = (String) mapa.get("PresupuestoFechaFin");
        this.year = (int) ((long) ((Long) mapa.get("PresupuestoAnio")));
        this.month = (int) ((long) ((Long) mapa.get("PresupuesotMes")));
        this.accountFsId = (String) mapa.get("PresupuestoCuentaFSId");
        // Parsing the text keeps the exact decimal: "1250.50" stays 1250.50 with scale 2.
        this.amount = new BigDecimal((String) mapa.get("PresupuestoMonto"));
        boolean esRecurrente = (boolean) ((Boolean) mapa.get("PresupuestoEsRecurrente"));
        this.recurring = esRecurrente;
        if (mapa.get("PresupuestoLastUpdate") != null) {
            this.lastUpdate = ((Timestamp) mapa.get("PresupuestoLastUpdate")).toDate();
        }
    }

    public Budget() {
    }

    /** The document of a device's budget: the fields toMap writes, from the names the budget row keeps them under. */
    public Budget(Ledger budget) {
        this.description = budget.description;
        this.createdDate = budget.creationDate;
        this.granularity = budget.granularity;
        this.date = budget.startDate;
        this.year = budget.year;
        this.month = budget.month;
        this.accountFsId = budget.accountFsId;
        this.amount = budget.amount;
        this.recurring = budget.recurring;
        this.lastUpdate = budget.lastUpdate;
        this.startDate = DateUtils.formatDateTimeFull(budget.startDate);
        this.endDate = DateUtils.formatDateTimeFull(budget.endDate);
    }

    /**
     * Produces the map the map constructor reads back, without the id, which that constructor
     * takes as a separate argument. Dates are put as Date objects and the whole numbers as boxed
     * Integer.
     */
    public final HashMap toMap() {
        HashMap map = new HashMap();
        map.put("PresupuestoDescripcion", this.description);
        map.put("PresupuestoFechaCreacion", this.createdDate);
        map.put("PresupuestoGranularidad", this.granularity);
        map.put("PresupuestoFecha", this.date);
        map.put("PresupuestoAnio", this.year);
        map.put("PresupuesotMes", this.month);
        map.put("PresupuestoCuentaFSId", this.accountFsId);
        map.put("PresupuestoLastUpdate", this.lastUpdate);
        map.put("PresupuestoMonto", this.amount);
        // This later put replaces the BigDecimal from the line above, so the amount is stored as
        // text, matching the String the map constructor parses. A null amount becomes the text
        // "null".
        map.put("PresupuestoMonto", String.valueOf(this.amount));
        map.put("PresupuestoFechaInicio", this.startDate);
        map.put("PresupuestoFechaFin", this.endDate);
        map.put("PresupuestoEsRecurrente", this.recurring);
        return map;
    }

    /**
     * Builds a fresh row. Start and end dates are parsed back from their text form, and the spent,
     * income and balance totals start at zero instead of being carried over.
     */
    public final Ledger toRecord() {
        Ledger budget = new Ledger();
        budget.fsId = this.fsId;
        budget.description = this.description;
        budget.year = this.year;
        budget.month = this.month;
        budget.granularity = this.granularity;
        budget.createdDate = this.createdDate;
        budget.lastUpdate = this.lastUpdate;
        budget.accountFsId = this.accountFsId;
        budget.startDate = DateUtils.parseDateTime(this.startDate);
        budget.endDate = DateUtils.parseDateTime(this.endDate);
        budget.spentAmount = new BigDecimal(0);
        budget.incomeAmount = new BigDecimal(0);
        budget.balanceAmount = new BigDecimal(0);
        budget.amount = this.amount;
        budget.recurring = this.recurring;
        return budget;
    }
}
