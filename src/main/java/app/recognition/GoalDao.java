/*
 * Reads and writes the Objetivo, Cuenta and SubCategoria tables and, under other constructors,
 * sets page accessibility actions on a ViewPager2 or hands runnables to an executor. Which
 * constructor ran decides what the four Object fields hold, and so which methods can work. With a
 * FinanzasDataBase they hold the database and its statement adapters, used by insertGoal,
 * updateGoal, findByFsId and the two load methods. With a ViewPager2 they hold the pager and two
 * page commands, used by setAccessibility and setAccessibilityActions. With an ExecutorService
 * they hold a main-looper Handler and objects built around the service. GoalQueryTask passes the
 * ids from its goal rows to loadAccounts and loadSubCategories, then reads the results back from
 * the same v.h_2 objects.
 */
package app.recognition;

import E3.G2_2;
import E3.P2_2;

import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;

import app.dates.FileExportUtils;
import app.util.AccountInsertAdapter;
import app.util.AccountDeleteAdapter;
import app.util.ResourceHolder;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class GoalDao implements i1.a_2 {
    public final Object insertAdapter;
    public Object updateAdapter;
    public final Object deleteAdapter;
    public final Object database;

    /**
     * Stores a Handler on the main looper in updateAdapter and wraps the service twice: database
     * gets an H0.y_2 built on it, and insertAdapter gets a SerialExecutorImpl built on that
     * object. The cast to Executor therefore relies on H0.y_2 being one.
     */
    public GoalDao(ExecutorService service) {
        this.updateAdapter = new Handler(Looper.getMainLooper());
        this.deleteAdapter = new M.i_2(this, 4);
        this.database = new H0.y_2(service);
        this.insertAdapter = new androidx.work.impl.utils.SerialExecutorImpl((Executor) this.database);
    }

    /**
     * Queries Cuenta for the ids in accountsById and hands each Account back through
     * accountsById.k under its id, so the method returns nothing. Above 999 ids the work goes to
     * recursiveFetchLongSparseArray instead, and no SQL is built here.
     */
    public void loadAccounts(v.h_2 accountsById) {
        if (accountsById.i()) {
            return;
        }
        // Every id takes one bound parameter, so more than 999 ids go to RelationBatchFetcher
        // (kind 1 here) instead of one IN list. 999 is SQLite's long-standing default cap on host
        // parameters.
        if (accountsById.m() > 999) {
            androidx.room.util.RelationUtil.recursiveFetchLongSparseArray(accountsById, false, new ActionHandler(this, 1));
            return;
        }
        // The literal opens the IN list, and A_2.c gets the builder and the id count before the
        // closing parenthesis is added. H0.r.r then gets the same count iM2 that the binding loop
        // below reaches, so the two must stay equal.
        StringBuilder builderA = x.f_2.a("SELECT `CuentaId`,`CuentaNombre`,`CuentaDescripcion`,`CuentaMonedaSimbolo`,`CuentaMonedaId`,`CuentaSaldoInicial`,`CuentaSaldoIni`,`CuentaIconoIsColorful`,`CuentaIcono`,`CuentaColor`,`CuentaColorLight`,`CuentaEsTarjeta`,`CuentaFechaCierre`,`CuentaFechaPago`,`CuentaCuentaPagoId`,`CuentaTipoCambioId`,`CuentaLimiteCredito`,`CuentaPagoAutomatico`,`CuentaTarjetaCreacion`,`CuentaFSId`,`CuentaEstado`,`CuentaOrden`,`CuentaOcultarSaldo` FROM `Cuenta` WHERE `CuentaId` IN (");
        int iM2 = accountsById.m();
        androidx.work.A_2.c(builderA, iM2);
        builderA.append(")");
        H0.r roomSqlQueryR = H0.r.r(iM2, builderA.toString());
        // i runs one ahead of i2. The value at position 0 goes with parameter 1, and the one at
        // position iM2 - 1 goes with parameter iM2.
        int i = 1;
        for (int i2 = 0; i2 < accountsById.m(); i2++) {
            roomSqlQueryR.v(i, accountsById.j(i2));
            i++;
        }
        Cursor cursorQueryCursor = a.a_2.q((H0.p_2) this.database, roomSqlQueryR, false);
        try {
            // When k gives -1 for CuentaId, the method returns without reading any row, and the
            // finally block still closes the cursor.
            int iFindColumnIndex = Y5.b_2.k(cursorQueryCursor, "CuentaId");
            if (iFindColumnIndex == -1) {
                return;
            }
            while (cursorQueryCursor.moveToNext()) {
                long j = cursorQueryCursor.getLong(iFindColumnIndex);
                // Rows for which h(j) is negative are skipped and produce no Account.
                if (accountsById.h(j) >= 0) {
                    // columns are read by their position in the SELECT above
                    Account item = new Account();
                    item.id = cursorQueryCursor.getInt(0);
                    item.name = cursorQueryCursor.isNull(1) ? null : cursorQueryCursor.getString(1);
                    item.description = cursorQueryCursor.isNull(2) ? null : cursorQueryCursor.getString(2);
                    item.currencySymbol = cursorQueryCursor.isNull(3) ? null : cursorQueryCursor.getString(3);
                    item.currencyId = cursorQueryCursor.getInt(4);
                    // Column 5 (CuentaSaldoInicial) is read as a float into one field. Column 6
                    // (CuentaSaldoIni) is read as text and goes through
                    // FileExportUtils.toBigDecimal into a separate field, and a NULL there passes
                    // null to that helper.
                    item.CuentaSaldoInicial = cursorQueryCursor.getFloat(5);
                    item.initialBalanceAmount = FileExportUtils.toBigDecimal(cursorQueryCursor.isNull(6) ? null : cursorQueryCursor.getString(6));
                    // These flags are read without a null check, and any nonzero int counts as
                    // true: 0 gives false, while 1 or 2 give true.
                    item.iconIsColorful = cursorQueryCursor.getInt(7) != 0;
                    item.icon = cursorQueryCursor.isNull(8) ? null : cursorQueryCursor.getString(8);
                    item.color = cursorQueryCursor.isNull(9) ? null : cursorQueryCursor.getString(9);
                    item.colorLight = cursorQueryCursor.isNull(10) ? null : cursorQueryCursor.getString(10);
                    // This flag can be null. NULL in CuentaEsTarjeta leaves isCard null, 0 gives
                    // FALSE and any other value gives TRUE. autoPayment below, from
                    // CuentaPagoAutomatico, follows the same three-way rule.
                    Integer numValueOf = cursorQueryCursor.isNull(11) ? null : Integer.valueOf(cursorQueryCursor.getInt(11));
                    item.isCard = numValueOf == null ? null : Boolean.valueOf(numValueOf.intValue() != 0);
                    item.closingDay = cursorQueryCursor.isNull(12) ? null : Integer.valueOf(cursorQueryCursor.getInt(12));
                    item.paymentDay = cursorQueryCursor.isNull(13) ? null : Integer.valueOf(cursorQueryCursor.getInt(13));
                    item.paymentAccountId = cursorQueryCursor.isNull(14) ? null : Integer.valueOf(cursorQueryCursor.getInt(14));
                    item.exchangeRateId = cursorQueryCursor.isNull(15) ? null : Integer.valueOf(cursorQueryCursor.getInt(15));
                    item.creditLimit = FileExportUtils.toBigDecimal(cursorQueryCursor.isNull(16) ? null : cursorQueryCursor.getString(16));
                    Integer numValueOf2 = cursorQueryCursor.isNull(17) ? null : Integer.valueOf(cursorQueryCursor.getInt(17));
                    item.autoPayment = numValueOf2 == null ? null : Boolean.valueOf(numValueOf2.intValue() != 0);
                    // CuentaTarjetaCreacion is read as a long and converted by
                    // FileExportUtils.longToDate, and a NULL passes null to that helper.
                    item.cardCreationDate = FileExportUtils.longToDate(cursorQueryCursor.isNull(18) ? null : Long.valueOf(cursorQueryCursor.getLong(18)));
                    item.fsId = cursorQueryCursor.isNull(19) ? null : cursorQueryCursor.getString(19);
                    // CuentaEstado, CuentaOrden and CuentaOcultarSaldo, like CuentaId and
                    // CuentaMonedaId above, are read without an isNull check.
                    item.status = cursorQueryCursor.getInt(20);
                    item.order = cursorQueryCursor.getInt(21);
                    item.hideBalance = cursorQueryCursor.getInt(22) != 0;
                    accountsById.k(j, item);
                }
            }
        } finally {
            cursorQueryCursor.close();
        }
    }

    /**
     * Follows the same steps as loadAccounts for SubCategoria. Above 999 ids it uses ActionHandler
     * kind 0. Otherwise it runs one IN query over eleven columns read by position, and each
     * SubCategoryItem goes back into subCategoriesById under its id.
     */
    public void loadSubCategories(v.h_2 subCategoriesById) {
        if (subCategoriesById.i()) {
            return;
        }
        if (subCategoriesById.m() > 999) {
            androidx.room.util.RelationUtil.recursiveFetchLongSparseArray(subCategoriesById, false, new ActionHandler(this, 0));
            return;
        }
        StringBuilder builderA = x.f_2.a("SELECT `SubCategoriaId`,`SubCategoriaNombre`,`SubCategoriaDescripcion`,`SubCategoriaIcono`,`SubCategoriaIconIsColorful`,`SubCategoriaColor`,`SubCategoriaColorLight`,`SubCategoriaCategoriaId`,`SubCategoriaFSId`,`SubCategoriaEstado`,`SubCategoriaExclude` FROM `SubCategoria` WHERE `SubCategoriaId` IN (");
        int iM = subCategoriesById.m();
        androidx.work.A_2.c(builderA, iM);
        builderA.append(")");
        H0.r roomSqlQueryR = H0.r.r(iM, builderA.toString());
        int i = 1;
        for (int i2 = 0; i2 < subCategoriesById.m(); i2++) {
            roomSqlQueryR.v(i, subCategoriesById.j(i2));
            i++;
        }
        Cursor cursorQueryCursor = a.a_2.q((H0.p_2) this.database, roomSqlQueryR, false);
        try {
            int iFindColumnIndex = Y5.b_2.k(cursorQueryCursor, "SubCategoriaId");
            if (iFindColumnIndex == -1) {
                return;
            }
            while (cursorQueryCursor.moveToNext()) {
                long j = cursorQueryCursor.getLong(iFindColumnIndex);
                if (subCategoriesById.h(j) >= 0) {
                    SubCategoryItem item = new SubCategoryItem();
                    item.id = cursorQueryCursor.getInt(0);
                    item.name = cursorQueryCursor.isNull(1) ? null : cursorQueryCursor.getString(1);
                    item.description = cursorQueryCursor.isNull(2) ? null : cursorQueryCursor.getString(2);
                    item.icon = cursorQueryCursor.isNull(3) ? null : cursorQueryCursor.getString(3);
                    // Here icon comes before the colourful flag, the reverse of Cuenta's order.
                    // Positions 3 and 4 must therefore stay in step with this SELECT and not with
                    // the one in loadAccounts.
                    item.iconIsColorful = cursorQueryCursor.getInt(4) != 0;
                    item.color = cursorQueryCursor.isNull(5) ? null : cursorQueryCursor.getString(5);
                    item.colorLight = cursorQueryCursor.isNull(6) ? null : cursorQueryCursor.getString(6);
                    item.categoryId = cursorQueryCursor.getInt(7);
                    item.fsId = cursorQueryCursor.isNull(8) ? null : cursorQueryCursor.getString(8);
                    item.status = cursorQueryCursor.getInt(9);
                    // SubCategoriaExclude becomes true for any nonzero value, and it is read with
                    // no null check.
                    item.exclude = cursorQueryCursor.getInt(10) != 0;
                    subCategoriesById.k(j, item);
                }
            }
        } finally {
            cursorQueryCursor.close();
        }
    }

    /**
     * Casts database to H0.y_2, the type the ExecutorService constructor stores there, and passes
     * runnable to its execute unchanged.
     */
    public void execute2(Runnable runnable) {
        ((H0.y_2) this.database).execute(runnable);
    }

    /**
     * Passes scheduledMovement to i of the AccountInsertAdapter built with 21, and returns the
     * long it yields. c() runs before the try, so j() in the finally follows it on every exit. n()
     * is reached only when i returns normally, so an exception goes straight to j().
     */
    public long insertGoal(ScheduledMovement scheduledMovement) {
        H0.p_2 finanzasDataBase = (H0.p_2) this.database;
        finanzasDataBase.b();
        finanzasDataBase.c();
        try {
            long jI = ((AccountInsertAdapter) this.insertAdapter).i(scheduledMovement);
            finanzasDataBase.n();
            return jI;
        } finally {
            finanzasDataBase.j();
        }
    }

    /**
     * Takes the RecyclerView out of accessibility (2 is IMPORTANT_FOR_ACCESSIBILITY_NO) and
     * replaces updateAdapter with a new U0.e_2 bound to this. It then raises the pager from auto
     * (0) to yes (1), while a pager already set to another value keeps that value. deleteAdapter
     * must hold the pager given to the ViewPager2 constructor.
     */
    public void setAccessibility(androidx.recyclerview.widget.RecyclerView view) {
        view.setImportantForAccessibility(2);
        this.updateAdapter = new U0.e_2(this, 1);
        View viewPager2 = (ViewPager2) this.deleteAdapter;
        if (viewPager2.getImportantForAccessibility() == 0) {
            viewPager2.setImportantForAccessibility(1);
        }
    }

    /**
     * Passes scheduledMovement to f of deleteAdapter, which the FinanzasDataBase constructor fills
     * with the AccountDeleteAdapter built with 24. The one built with 23 sits in updateAdapter and
     * is not used here. The c()/n()/j() order matches insertGoal: j() always runs, and n() runs
     * only after f returns.
     */
    public void updateGoal(ScheduledMovement scheduledMovement) {
        H0.p_2 finanzasDataBase = (H0.p_2) this.database;
        finanzasDataBase.b();
        finanzasDataBase.c();
        try {
            ((AccountDeleteAdapter) this.deleteAdapter).f(scheduledMovement);
            finanzasDataBase.n();
        } finally {
            finanzasDataBase.j();
        }
    }

    /**
     * All four page action ids go through l and i on every call, before the early returns. When
     * the pager has no adapter, has no items, or user input is disabled, no page action is added
     * afterwards.
     */
    public void setAccessibilityActions() {
        // i starts as PageLeft, the previous-page action for a left-to-right horizontal pager, and
        // is switched below only for right-to-left layouts.
        int i = android.R.id.accessibilityActionPageLeft;
        ViewPager2 viewPager2 = (ViewPager2) this.deleteAdapter;
        androidx.core.view.f0_2.l(android.R.id.accessibilityActionPageLeft, viewPager2);
        // i2 later serves as the right-to-left flag, where 0 means left-to-right.
        int i2 = 0;
        androidx.core.view.f0_2.i(0, viewPager2);
        androidx.core.view.f0_2.l(android.R.id.accessibilityActionPageRight, viewPager2);
        androidx.core.view.f0_2.i(0, viewPager2);
        androidx.core.view.f0_2.l(android.R.id.accessibilityActionPageUp, viewPager2);
        androidx.core.view.f0_2.i(0, viewPager2);
        androidx.core.view.f0_2.l(android.R.id.accessibilityActionPageDown, viewPager2);
        androidx.core.view.f0_2.i(0, viewPager2);
        if (viewPager2.getAdapter() == null) {
            return;
        }
        int itemCount = viewPager2.getAdapter().getItemCount();
        if (itemCount == 0) {
            return;
        }
        if (!viewPager2.isUserInputEnabled()) {
            return;
        }
        // Both commands come from the ViewPager2 constructor. database holds the C5.y_2 bound to
        // next page, and insertAdapter holds the ResourceHolder bound to previous page.
        // Orientation 0 is horizontal, and any other value takes the vertical branch.
        int orientation = viewPager2.getOrientation();
        ResourceHolder previousPageCommand = (ResourceHolder) this.insertAdapter;
        C5.y_2 nextPageCommand = (C5.y_2) this.database;
        if (orientation == 0) {
            // in right-to-left layouts the horizontal page actions are swapped
            if (viewPager2.getLayoutDirection() == 1) {
                i2 = 1;
            }
            // In a left-to-right layout, next goes on PageRight and previous on PageLeft. In a
            // right-to-left layout (i2 = 1), next goes on PageLeft and previous on PageRight.
            int i3 = i2 != 0 ? android.R.id.accessibilityActionPageLeft : android.R.id.accessibilityActionPageRight;
            if (i2 != 0) {
                i = android.R.id.accessibilityActionPageRight;
            }
            // Next is offered only while the current item is below the last index, and previous
            // only while it is above 0. With 3 items, item 0 offers next only and item 2 previous
            // only.
            if (viewPager2.getCurrentItem() < itemCount - 1) {
                androidx.core.view.f0_2.m(viewPager2, new Q.h_2(i3, null), null, nextPageCommand);
            }
            if (viewPager2.getCurrentItem() > 0) {
                androidx.core.view.f0_2.m(viewPager2, new Q.h_2(i, null), null, previousPageCommand);
            }
        } else {
            // Vertical pagers use PageDown for next and PageUp for previous, whatever the layout
            // direction.
            if (viewPager2.getCurrentItem() < itemCount - 1) {
                androidx.core.view.f0_2.m(viewPager2, new Q.h_2(android.R.id.accessibilityActionPageDown, null), null, nextPageCommand);
            }
            if (viewPager2.getCurrentItem() > 0) {
                androidx.core.view.f0_2.m(viewPager2, new Q.h_2(android.R.id.accessibilityActionPageUp, null), null, previousPageCommand);
            }
        }
    }

    /**
     * Sets the pager and builds both page commands bound to this. updateAdapter stays null until
     * setAccessibility assigns it.
     */
    public GoalDao(ViewPager2 viewPager2) {
        this.deleteAdapter = viewPager2;
        this.database = new C5.y_2(this, 18);
        this.insertAdapter = new ResourceHolder(this, 14);
    }

    /**
     * Keeps the database and builds the three adapters on it with 21, 23 and 24. insertGoal and
     * updateGoal use the first and the last of these.
     */
    public GoalDao(FinanzasDataBase finanzasDataBase) {
        this.database = finanzasDataBase;
        this.insertAdapter = new AccountInsertAdapter(finanzasDataBase, 21);
        this.updateAdapter = new AccountDeleteAdapter(finanzasDataBase, 23);
        this.deleteAdapter = new AccountDeleteAdapter(finanzasDataBase, 24);
        new MutationStatement(finanzasDataBase, 28);
    }

    /**
     * Gives each adapter field its own G2_2.r() result and keeps source as database.
     */
    public GoalDao(P2_2 source) {
        this.insertAdapter = G2_2.r();
        this.updateAdapter = G2_2.r();
        this.deleteAdapter = G2_2.r();
        this.database = source;
    }

    /**
     * The goal whose ObjetivoFSId equals fsId, or null when none has it (a null fsId matches
     * nothing). Used when saving downloaded objetivos documents (com.google.firebase.firestore.core
     * e_2 kind 1) to choose between update and insert. Needs the FinanzasDataBase constructor.
     */
    public ScheduledMovement findByFsId(String fsId) {
        // The statement has one parameter: a null fsId is bound with H, and any other value with
        // j. LIMIT 1 means at most one row ever reaches the cursor.
        H0.r query = H0.r.r(1, "SELECT * FROM Objetivo WHERE ObjetivoFSId = ? LIMIT 1");
        if (fsId == null) {
            query.H(1);
        } else {
            query.j(1, fsId);
        }
        H0.p_2 db = (H0.p_2) this.database;
        // Only b() precedes the query; unlike insertGoal and updateGoal, there is no c()/n()/j()
        // sequence around it.
        db.b();
        Cursor cursor = a.a_2.q(db, query, false);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ScheduledMovement goal = new ScheduledMovement();
            // Columns are found by name with l, so their order in the table does not matter. Field
            // names do not match the columns: ObjetivoDescripcion goes to category, ObjetivoCuenta
            // to repeatCount, ObjetivoSubCategoria to repeatInterval and ObjetivoFSId to notes.
            // GoalQueryTask uses the same mapping, so change both together.
            goal.id = cursor.getInt(Y5.b_2.l(cursor, "ObjetivoId"));
            int column = Y5.b_2.l(cursor, "ObjetivoTitulo");
            goal.title = cursor.isNull(column) ? null : cursor.getString(column);
            column = Y5.b_2.l(cursor, "ObjetivoDescripcion");
            goal.category = cursor.isNull(column) ? null : cursor.getString(column);
            column = Y5.b_2.l(cursor, "ObjetivoFechaCreacion");
            goal.startDate = FileExportUtils.longToDate(cursor.isNull(column) ? null : Long.valueOf(cursor.getLong(column)));
            column = Y5.b_2.l(cursor, "ObjetivoFechaDeseada");
            goal.endDate = FileExportUtils.longToDate(cursor.isNull(column) ? null : Long.valueOf(cursor.getLong(column)));
            column = Y5.b_2.l(cursor, "ObjetivoCuenta");
            goal.repeatCount = cursor.isNull(column) ? null : Integer.valueOf(cursor.getInt(column));
            column = Y5.b_2.l(cursor, "ObjetivoSubCategoria");
            goal.repeatInterval = cursor.isNull(column) ? null : Integer.valueOf(cursor.getInt(column));
            column = Y5.b_2.l(cursor, "ObjetivoFSId");
            goal.notes = cursor.isNull(column) ? null : cursor.getString(column);
            // ObjetivoEstado is read into type without a null check.
            goal.type = cursor.getInt(Y5.b_2.l(cursor, "ObjetivoEstado"));
            column = Y5.b_2.l(cursor, "ObjetivoFechaActualizado");
            goal.nextDate = FileExportUtils.longToDate(cursor.isNull(column) ? null : Long.valueOf(cursor.getLong(column)));
            column = Y5.b_2.l(cursor, "ObjetivoImporteObjetivo");
            // Both Importe columns are read as text and go through FileExportUtils.toBigDecimal,
            // ObjetivoImporteObjetivo into amount and ObjetivoImporteAhorrado into limit.
            goal.amount = FileExportUtils.toBigDecimal(cursor.isNull(column) ? null : cursor.getString(column));
            column = Y5.b_2.l(cursor, "ObjetivoImporteAhorrado");
            goal.limit = FileExportUtils.toBigDecimal(cursor.isNull(column) ? null : cursor.getString(column));
            column = Y5.b_2.l(cursor, "ObjetivoIcono");
            goal.currency = cursor.isNull(column) ? null : cursor.getString(column);
            column = Y5.b_2.l(cursor, "ObjetivoColor");
            goal.status = cursor.isNull(column) ? null : cursor.getString(column);
            return goal;
        } finally {
            // The cursor is closed and the query released on every exit, including the null return
            // when no row matches.
            cursor.close();
            query.release();
        }
    }
}
