/*
 * Fills an empty monthly budget period by copying the previous month's budget once the movements
 * it is measured against have loaded. onChanged takes the movement list and reads the previous
 * month's non-recurring monthly budget for the same account through a raw query. It then writes a
 * new budget row into the current period, along with that budget's groups and their subcategory
 * and payee items. Totals are computed against the movements and the fragment shows the list, or
 * shows its empty state when nothing was copied. The handled flag limits this to the first
 * non-null list the observer receives.
 */
package app.budget.ui;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.budget.BudgetHelper;
import app.dates.DateUtils;
import app.dates.TypeConverters;
import app.finance.SettingsViewModel;
import app.recognition.BudgetDao;
import app.recognition.BudgetItemDao;
import app.recognition.BudgetItemQueryDao;
import app.recognition.BudgetItemRef;
import app.recognition.BudgetSummary;
import app.recognition.GoalSnapshot;
import finance.Ledger;
import finance.Payee;
import finance.Portfolio;
import finance.Schedule;
import finance.SubCategoryEntity;

public final class BudgetCopyObserver implements Observer {

    public final BudgetListFragment fragment;
    public final View view;
    public final Schedule filter;

    public final int year;
    public final int month;
    public final Date date;
    /**
     * Never reset, so one observer instance copies at most once; a new instance is needed to try
     * again.
     */
    private boolean handled;

    public BudgetCopyObserver(BudgetListFragment fragment, View view, Schedule filter, Date date) {
        this.fragment = fragment;
        this.view = view;
        this.filter = filter;
        // The shown period: its month (1-12) and year, which the copy fills from the month before.
        this.month = DateUtils.getMonth(date) + 1;
        this.year = DateUtils.getYear(date);
        this.date = date;
    }

    @Override
    public final void onChanged(Object obj) {
        List list = (List) obj;
        BudgetListFragment budgetListFragment = fragment;
        // The movements' LiveData reports again once the copy is written: the period is filled once.
        if (list != null && !handled) {
            handled = true;
            Log.w("LOGTEST", "Se trajeron movimientos para la copia auto");
            // The new budget's amount comes from the fragment's current budget when it has one,
            // and is zero otherwise.
            BigDecimal amount = BigDecimal.ZERO;
            if (budgetListFragment.budget != null && budgetListFragment.budget.amount != null) {
                amount = budgetListFragment.budget.amount;
            }
            SettingsViewModel settingsViewModel = budgetListFragment.stateViewModel;
            View view = this.view;
            Context context = view.getContext();
            // The shown account: the first of the filter's account ids (dates), as the budget queries take it.
            int accountId = filter.dates[0];
            // 2 is the only granularity that can lead to a copy; any other value leaves budget
            // null, and the empty state is shown.
            int granularity = budgetListFragment.stateViewModel.filter.granularity;
            Date now = Calendar.getInstance().getTime();

            // Stays null unless the filter is monthly and the shown period is today's calendar
            // month. For example, viewing month 3 copies only while today is in month 3 of that
            // same year.
            Ledger budget = null;
            // Monthly budgets: copy the previous month's budget into the current month
            if (granularity == 2 && DateUtils.getMonth(now) + 1 == this.month && DateUtils.getYear(now) == this.year) {
                // Steps back one month from the shown date; the +1 turns DateUtils.getMonth's
                // 0-based month into the stored 1-12 month, so viewing month 1 looks up month 12.
                Date date2 = DateUtils.addMonths(-1, date);
                int previousYear = DateUtils.getYear(date2);
                int previousMonth = DateUtils.getMonth(date2) + 1;
                BudgetDao budgetDao = (BudgetDao) settingsViewModel.dataSource.primary;
                // Six parameters: year, month, account and then two flags. Binding 0 to both flags
                // makes the recurrence clause match only rows whose PresupuestoEsRecurrente is 0.
                H0.r query = H0.r.r(6,
                        "SELECT p.*,PresupuestoCuenta as PresupuestoCuentaId, m.MonedaSimbolo as PresupuestoMonedaSimbolo,cuenta.CuentaDescripcion as PresupuestoCuentaDescripcion, cuenta.CuentaIcono as PresupuestoCuentaIcono,cuenta.CuentaColor as PresupuestoCuentaColor, cuenta.CuentaColorLight as PresupuestoCuentaColorLight,cuenta.CuentaIconoIsColorful as PresupuestoCuentaIsColorful, cuenta.CuentaFSId as PresupuestoCuentaFSId FROM Presupuesto p INNER JOIN Cuenta cuenta ON cuenta.CuentaId = p.PresupuestoCuenta INNER JOIN Moneda m ON cuenta.CuentaMonedaId = m.MonedaId WHERE PresupuestoAnio = ? AND PresupuesotMes = ? AND PresupuestoCuenta = ? AND (PresupuestoGranularidad = 2) AND (PresupuestoEsRecurrente = ? OR ? = 1 ) LIMIT ?");
                query.v(1, previousYear);
                query.v(2, previousMonth);
                query.v(3, accountId);
                query.v(4, 0L);
                query.v(5, 0L);
                // Up to 100 rows are read, but only the first is used below.
                query.v(6, 100);
                H0.p_2 database = (H0.p_2) budgetDao.database;
                database.b();
                Cursor cursor = a.a_2.q(database, query, false);
                ArrayList<Ledger> budgets;
                try {
                    // Columns are found by name, including the aliases that the SELECT gives to
                    // the joined account and currency fields.
                    int idColumn = Y5.b_2.l(cursor, "PresupuestoId");
                    int fsIdColumn = Y5.b_2.l(cursor, "PresupuestoFSId");
                    int descriptionColumn = Y5.b_2.l(cursor, "PresupuestoDescripcion");
                    int creationDateColumn = Y5.b_2.l(cursor, "PresupuestoFechaCreacion");
                    int granularityColumn = Y5.b_2.l(cursor, "PresupuestoGranularidad");
                    int startDateColumn = Y5.b_2.l(cursor, "PresupuestoFechaInicio");
                    int endDateColumn = Y5.b_2.l(cursor, "PresupuestoFechaFin");
                    int amountColumn = Y5.b_2.l(cursor, "PresupuestoMonto");
                    int yearColumn = Y5.b_2.l(cursor, "PresupuestoAnio");
                    int monthColumn = Y5.b_2.l(cursor, "PresupuesotMes");
                    int stateColumn = Y5.b_2.l(cursor, "PresupuestoEstado");
                    int updatedDateColumn = Y5.b_2.l(cursor, "PresupuestoFechaActualizado");
                    int recurringColumn = Y5.b_2.l(cursor, "PresupuestoEsRecurrente");
                    int accountIdColumn = Y5.b_2.l(cursor, "PresupuestoCuentaId");
                    int symbolColumn = Y5.b_2.l(cursor, "PresupuestoMonedaSimbolo");
                    int accountDescriptionColumn = Y5.b_2.l(cursor, "PresupuestoCuentaDescripcion");
                    int accountIconColumn = Y5.b_2.l(cursor, "PresupuestoCuentaIcono");
                    int accountColorColumn = Y5.b_2.l(cursor, "PresupuestoCuentaColor");
                    int accountColorLightColumn = Y5.b_2.l(cursor, "PresupuestoCuentaColorLight");
                    int accountColorfulColumn = Y5.b_2.l(cursor, "PresupuestoCuentaIsColorful");
                    int accountFsIdColumn = Y5.b_2.l(cursor, "PresupuestoCuentaFSId");
                    budgets = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        Ledger previous = new Ledger();
                        previous.id = cursor.getInt(idColumn);
                        previous.fsId = cursor.isNull(fsIdColumn) ? null : cursor.getString(fsIdColumn);
                        previous.description = cursor.isNull(descriptionColumn) ? null : cursor.getString(descriptionColumn);
                        // Nullable timestamps and the amount text go through TypeConverters, and
                        // integer flags become booleans by != 0.
                        previous.creationDate = TypeConverters.toDate(cursor.isNull(creationDateColumn) ? null : Long.valueOf(cursor.getLong(creationDateColumn)));
                        previous.granularity = cursor.getInt(granularityColumn);
                        previous.startDate = TypeConverters.toDate(cursor.isNull(startDateColumn) ? null : Long.valueOf(cursor.getLong(startDateColumn)));
                        previous.endDate = TypeConverters.toDate(cursor.isNull(endDateColumn) ? null : Long.valueOf(cursor.getLong(endDateColumn)));
                        previous.amount = TypeConverters.toBigDecimal(cursor.isNull(amountColumn) ? null : cursor.getString(amountColumn));
                        previous.year = cursor.getInt(yearColumn);
                        previous.month = cursor.getInt(monthColumn);
                        previous.state = cursor.getInt(stateColumn);
                        previous.updatedDate = TypeConverters.toDate(cursor.isNull(updatedDateColumn) ? null : Long.valueOf(cursor.getLong(updatedDateColumn)));
                        previous.recurring = cursor.getInt(recurringColumn) != 0;
                        previous.accountId = cursor.getInt(accountIdColumn);
                        previous.accountSymbol = cursor.isNull(symbolColumn) ? null : cursor.getString(symbolColumn);
                        previous.accountDescription = cursor.isNull(accountDescriptionColumn) ? null : cursor.getString(accountDescriptionColumn);
                        previous.accountIcon = cursor.isNull(accountIconColumn) ? null : cursor.getString(accountIconColumn);
                        previous.accountColor = cursor.isNull(accountColorColumn) ? null : cursor.getString(accountColorColumn);
                        previous.accountColorLight = cursor.isNull(accountColorLightColumn) ? null : cursor.getString(accountColorLightColumn);
                        previous.accountIconColorful = cursor.getInt(accountColorfulColumn) != 0;
                        previous.accountFsId = cursor.isNull(accountFsIdColumn) ? null : cursor.getString(accountFsIdColumn);
                        budgets.add(previous);
                    }
                } finally {
                    // Runs on every path, including a row that fails to map, so the cursor is
                    // closed and the query released either way.
                    cursor.close();
                    query.release();
                }
                // The previous budget serves only as a template: its groups and currency symbol
                // are carried over, but its amount, dates and id are not.
                Ledger budgetCopyById = budgets.isEmpty() ? null : budgets.get(0);
                if (budgetCopyById != null) {
                    // The copy starts on the first day of the shown month, has an empty
                    // description and gets no end date here.
                    Date startDate = DateUtils.firstDayOfMonth(month, year);
                    budget = new Ledger();
                    budget.description = "";
                    budget.creationDate = now;
                    budget.granularity = granularity;
                    budget.startDate = startDate;
                    budget.accountId = accountId;
                    budget.month = month;
                    budget.year = year;
                    budget.amount = amount;

                    // Groups are read by the previous budget's id, so they describe the old
                    // budget's items and icons before anything is written.
                    ArrayList<Portfolio> groupsByBudgetId = budgetDao.findGroupsByBudgetId(budgetCopyById.id);
                    BudgetHelper.resolveIconResources(settingsViewModel.getApplication(), groupsByBudgetId);

                    // The new row's id ties each group to the new budget; it is narrowed from long
                    // to int.
                    int insertBudget = (int) budgetDao.insert(new GoalSnapshot(budget));
                    for (Portfolio o : groupsByBudgetId) {
                        BudgetSummary dataQuery = new BudgetSummary(insertBudget, o.budgetAmount, o.description);
                        // Groups with neither subcategories nor payees are skipped, so an empty
                        // group is not carried into the new month.
                        if (o.subcategories.size() > 0 || o.payees.size() > 0) {

                            // Each kept group becomes a new group row whose id links its items. A
                            // subcategory item carries a null payee, and a payee item carries a
                            // null subcategory.
                            int insertGroup = (int) ((BudgetItemDao) settingsViewModel.dataSource.secondary).insertItem(dataQuery);
                            BudgetItemQueryDao itemDao = (BudgetItemQueryDao) settingsViewModel.dataSource.tertiary;

                            for (SubCategoryEntity subcategory : o.subcategories) {
                                itemDao.insertItem(new BudgetItemRef(insertGroup, subcategory.id, null));
                            }

                            for (Payee payee : o.payees) {
                                itemDao.insertItem(new BudgetItemRef(insertGroup, null, payee.id));
                            }
                        }
                    }
                    // The id is set only after the groups are written, so the totals below run
                    // against the stored budget's id.
                    budget.id = insertBudget;
                    BudgetHelper.calculateTotals(context, groupsByBudgetId, list, budget, null, false, false);
                    // The currency symbol comes from the previous budget's joined currency,
                    // because the new Ledger was never read back from the database.
                    budget.currencySymbol = budgetCopyById.accountSymbol;
                }
            }
            // Totals are taken from budget.items and the same movement list before the budget is
            // handed to showBudgetList.
            if (budget != null) {
                BudgetHelper.calculateTotals(view.getContext(), budget.items, list, budget, null, false, false);
                budgetListFragment.showBudgetList(view, budget);
            } else {
                budgetListFragment.showEmptyState(view);
            }
        }
    }

}
