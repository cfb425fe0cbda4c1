/*
 * Copies an Account's values into plain public fields. Two groups of fields are involved: group
 * and display data (name, icon, colour, type, dates, sign) and Reconocimiento columns (products,
 * prices, ticket, account, fsId, status). The copy constructor fills both. The fields procesado,
 * fecha, nombre, fechaFin and cuentaId are never copied, so they keep their defaults of false,
 * null or 0 unless set directly.
 */
package app.recognition;

import finance.Account;

import java.util.Date;

public final class BudgetRecordSnapshot {

    public int groupId;

    public String name;

    public String description;

    public String icon;

    public boolean colorful;

    public Date createdDate;

    public Date modifiedDate;

    public String colorHex;

    public int type;

    public Date dueDate;

    public int sign;
    public String products;
    public String prices;
    public boolean matchesLists;
    public Date date;
    public String ticket;
    public int id;
    public Date ticketDate;
    public int accountId;
    public String fsId;
    public int status;
    public Date updatedAt;
    public boolean procesado;
    public Date fecha;
    public String nombre;
    public Date fechaFin;
    public int cuentaId;

    /**
     * Copies field by field; the Date objects are shared with the Account rather than cloned.
     */
    public BudgetRecordSnapshot(Account account) {
        this.groupId = account.groupId;
        this.name = account.name;
        this.description = account.description;
        this.icon = account.icon;
        this.colorful = account.colorful;
        this.createdDate = account.createdDate;
        this.modifiedDate = account.modifiedDate;
        this.colorHex = account.colorHex;
        this.type = account.type;
        this.dueDate = account.dueDate;
        this.sign = account.sign;
        // The Reconocimiento columns the insert/update adapters write.
        this.id = account.id;
        this.products = account.products;
        this.prices = account.prices;
        this.matchesLists = account.matchesLists;
        this.date = account.date;
        this.ticketDate = account.ticketDate;
        this.ticket = account.ticket;
        this.accountId = account.accountId;
        this.fsId = account.fsId;
        this.status = account.status;
        this.updatedAt = account.updatedAt;
    }

    /**
     * Leaves every field at its default, for callers that fill the fields directly.
     */
    public BudgetRecordSnapshot() {
    }
}
