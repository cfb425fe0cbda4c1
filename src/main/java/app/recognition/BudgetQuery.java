/*
 * Runs a prepared Room query against the DAO's database and turns the rows into objects, picking
 * the mapping from the kind fixed at construction. Kind 0 maps every row into a list of Ledger,
 * kind 1 maps every row into a list of Portfolio by column position, and any other kind maps only
 * the first row into one Ledger or returns null. Each branch opens its own cursor and closes it in
 * a finally block, so a failure while mapping still frees the cursor. call never releases the
 * query itself; that happens only in finalize.
 */
package app.recognition;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import H0.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.dates.FileExportUtils;
import finance.Ledger;
import finance.Portfolio;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class BudgetQuery implements Callable<Object> {
    // 0: list of budgets, 1: list of budget items read by column position, otherwise: a single budget
    public final int kind;
    /**
     * Only its database field is used, cast to RoomDatabase for every branch.
     */
    public final BudgetDao dao;
    /**
     * Executed as given with nothing bound here, so any arguments must already be bound by whoever
     * builds this object.
     */
    public final RoomSQLiteQuery query;

    /**
     * Stores the values unchecked; an unknown kind is not rejected and simply falls into the
     * single-row branch.
     */
    public BudgetQuery(BudgetDao dao, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                // The false flag tells DBUtil not to copy the cursor into memory, so rows are read
                // straight from the cursor it returns.
                Cursor cursor = DBUtil.query((RoomDatabase) dao.database, query, false);
                try {
                    // Indexes are looked up by name once, before reading any row;
                    // getColumnIndexOrThrow throws if the result lacks a column, so the query must
                    // expose every name listed here, each spelled exactly as written.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PresupuestoId");
                    int fsIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PresupuestoFSId");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PresupuestoDescripcion");
                    int creationDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PresupuestoFechaCreacion");
                    int granularityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PresupuestoGranularidad");
                    int startDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PresupuestoFechaInicio");
                    int endDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PresupuestoFechaFin");
                    int amountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PresupuestoMonto");
                    int yearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PresupuestoAnio");
                    int monthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PresupuesotMes");
                    int stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PresupuestoEstado");
                    int updatedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PresupuestoFechaActualizado");
                    int recurringIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PresupuestoEsRecurrente");
                    int accountIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PresupuestoCuentaId");
                    int currencySymbolIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PresupuestoMonedaSimbolo");
                    int accountFsIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PresupuestoCuentaFSId");
                    int accountDescriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PresupuestoCuentaDescripcion");
                    int accountIconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PresupuestoCuentaIcono");
                    int accountColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PresupuestoCuentaColor");
                    int accountColorLightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PresupuestoCuentaColorLight");
                    int accountColorfulIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PresupuestoCuentaIsColorful");
                    // getCount sizes the list before the loop; an empty result gives an empty
                    // list, never null.
                    ArrayList<Ledger> list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Ledger ledger = new Ledger();
                        ledger.id = cursor.getInt(idIndex);
                        // Nullable text columns are checked with isNull first so SQL NULL becomes
                        // Java null.
                        ledger.fsId = cursor.isNull(fsIdIndex) ? null : cursor.getString(fsIdIndex);
                        ledger.description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        // Dates are stored as long values; a NULL column hands null to longToDate,
                        // so that method decides what the field holds then.
                        ledger.creationDate = FileExportUtils.longToDate(cursor.isNull(creationDateIndex) ? null : cursor.getLong(creationDateIndex));
                        // Integer columns use getInt directly, so a NULL there reads as 0 under
                        // Android's cursor rules.
                        ledger.granularity = cursor.getInt(granularityIndex);
                        ledger.startDate = FileExportUtils.longToDate(cursor.isNull(startDateIndex) ? null : cursor.getLong(startDateIndex));
                        ledger.endDate = FileExportUtils.longToDate(cursor.isNull(endDateIndex) ? null : cursor.getLong(endDateIndex));
                        // The amount is read as text and converted to BigDecimal, so it never
                        // passes through a double.
                        ledger.amount = FileExportUtils.toBigDecimal(cursor.isNull(amountIndex) ? null : cursor.getString(amountIndex));
                        ledger.year = cursor.getInt(yearIndex);
                        ledger.month = cursor.getInt(monthIndex);
                        ledger.state = cursor.getInt(stateIndex);
                        ledger.updatedDate = FileExportUtils.longToDate(cursor.isNull(updatedDateIndex) ? null : cursor.getLong(updatedDateIndex));
                        // Booleans are stored as integers: any non-zero value is true, while 0 or
                        // NULL gives false.
                        ledger.recurring = cursor.getInt(recurringIndex) != 0;
                        ledger.accountId = cursor.getInt(accountIdIndex);
                        ledger.currencySymbol = cursor.isNull(currencySymbolIndex) ? null : cursor.getString(currencySymbolIndex);
                        ledger.accountFsId = cursor.isNull(accountFsIdIndex) ? null : cursor.getString(accountFsIdIndex);
                        ledger.accountDescription = cursor.isNull(accountDescriptionIndex) ? null : cursor.getString(accountDescriptionIndex);
                        ledger.accountIcon = cursor.isNull(accountIconIndex) ? null : cursor.getString(accountIconIndex);
                        ledger.accountColor = cursor.isNull(accountColorIndex) ? null : cursor.getString(accountColorIndex);
                        ledger.accountColorLight = cursor.isNull(accountColorLightIndex) ? null : cursor.getString(accountColorLightIndex);
                        ledger.accountColorful = cursor.getInt(accountColorfulIndex) != 0;
                        list.add(ledger);
                    }
                    // The finally block closes the cursor after this list is handed back.
                    return list;
                } finally {
                    cursor.close();
                }
            // Unlike the other branches, no column names are looked up: values are read by
            // positions 0 to 7, so the query's SELECT list must put id, fsId, parentId, name,
            // description, amount, spent and remaining in exactly that order, or fields silently
            // get the wrong columns.
            case 1:
                Cursor itemCursor = DBUtil.query((RoomDatabase) dao.database, query, false);
                try {
                    ArrayList<Portfolio> list = new ArrayList<>(itemCursor.getCount());
                    while (itemCursor.moveToNext()) {
                        Portfolio item = new Portfolio();
                        item.id = itemCursor.getInt(0);
                        item.fsId = itemCursor.isNull(1) ? null : itemCursor.getString(1);
                        item.parentId = itemCursor.getInt(2);
                        item.name = itemCursor.isNull(3) ? null : itemCursor.getString(3);
                        item.description = itemCursor.isNull(4) ? null : itemCursor.getString(4);
                        // Columns 5 to 7 hold decimal text; a NULL passes null into toBigDecimal.
                        item.amount = FileExportUtils.toBigDecimal(itemCursor.isNull(5) ? null : itemCursor.getString(5));
                        item.spent = FileExportUtils.toBigDecimal(itemCursor.isNull(6) ? null : itemCursor.getString(6));
                        item.remaining = FileExportUtils.toBigDecimal(itemCursor.isNull(7) ? null : itemCursor.getString(7));
                        list.add(item);
                    }
                    return list;
                } finally {
                    itemCursor.close();
                }
            // Reached for every kind other than 0 and 1, for example 2 or -1.
            default:
                // Reuses the cursor variable declared under case 0, since all switch cases share
                // one scope; only the declaration carries over, not a value, so this assignment is
                // required.
                cursor = DBUtil.query((RoomDatabase) dao.database, query, false);
                // Stays null when the result has no rows, and that null is what the caller gets.
                Ledger budget = null;
                try {
                    // Same lookups as case 0 in a different order, which does not matter because
                    // each index is found by name.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PresupuestoId");
                    int fsIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PresupuestoFSId");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PresupuestoDescripcion");
                    int creationDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PresupuestoFechaCreacion");
                    int granularityIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PresupuestoGranularidad");
                    int startDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PresupuestoFechaInicio");
                    int endDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PresupuestoFechaFin");
                    int amountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PresupuestoMonto");
                    int yearIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PresupuestoAnio");
                    int monthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PresupuesotMes");
                    int stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PresupuestoEstado");
                    int updatedDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PresupuestoFechaActualizado");
                    int recurringIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PresupuestoEsRecurrente");
                    int accountIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PresupuestoCuentaId");
                    int currencySymbolIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PresupuestoMonedaSimbolo");
                    int accountDescriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PresupuestoCuentaDescripcion");
                    int accountIconIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PresupuestoCuentaIcono");
                    int accountColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PresupuestoCuentaColor");
                    int accountColorLightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PresupuestoCuentaColorLight");
                    int accountColorfulIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PresupuestoCuentaIsColorful");
                    int accountFsIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "PresupuestoCuentaFSId");
                    // Only the first row is mapped; any further rows are ignored.
                    if (cursor.moveToFirst()) {
                        Ledger ledger = new Ledger();
                        ledger.id = cursor.getInt(idIndex);
                        ledger.fsId = cursor.isNull(fsIdIndex) ? null : cursor.getString(fsIdIndex);
                        ledger.description = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
                        ledger.creationDate = FileExportUtils.longToDate(cursor.isNull(creationDateIndex) ? null : cursor.getLong(creationDateIndex));
                        ledger.granularity = cursor.getInt(granularityIndex);
                        ledger.startDate = FileExportUtils.longToDate(cursor.isNull(startDateIndex) ? null : cursor.getLong(startDateIndex));
                        ledger.endDate = FileExportUtils.longToDate(cursor.isNull(endDateIndex) ? null : cursor.getLong(endDateIndex));
                        ledger.amount = FileExportUtils.toBigDecimal(cursor.isNull(amountIndex) ? null : cursor.getString(amountIndex));
                        ledger.year = cursor.getInt(yearIndex);
                        ledger.month = cursor.getInt(monthIndex);
                        ledger.state = cursor.getInt(stateIndex);
                        ledger.updatedDate = FileExportUtils.longToDate(cursor.isNull(updatedDateIndex) ? null : cursor.getLong(updatedDateIndex));
                        ledger.recurring = cursor.getInt(recurringIndex) != 0;
                        ledger.accountId = cursor.getInt(accountIdIndex);
                        ledger.currencySymbol = cursor.isNull(currencySymbolIndex) ? null : cursor.getString(currencySymbolIndex);
                        ledger.accountDescription = cursor.isNull(accountDescriptionIndex) ? null : cursor.getString(accountDescriptionIndex);
                        ledger.accountIcon = cursor.isNull(accountIconIndex) ? null : cursor.getString(accountIconIndex);
                        ledger.accountColor = cursor.isNull(accountColorIndex) ? null : cursor.getString(accountColorIndex);
                        ledger.accountColorLight = cursor.isNull(accountColorLightIndex) ? null : cursor.getString(accountColorLightIndex);
                        ledger.accountColorful = cursor.getInt(accountColorfulIndex) != 0;
                        ledger.accountFsId = cursor.isNull(accountFsIdIndex) ? null : cursor.getString(accountFsIdIndex);
                        budget = ledger;
                    }
                    return budget;
                } finally {
                    cursor.close();
                }
        }
    }

    @Override
    public final void finalize() {
        // Every kind does the same thing here; because release is tied to finalization and not to
        // call, the query stays held for as long as this object is reachable.
        switch (kind) {
            case 0:
                query.release();
                return;
            case 1:
                query.release();
                return;
            default:
                query.release();
                return;
        }
    }
}
