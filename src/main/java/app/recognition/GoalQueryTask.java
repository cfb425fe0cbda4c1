/*
 * Runs a prepared Objetivo query and pairs each goal row with its Cuenta account. call() walks the
 * cursor twice. The first pass collects each row's ObjetivoCuenta and ObjetivoSubCategoria ids
 * into two v.h_2 objects, and the GoalDao load methods then fill them. After a rewind, the second
 * pass builds a ScheduledMovement for each row and looks up its Account by id. Mode 0 returns a
 * LinkedPair for the first row only, or null when there are no rows. Any other mode returns an
 * ArrayList with one LinkedPair per row, built between the database's c(), n() and j() calls.
 */
package app.recognition;

import android.database.Cursor;

import app.dates.FileExportUtils;

import finance.LinkedPair;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class GoalQueryTask implements Callable {
    /**
     * 0 selects the single-row path in call(), and every other value selects the list path.
     */
    public final int mode;
    /**
     * Its database field must be the H0.p_2 stored by the FinanzasDataBase constructor, because
     * call() casts it and runs the load methods through it.
     */
    public final GoalDao dao;
    /**
     * call() binds nothing, so any parameters must be bound before the task runs.
     */
    public final H0.r statement;

    /**
     * The int comes last among the arguments but becomes mode.
     */
    public GoalQueryTask(GoalDao goalDao, H0.r roomSqlQuery, int i) {
        this.mode = i;
        this.dao = goalDao;
        this.statement = roomSqlQuery;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0: {
                // Mode 0 runs the query without the c()/n()/j() sequence used by the list mode.
                Cursor cursorQueryCursor = a.a_2.q((H0.p_2) this.dao.database, this.statement, true);
                try {
                    // l looks each column up by name once, before any row is read, and the
                    // fourteen indexes serve both passes.
                    int columnIndexOrThrow = Y5.b_2.l(cursorQueryCursor, "ObjetivoId");
                    int columnIndexOrThrow2 = Y5.b_2.l(cursorQueryCursor, "ObjetivoTitulo");
                    int columnIndexOrThrow3 = Y5.b_2.l(cursorQueryCursor, "ObjetivoDescripcion");
                    int columnIndexOrThrow4 = Y5.b_2.l(cursorQueryCursor, "ObjetivoFechaCreacion");
                    int columnIndexOrThrow5 = Y5.b_2.l(cursorQueryCursor, "ObjetivoFechaDeseada");
                    int columnIndexOrThrow6 = Y5.b_2.l(cursorQueryCursor, "ObjetivoCuenta");
                    int columnIndexOrThrow7 = Y5.b_2.l(cursorQueryCursor, "ObjetivoSubCategoria");
                    int columnIndexOrThrow8 = Y5.b_2.l(cursorQueryCursor, "ObjetivoFSId");
                    int columnIndexOrThrow9 = Y5.b_2.l(cursorQueryCursor, "ObjetivoEstado");
                    int columnIndexOrThrow10 = Y5.b_2.l(cursorQueryCursor, "ObjetivoFechaActualizado");
                    int columnIndexOrThrow11 = Y5.b_2.l(cursorQueryCursor, "ObjetivoImporteObjetivo");
                    int columnIndexOrThrow12 = Y5.b_2.l(cursorQueryCursor, "ObjetivoImporteAhorrado");
                    int columnIndexOrThrow13 = Y5.b_2.l(cursorQueryCursor, "ObjetivoIcono");
                    int columnIndexOrThrow14 = Y5.b_2.l(cursorQueryCursor, "ObjetivoColor");
                    // Both v.h_2 objects start empty and get an entry for each non-null id, with
                    // null as the value. A row with NULL in either column adds nothing for that
                    // column.
                    v.h_2 accountsById = new v.h_2();
                    v.h_2 subCategoriesById = new v.h_2();
                    while (cursorQueryCursor.moveToNext()) {
                        // The first pass only reads ids; no goal is built yet.
                        Long accountId = cursorQueryCursor.isNull(columnIndexOrThrow6) ? null : Long.valueOf(cursorQueryCursor.getLong(columnIndexOrThrow6));
                        if (accountId != null) {
                            accountsById.k(accountId, null);
                        }
                        Long subCategoryId = cursorQueryCursor.isNull(columnIndexOrThrow7) ? null : Long.valueOf(cursorQueryCursor.getLong(columnIndexOrThrow7));
                        if (subCategoryId != null) {
                            subCategoriesById.k(subCategoryId, null);
                        }
                    }
                    // Moves back to before the first row so the rows can be read again, although
                    // mode 0 then jumps with moveToFirst anyway.
                    cursorQueryCursor.moveToPosition(-1);
                    // The loads run after every id is collected and before any goal is built, so
                    // each id is fetched as part of one batch rather than once per row.
                    this.dao.loadAccounts(accountsById);
                    this.dao.loadSubCategories(subCategoriesById);
                    // Only the first row is used. For a cursor with no rows the method returns
                    // null, after the finally closes the cursor.
                    if (cursorQueryCursor.moveToFirst()) {
                        ScheduledMovement scheduledMovement;
                        // a row whose goal columns are all null carries no goal
                        if (cursorQueryCursor.isNull(columnIndexOrThrow) && cursorQueryCursor.isNull(columnIndexOrThrow2) && cursorQueryCursor.isNull(columnIndexOrThrow3) && cursorQueryCursor.isNull(columnIndexOrThrow4) && cursorQueryCursor.isNull(columnIndexOrThrow5) && cursorQueryCursor.isNull(columnIndexOrThrow6) && cursorQueryCursor.isNull(columnIndexOrThrow7) && cursorQueryCursor.isNull(columnIndexOrThrow8) && cursorQueryCursor.isNull(columnIndexOrThrow9) && cursorQueryCursor.isNull(columnIndexOrThrow10) && cursorQueryCursor.isNull(columnIndexOrThrow11) && cursorQueryCursor.isNull(columnIndexOrThrow12) && cursorQueryCursor.isNull(columnIndexOrThrow13) && cursorQueryCursor.isNull(columnIndexOrThrow14)) {
                            scheduledMovement = null;
                        } else {
                            // The column-to-field mapping matches GoalDao.findByFsId.
                            // ObjetivoEstado goes to type and ObjetivoFechaActualizado to
                            // nextDate. The two Importe columns go to amount and limit.
                            // ObjetivoIcono goes to currency and ObjetivoColor to status.
                            scheduledMovement = new ScheduledMovement();
                            scheduledMovement.id = cursorQueryCursor.getInt(columnIndexOrThrow);
                            scheduledMovement.title = cursorQueryCursor.isNull(columnIndexOrThrow2) ? null : cursorQueryCursor.getString(columnIndexOrThrow2);
                            scheduledMovement.category = cursorQueryCursor.isNull(columnIndexOrThrow3) ? null : cursorQueryCursor.getString(columnIndexOrThrow3);
                            scheduledMovement.startDate = FileExportUtils.longToDate(cursorQueryCursor.isNull(columnIndexOrThrow4) ? null : Long.valueOf(cursorQueryCursor.getLong(columnIndexOrThrow4)));
                            scheduledMovement.endDate = FileExportUtils.longToDate(cursorQueryCursor.isNull(columnIndexOrThrow5) ? null : Long.valueOf(cursorQueryCursor.getLong(columnIndexOrThrow5)));
                            scheduledMovement.repeatCount = cursorQueryCursor.isNull(columnIndexOrThrow6) ? null : Integer.valueOf(cursorQueryCursor.getInt(columnIndexOrThrow6));
                            scheduledMovement.repeatInterval = cursorQueryCursor.isNull(columnIndexOrThrow7) ? null : Integer.valueOf(cursorQueryCursor.getInt(columnIndexOrThrow7));
                            scheduledMovement.notes = cursorQueryCursor.isNull(columnIndexOrThrow8) ? null : cursorQueryCursor.getString(columnIndexOrThrow8);
                            scheduledMovement.type = cursorQueryCursor.getInt(columnIndexOrThrow9);
                            scheduledMovement.nextDate = FileExportUtils.longToDate(cursorQueryCursor.isNull(columnIndexOrThrow10) ? null : Long.valueOf(cursorQueryCursor.getLong(columnIndexOrThrow10)));
                            scheduledMovement.amount = FileExportUtils.toBigDecimal(cursorQueryCursor.isNull(columnIndexOrThrow11) ? null : cursorQueryCursor.getString(columnIndexOrThrow11));
                            scheduledMovement.limit = FileExportUtils.toBigDecimal(cursorQueryCursor.isNull(columnIndexOrThrow12) ? null : cursorQueryCursor.getString(columnIndexOrThrow12));
                            scheduledMovement.currency = cursorQueryCursor.isNull(columnIndexOrThrow13) ? null : cursorQueryCursor.getString(columnIndexOrThrow13);
                            scheduledMovement.status = cursorQueryCursor.isNull(columnIndexOrThrow14) ? null : cursorQueryCursor.getString(columnIndexOrThrow14);
                        }
                        // The account id is read again from the same row, so the lookup does not
                        // depend on whether a goal was built. An all-NULL row therefore yields a
                        // LinkedPair whose goal and account are both null.
                        Long accountId = cursorQueryCursor.isNull(columnIndexOrThrow6) ? null : Long.valueOf(cursorQueryCursor.getLong(columnIndexOrThrow6));
                        // account is null whenever ObjetivoCuenta is NULL; otherwise it is
                        // whatever f gives for that id after loadAccounts.
                        Account account = accountId != null ? (Account) accountsById.f(accountId.longValue()) : null;
                        Long subCategoryId = cursorQueryCursor.isNull(columnIndexOrThrow7) ? null : Long.valueOf(cursorQueryCursor.getLong(columnIndexOrThrow7));
                        if (subCategoryId != null) {
                            // the sub-category is looked up but not kept in the result
                            SubCategoryItem subCategory = (SubCategoryItem) subCategoriesById.f(subCategoryId);
                        }
                        // The same goal and account objects are written to both first/second and
                        // goal/account.
                        LinkedPair linkedPair = new LinkedPair();
                        linkedPair.first = scheduledMovement;
                        linkedPair.second = account;
                        linkedPair.goal = scheduledMovement;
                        linkedPair.account = account;
                        return linkedPair;
                    }
                    return null;
                } finally {
                    cursorQueryCursor.close();
                }
            }
            default: {
                // In list mode, c() runs before the outer try and n() only after every row is
                // added. j() runs in the outer finally on every exit, and the inner finally closes
                // the cursor before j() runs.
                H0.p_2 finanzasDataBase = (H0.p_2) this.dao.database;
                finanzasDataBase.c();
                try {
                    Cursor cursorQueryCursor2 = a.a_2.q(finanzasDataBase, this.statement, true);
                    try {
                        int columnIndexOrThrow15 = Y5.b_2.l(cursorQueryCursor2, "ObjetivoId");
                        int columnIndexOrThrow16 = Y5.b_2.l(cursorQueryCursor2, "ObjetivoTitulo");
                        int columnIndexOrThrow17 = Y5.b_2.l(cursorQueryCursor2, "ObjetivoDescripcion");
                        int columnIndexOrThrow18 = Y5.b_2.l(cursorQueryCursor2, "ObjetivoFechaCreacion");
                        int columnIndexOrThrow19 = Y5.b_2.l(cursorQueryCursor2, "ObjetivoFechaDeseada");
                        int columnIndexOrThrow20 = Y5.b_2.l(cursorQueryCursor2, "ObjetivoCuenta");
                        int columnIndexOrThrow21 = Y5.b_2.l(cursorQueryCursor2, "ObjetivoSubCategoria");
                        int columnIndexOrThrow22 = Y5.b_2.l(cursorQueryCursor2, "ObjetivoFSId");
                        int columnIndexOrThrow23 = Y5.b_2.l(cursorQueryCursor2, "ObjetivoEstado");
                        int columnIndexOrThrow24 = Y5.b_2.l(cursorQueryCursor2, "ObjetivoFechaActualizado");
                        int columnIndexOrThrow25 = Y5.b_2.l(cursorQueryCursor2, "ObjetivoImporteObjetivo");
                        int columnIndexOrThrow26 = Y5.b_2.l(cursorQueryCursor2, "ObjetivoImporteAhorrado");
                        int columnIndexOrThrow27 = Y5.b_2.l(cursorQueryCursor2, "ObjetivoIcono");
                        int columnIndexOrThrow28 = Y5.b_2.l(cursorQueryCursor2, "ObjetivoColor");
                        v.h_2 accountsById = new v.h_2();
                        v.h_2 subCategoriesById = new v.h_2();
                        // This is the same id-collecting pass as in mode 0.
                        while (cursorQueryCursor2.moveToNext()) {
                            Long accountId = cursorQueryCursor2.isNull(columnIndexOrThrow20) ? null : Long.valueOf(cursorQueryCursor2.getLong(columnIndexOrThrow20));
                            if (accountId != null) {
                                accountsById.k(accountId, null);
                            }
                            Long subCategoryId = cursorQueryCursor2.isNull(columnIndexOrThrow21) ? null : Long.valueOf(cursorQueryCursor2.getLong(columnIndexOrThrow21));
                            if (subCategoryId != null) {
                                subCategoriesById.k(subCategoryId, null);
                            }
                        }
                        // Without this rewind the cursor would stay past the last row, and the
                        // loop below would add nothing.
                        cursorQueryCursor2.moveToPosition(-1);
                        this.dao.loadAccounts(accountsById);
                        this.dao.loadSubCategories(subCategoriesById);
                        // getCount sizes the list for one entry per row. For example, a 3-row
                        // result gives 3 LinkedPairs, and any all-NULL row among them gives a pair
                        // with a null goal and null account.
                        ArrayList arrayList = new ArrayList(cursorQueryCursor2.getCount());
                        while (cursorQueryCursor2.moveToNext()) {
                            ScheduledMovement scheduledMovement;
                            // a row whose goal columns are all null carries no goal
                            if (cursorQueryCursor2.isNull(columnIndexOrThrow15) && cursorQueryCursor2.isNull(columnIndexOrThrow16) && cursorQueryCursor2.isNull(columnIndexOrThrow17) && cursorQueryCursor2.isNull(columnIndexOrThrow18) && cursorQueryCursor2.isNull(columnIndexOrThrow19) && cursorQueryCursor2.isNull(columnIndexOrThrow20) && cursorQueryCursor2.isNull(columnIndexOrThrow21) && cursorQueryCursor2.isNull(columnIndexOrThrow22) && cursorQueryCursor2.isNull(columnIndexOrThrow23) && cursorQueryCursor2.isNull(columnIndexOrThrow24) && cursorQueryCursor2.isNull(columnIndexOrThrow25) && cursorQueryCursor2.isNull(columnIndexOrThrow26) && cursorQueryCursor2.isNull(columnIndexOrThrow27) && cursorQueryCursor2.isNull(columnIndexOrThrow28)) {
                                scheduledMovement = null;
                            } else {
                                scheduledMovement = new ScheduledMovement();
                                scheduledMovement.id = cursorQueryCursor2.getInt(columnIndexOrThrow15);
                                scheduledMovement.title = cursorQueryCursor2.isNull(columnIndexOrThrow16) ? null : cursorQueryCursor2.getString(columnIndexOrThrow16);
                                scheduledMovement.category = cursorQueryCursor2.isNull(columnIndexOrThrow17) ? null : cursorQueryCursor2.getString(columnIndexOrThrow17);
                                scheduledMovement.startDate = FileExportUtils.longToDate(cursorQueryCursor2.isNull(columnIndexOrThrow18) ? null : Long.valueOf(cursorQueryCursor2.getLong(columnIndexOrThrow18)));
                                scheduledMovement.endDate = FileExportUtils.longToDate(cursorQueryCursor2.isNull(columnIndexOrThrow19) ? null : Long.valueOf(cursorQueryCursor2.getLong(columnIndexOrThrow19)));
                                scheduledMovement.repeatCount = cursorQueryCursor2.isNull(columnIndexOrThrow20) ? null : Integer.valueOf(cursorQueryCursor2.getInt(columnIndexOrThrow20));
                                scheduledMovement.repeatInterval = cursorQueryCursor2.isNull(columnIndexOrThrow21) ? null : Integer.valueOf(cursorQueryCursor2.getInt(columnIndexOrThrow21));
                                scheduledMovement.notes = cursorQueryCursor2.isNull(columnIndexOrThrow22) ? null : cursorQueryCursor2.getString(columnIndexOrThrow22);
                                scheduledMovement.type = cursorQueryCursor2.getInt(columnIndexOrThrow23);
                                scheduledMovement.nextDate = FileExportUtils.longToDate(cursorQueryCursor2.isNull(columnIndexOrThrow24) ? null : Long.valueOf(cursorQueryCursor2.getLong(columnIndexOrThrow24)));
                                scheduledMovement.amount = FileExportUtils.toBigDecimal(cursorQueryCursor2.isNull(columnIndexOrThrow25) ? null : cursorQueryCursor2.getString(columnIndexOrThrow25));
                                scheduledMovement.limit = FileExportUtils.toBigDecimal(cursorQueryCursor2.isNull(columnIndexOrThrow26) ? null : cursorQueryCursor2.getString(columnIndexOrThrow26));
                                scheduledMovement.currency = cursorQueryCursor2.isNull(columnIndexOrThrow27) ? null : cursorQueryCursor2.getString(columnIndexOrThrow27);
                                scheduledMovement.status = cursorQueryCursor2.isNull(columnIndexOrThrow28) ? null : cursorQueryCursor2.getString(columnIndexOrThrow28);
                            }
                            // As in mode 0, the account comes from the map filled by loadAccounts
                            // and stays null when ObjetivoCuenta is NULL.
                            Long accountId = cursorQueryCursor2.isNull(columnIndexOrThrow20) ? null : Long.valueOf(cursorQueryCursor2.getLong(columnIndexOrThrow20));
                            Account account;
                            if (accountId != null) {
                                account = (Account) accountsById.f(accountId);
                            } else {
                                account = null;
                            }
                            Long subCategoryId = cursorQueryCursor2.isNull(columnIndexOrThrow21) ? null : Long.valueOf(cursorQueryCursor2.getLong(columnIndexOrThrow21));
                            if (subCategoryId != null) {
                                // the sub-category is looked up but not kept in the result
                                SubCategoryItem subCategory = (SubCategoryItem) subCategoriesById.f(subCategoryId);
                            }
                            LinkedPair linkedPair = new LinkedPair();
                            linkedPair.first = scheduledMovement;
                            linkedPair.second = account;
                            linkedPair.goal = scheduledMovement;
                            linkedPair.account = account;
                            arrayList.add(linkedPair);
                        }
                        // n() runs only after every row has become a pair. An exception while
                        // building the list skips n() and leaves only j().
                        finanzasDataBase.n();
                        // The list is handed back only after both finally blocks run, so by then
                        // the cursor is closed and j() has been called.
                        return arrayList;
                    } finally {
                        cursorQueryCursor2.close();
                    }
                } finally {
                    finanzasDataBase.j();
                }
            }
        }
    }

    @Override
    public final void finalize() {
        // Both branches release the statement, since call() never does, which lets call() run more
        // than once. The garbage collector runs finalize at no fixed time, so the release waits
        // until the task is collected.
        switch (this.mode) {
            case 0:
                this.statement.release();
                return;
            default:
                this.statement.release();
                return;
        }
    }
}
