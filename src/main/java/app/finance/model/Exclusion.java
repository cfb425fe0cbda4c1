/*
 * Represents one exclusion tied to a scheduled movement. It is read from a stored map or a CsvRow,
 * written back as a map, or turned into a ScheduledMovementSnapshot. Amounts are stored as text
 * and parsed into BigDecimal, and optional keys are read only when present. The date arrives as a
 * Firebase Timestamp and leaves as a java.util.Date. toMap omits the three amounts when they are
 * null, so a round trip through the map constructor leaves them null again.
 */
package app.finance.model;

import com.google.firebase.Timestamp;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import app.dates.DateUtils;
import app.recognition.ScheduledMovementSnapshot;

import finance.CsvRow;

public final class Exclusion implements Serializable {
    /**
     * Not final, so the id can be set after construction. toMap does not write it, since the map
     * constructor takes it as a separate argument.
     */
    public String fsId;
    public final String scheduledMovFsId;
    public final Date date;
    public final int action;
    public final String accountFsId;
    public final String subCategoryFsId;
    public BigDecimal amount;
    public final String description;
    public BigDecimal transferDestAmount;
    public String transferDestAccount;
    public int exchangeOperation;
    public BigDecimal exchangeAmount;

    public Exclusion(String pFsId, Map exclusion) {
        this.fsId = pFsId;
        // The date and action keys are required. A missing one throws NullPointerException, and
        // the action must be a Long for the (int) (long) cast.
        this.date = ((Timestamp) exclusion.get("ExclusionDate")).toDate();
        this.scheduledMovFsId = (String) exclusion.get("ExclusionMovProgFSId");
        this.action = (int) (long) exclusion.get("ExclusionAccion");
        this.subCategoryFsId = (String) exclusion.get("ExclusionSubcategoriaFSId");
        this.accountFsId = (String) exclusion.get("ExclusionCuentaFSId");
        this.description = (String) exclusion.get("ExclusionDescripcion");
        if (exclusion.get("ExclusionImporte") != null) {
            // Amounts are parsed from text, e.g. "25.40" gives a BigDecimal of 25.40 with scale 2.
            // Text that is not a number throws NumberFormatException.
            this.amount = new BigDecimal((String) exclusion.get("ExclusionImporte"));
        }
        if (exclusion.get("ExclusionTransfImporteDestino") != null) {
            this.transferDestAmount = new BigDecimal((String) exclusion.get("ExclusionTransfImporteDestino"));
        }
        if (exclusion.get("ExclusionTransfCuentaDestino") != null) {
            this.transferDestAccount = (String) exclusion.get("ExclusionTransfCuentaDestino");
        }
        if (exclusion.get("ExclusionTransfTipoCambioOperacion") != null) {
            // When the key is absent, exchangeOperation stays 0, and toMap still writes that 0.
            this.exchangeOperation = (int) (long) exclusion.get("ExclusionTransfTipoCambioOperacion");
        }
        if (exclusion.get("ExclusionTransfTipoCambioImporte") != null) {
            this.exchangeAmount = new BigDecimal((String) exclusion.get("ExclusionTransfTipoCambioImporte"));
        }
    }

    public final HashMap toMap() {
        HashMap obj = new HashMap();
        obj.put("ExclusionMovProgFSId", this.scheduledMovFsId);
        obj.put("ExclusionDate", this.date);
        obj.put("ExclusionAccion", this.action);
        obj.put("ExclusionCuentaFSId", this.accountFsId);
        obj.put("ExclusionSubcategoriaFSId", this.subCategoryFsId);
        if (this.amount != null) obj.put("ExclusionImporte", String.valueOf(this.amount));
        obj.put("ExclusionDescripcion", this.description);
        if (this.transferDestAmount != null)
            obj.put("ExclusionTransfImporteDestino", String.valueOf(this.transferDestAmount));
        // Written even when null, unlike the amounts, so the key is always present, possibly with
        // a null value.
        obj.put("ExclusionTransfCuentaDestino", this.transferDestAccount);
        obj.put("ExclusionTransfTipoCambioOperacion", this.exchangeOperation);
        if (this.exchangeAmount != null)
            obj.put("ExclusionTransfTipoCambioImporte", String.valueOf(this.exchangeAmount));
        return obj;
    }

    public Exclusion(CsvRow e) {
        this.fsId = e.fsId;
        this.date = e.date;
        this.action = e.action;
        this.scheduledMovFsId = e.scheduledMovFsId;
        this.amount = e.amount;
        this.subCategoryFsId = e.subCategoryFsId;
        this.accountFsId = e.accountFsId;
        this.description = e.description;
        this.transferDestAmount = e.transferDestAmount;
        this.transferDestAccount = e.transferDestAccount;
        this.exchangeAmount = e.exchangeAmount;
        this.exchangeOperation = e.exchangeOperation;
    }

    /**
     * Copies only the fields the snapshot holds. The scheduled movement id, account, subcategory
     * and destination account are not carried over.
     */
    public final ScheduledMovementSnapshot toDto() {
        ScheduledMovementSnapshot dto = new ScheduledMovementSnapshot();
        dto.fsId = this.fsId;
        dto.date = this.date;
        // dayStart is derived from dto.date through DateUtils.startOfDay, so this line must come
        // after dto.date is assigned.
        dto.dayStart = DateUtils.startOfDay(dto.date);
        dto.action = this.action;
        dto.amount = this.amount;
        dto.description = this.description;
        dto.transferDestAmount = this.transferDestAmount;
        dto.exchangeOperation = this.exchangeOperation;
        dto.exchangeAmount = this.exchangeAmount;
        return dto;
    }
}
