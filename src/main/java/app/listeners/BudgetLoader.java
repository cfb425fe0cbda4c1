/*
 * Runs as an async Listener that emits exactly one Budget and then completes, for the add-movement
 * form's account, date, filter and period. When the view model skips budgets, the flag is off or
 * any input is null, it emits a Budget whose spent, balance and pending are zero. Otherwise it
 * loads the account's movements for the date's period, reads the budgets whose date range contains
 * date, keeps the top-ranked one and hands both to BudgetHelper.computeBudget. A null from
 * computeBudget also falls back to the zero Budget.
 */
package app.listeners;

import android.app.Application;
import android.database.Cursor;

import async.Listener;
import app.budget.BudgetHelper;
import com.pelvabex.sylara.Actividades.ActivityAgregarMovimiento;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import app.dates.DateUtils;
import app.dates.FileExportUtils;
import cursorutil.CursorColumns;
import app.recognition.BudgetDao;
import dbutil.QueryRunner;
import finance.AppSettings;
import finance.Budget;
import finance.Payee;
import finance.SubCategoryEntity;
import app.sylara.imports.MovementUtils;
import persistence.SqlDatabase;
import persistence.SqlQuery;
import streams.Emitter;
import app.finance.MovementFormViewModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

public final class BudgetLoader implements Listener {
    public final SubCategoryEntity budgetFilter;
    public final ActivityAgregarMovimiento activity;
    public final Date date;
    public final Payee period;
    public final boolean enabled;
    public final AppSettings account;

    public BudgetLoader(ActivityAgregarMovimiento activity, boolean enabled, Date date, AppSettings account, SubCategoryEntity budgetFilter, Payee period) {
        this.activity = activity;
        this.enabled = enabled;
        this.date = date;
        this.account = account;
        this.budgetFilter = budgetFilter;
        this.period = period;
    }

    @Override
    public final void execute(Emitter emitter) {
        MovementFormViewModel viewModel = this.activity.formViewModel;
        // Emitted when no budget can be computed
        Budget emptyBudget = new Budget();
        BigDecimal zero = BigDecimal.ZERO;
        emptyBudget.spent = zero;
        emptyBudget.balance = zero;
        emptyBudget.pending = zero;
        Budget result = emptyBudget;
        // All six conditions must hold; a single null among account, budgetFilter, period or date
        // skips every query.
        if (!viewModel.skipBudget && enabled && account != null && budgetFilter != null && period != null && date != null) {
            // from and to are the start and end of the period containing date, both passed through
            // truncateTime before bounding the movement query.
            Date from = DateUtils.truncateTime(DateUtils.getPeriodStart(viewModel.getApplication(), date));
            Date to = DateUtils.truncateTime(DateUtils.getPeriodEnd(viewModel.getApplication(), date));
            int[] accountIds = {account.id};
            // This writes period.id into the caller's filter object itself, so the change is
            // visible to anything else holding budgetFilter.
            budgetFilter.payeeId = period.id;
            // Movements are limited to this one account and the from-to range; the remaining
            // arguments are passed as fixed values.
            ArrayList movements = MovementUtils.queryMovements(viewModel.getApplication(), accountIds, from, to, 0, false, false);
            Application application = viewModel.getApplication();
            int accountId = account.id;
            BudgetDao dao = FinanzasDataBase.getInstance(application).getBudgetDao();
            // Three placeholders: 1 is the account id, 2 the date as a timestamp tested against
            // each budget's start and end, 3 the row limit. Rows sort by granularity high to low,
            // then non-recurring before recurring; e.g. rows (granularity 2, recurring), (2,
            // non-recurring) and (1, non-recurring) come back with (2, non-recurring) first.
            SqlQuery query = SqlQuery.acquire(3,
                    "SELECT p.*,PresupuestoCuenta as PresupuestoCuentaId, m.MonedaSimbolo as PresupuestoMonedaSimbolo,cuenta.CuentaDescripcion as PresupuestoCuentaDescripcion, cuenta.CuentaIcono as PresupuestoCuentaIcono,cuenta.CuentaColor as PresupuestoCuentaColor, cuenta.CuentaColorLight as PresupuestoCuentaColorLight,cuenta.CuentaIconoIsColorful as PresupuestoCuentaIsColorful,cuenta.CuentaFSId as PresupuestoCuentaFSId FROM Presupuesto p INNER JOIN Cuenta cuenta ON cuenta.CuentaId = p.PresupuestoCuenta INNER JOIN Moneda m ON cuenta.CuentaMonedaId = m.MonedaId WHERE PresupuestoCuenta = ? AND (? BETWEEN PresupuestoFechaInicio AND PresupuestoFechaFin)ORDER BY PresupuestoGranularidad DESC, PresupuestoEsRecurrente ASC LIMIT ? ");
            query.bindLong(1, accountId);
            Long timestamp = FileExportUtils.dateToMillis(date);
            // A null timestamp binds NULL, and in SQL a BETWEEN with a NULL operand is never true,
            // so no budget row matches.
            if (timestamp == null) {
                query.bindNull(2);
            } else {
                query.bindLong(2, timestamp);
            }
            // Up to 100 rows are fetched, although only the first is used below.
            query.bindLong(3, 100);
            SqlDatabase database = (SqlDatabase) dao.database;
            database.assertNotSuspendingTransaction();
            Cursor cursor = QueryRunner.query(database, query, false);
            ArrayList<Budget> budgets;
            // The finally block closes the cursor and releases the query even when a column lookup
            // or row read throws, so neither is left open on failure.
            try {
                // Column indexes are resolved once by name before the loop; each name must match a
                // column or alias of the SELECT, such as PresupuestoCuentaId for
                // PresupuestoCuenta.
                int idColumn = CursorColumns.getColumnIndexOrThrow(cursor, "PresupuestoId");
                int fsIdColumn = CursorColumns.getColumnIndexOrThrow(cursor, "PresupuestoFSId");
                int descriptionColumn = CursorColumns.getColumnIndexOrThrow(cursor, "PresupuestoDescripcion");
                int createdColumn = CursorColumns.getColumnIndexOrThrow(cursor, "PresupuestoFechaCreacion");
                int granularityColumn = CursorColumns.getColumnIndexOrThrow(cursor, "PresupuestoGranularidad");
                int startColumn = CursorColumns.getColumnIndexOrThrow(cursor, "PresupuestoFechaInicio");
                int endColumn = CursorColumns.getColumnIndexOrThrow(cursor, "PresupuestoFechaFin");
                int amountColumn = CursorColumns.getColumnIndexOrThrow(cursor, "PresupuestoMonto");
                int yearColumn = CursorColumns.getColumnIndexOrThrow(cursor, "PresupuestoAnio");
                int monthColumn = CursorColumns.getColumnIndexOrThrow(cursor, "PresupuesotMes");
                int stateColumn = CursorColumns.getColumnIndexOrThrow(cursor, "PresupuestoEstado");
                int updatedColumn = CursorColumns.getColumnIndexOrThrow(cursor, "PresupuestoFechaActualizado");
                int recurringColumn = CursorColumns.getColumnIndexOrThrow(cursor, "PresupuestoEsRecurrente");
                int accountIdColumn = CursorColumns.getColumnIndexOrThrow(cursor, "PresupuestoCuentaId");
                int currencySymbolColumn = CursorColumns.getColumnIndexOrThrow(cursor, "PresupuestoMonedaSimbolo");
                int accountDescriptionColumn = CursorColumns.getColumnIndexOrThrow(cursor, "PresupuestoCuentaDescripcion");
                int accountIconColumn = CursorColumns.getColumnIndexOrThrow(cursor, "PresupuestoCuentaIcono");
                int accountColorColumn = CursorColumns.getColumnIndexOrThrow(cursor, "PresupuestoCuentaColor");
                int accountColorLightColumn = CursorColumns.getColumnIndexOrThrow(cursor, "PresupuestoCuentaColorLight");
                int accountColorfulColumn = CursorColumns.getColumnIndexOrThrow(cursor, "PresupuestoCuentaIsColorful");
                int accountFsIdColumn = CursorColumns.getColumnIndexOrThrow(cursor, "PresupuestoCuentaFSId");
                budgets = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    Budget item = new Budget();
                    item.id = cursor.getInt(idColumn);
                    // Text and timestamp columns are null-checked so SQL NULL maps to Java null;
                    // integer columns are read directly.
                    item.fsId = cursor.isNull(fsIdColumn) ? null : cursor.getString(fsIdColumn);
                    item.description = cursor.isNull(descriptionColumn) ? null : cursor.getString(descriptionColumn);
                    item.createdAt = FileExportUtils.fromTimestamp(cursor.isNull(createdColumn) ? null : Long.valueOf(cursor.getLong(createdColumn)));
                    item.granularity = cursor.getInt(granularityColumn);
                    item.startDate = FileExportUtils.fromTimestamp(cursor.isNull(startColumn) ? null : Long.valueOf(cursor.getLong(startColumn)));
                    item.endDate = FileExportUtils.fromTimestamp(cursor.isNull(endColumn) ? null : Long.valueOf(cursor.getLong(endColumn)));
                    // The amount is read as text and converted by FileExportUtils.toBigDecimal, so
                    // it never passes through a double in this code.
                    item.amount = FileExportUtils.toBigDecimal(cursor.isNull(amountColumn) ? null : cursor.getString(amountColumn));
                    item.year = cursor.getInt(yearColumn);
                    item.month = cursor.getInt(monthColumn);
                    item.state = cursor.getInt(stateColumn);
                    item.updatedAt = FileExportUtils.fromTimestamp(cursor.isNull(updatedColumn) ? null : Long.valueOf(cursor.getLong(updatedColumn)));
                    // Flags are stored as integers; any nonzero value, e.g. 1, becomes true and 0
                    // becomes false.
                    item.recurring = cursor.getInt(recurringColumn) != 0;
                    item.accountId = cursor.getInt(accountIdColumn);
                    item.currencySymbol = cursor.isNull(currencySymbolColumn) ? null : cursor.getString(currencySymbolColumn);
                    item.accountDescription = cursor.isNull(accountDescriptionColumn) ? null : cursor.getString(accountDescriptionColumn);
                    item.accountIcon = cursor.isNull(accountIconColumn) ? null : cursor.getString(accountIconColumn);
                    item.accountColor = cursor.isNull(accountColorColumn) ? null : cursor.getString(accountColorColumn);
                    item.accountColorLight = cursor.isNull(accountColorLightColumn) ? null : cursor.getString(accountColorLightColumn);
                    item.accountIconColorful = cursor.getInt(accountColorfulColumn) != 0;
                    item.accountFsId = cursor.isNull(accountFsIdColumn) ? null : cursor.getString(accountFsIdColumn);
                    budgets.add(item);
                }
            } finally {
                cursor.close();
                query.release();
            }
            // The first row is the preferred budget under the ORDER BY; with no rows current is
            // null and computeBudget receives null.
            Budget current = budgets.size() > 0 ? budgets.get(0) : null;
            // computeBudget gets the movements loaded before the budget query, the filter updated
            // with period.id and the chosen budget.
            Budget computed = BudgetHelper.computeBudget(viewModel.getApplication(), movements, budgetFilter, current, true);
            // A null result keeps the zero Budget, so the form always receives a value.
            if (computed != null) {
                result = computed;
            }
        }
        // Each path reaches this pair, so subscribers get exactly one emission followed by
        // completion.
        emitter.emit(result);
        emitter.complete();
    }
}
