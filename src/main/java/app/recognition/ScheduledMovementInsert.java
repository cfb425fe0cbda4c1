/*
 * Carries one MovimientoProgramado row for the DAO's adapters. It is either built empty and filled
 * field by field, or copied from a Recurrence. When copied, every field takes the Recurrence field
 * of the same name, except state, which takes status. No field is derived or checked on the way,
 * so a Recurrence with mismatched dates or amounts yields a row with the same mismatch.
 */
package app.recognition;

import finance.Recurrence;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The MovimientoProgramado row that MovimientoProgramadoDao inserts, updates and deletes (f1.b_2
 * kind 19, f1.q_2 kinds 19 and 20), built from the Recurrence read model. Fields follow the table's
 * columns in order.
 */
public final class ScheduledMovementInsert {
    public int id;
    public String name;
    public String description;
    public BigDecimal amount;
    public int sign;
    public String currency;
    public Date creationDate;
    public int accountId;
    public int subCategoryId;
    public int frequency;
    public int year;
    public int month;
    public int day;
    public int dayOfWeek;
    public Date date;
    public Date endDate;
    public int endYear;
    public int endMonth;
    public int endDay;
    /**
     * repeatCount and destinationAccountId are Integer, so they can be null; the other ids are int
     * and default to 0.
     */
    public Integer repeatCount;
    public boolean enabled;
    public Date enabledDate;
    public Integer destinationAccountId;
    public BigDecimal originAmount;
    public BigDecimal destinationAmount;
    public BigDecimal exchangeRate;
    public int exchangeOperation;
    public String fsId;
    /**
     * state is filled from recurrence.status, the only field whose name differs between the two
     * types.
     */
    public int state;
    public Date lastMovementDate;
    public boolean pending;

    /** An empty row, filled field by field (MovementUtils.saveMovementBatch). */
    public ScheduledMovementInsert() {
    }

    /**
     * The assignments share references: each Date and BigDecimal is held by both this row and the
     * Recurrence, so a later change to a shared Date shows in both.
     */
    public ScheduledMovementInsert(Recurrence recurrence) {
        id = recurrence.id;
        name = recurrence.name;
        description = recurrence.description;
        amount = recurrence.amount;
        sign = recurrence.sign;
        currency = recurrence.currency;
        creationDate = recurrence.creationDate;
        accountId = recurrence.accountId;
        subCategoryId = recurrence.subCategoryId;
        frequency = recurrence.frequency;
        year = recurrence.year;
        month = recurrence.month;
        day = recurrence.day;
        dayOfWeek = recurrence.dayOfWeek;
        date = recurrence.date;
        endDate = recurrence.endDate;
        endYear = recurrence.endYear;
        endMonth = recurrence.endMonth;
        endDay = recurrence.endDay;
        repeatCount = recurrence.repeatCount;
        enabled = recurrence.enabled;
        enabledDate = recurrence.enabledDate;
        destinationAccountId = recurrence.destinationAccountId;
        originAmount = recurrence.originAmount;
        destinationAmount = recurrence.destinationAmount;
        exchangeRate = recurrence.exchangeRate;
        exchangeOperation = recurrence.exchangeOperation;
        fsId = recurrence.fsId;
        state = recurrence.status;
        lastMovementDate = recurrence.lastMovementDate;
        pending = recurrence.pending;
    }
}
