/*
 * Shows a balance and a period total for a list of accounts stored per widget, with buttons to add
 * an expense, income or transfer and an area that opens the app. onUpdate reads each widget's
 * settings from the "MisFinanzasPref" preferences: the account list, the mixed-currency flag, the
 * background and text colour names, and the period mode. It turns the colour names into resource
 * ids, applies the width rule, and passes everything to populateViews. populateViews loads the
 * accounts through Room and fills the RemoteViews in place. applyWidthVisibility is shared with
 * the resize callback, so both paths hide or show the same button.
 */
package com.pelvabex.sylara.Widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.session.a_2;
import android.view.View;
import android.widget.RemoteViews;

import androidx.appcompat.view.menu.e_2;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;

import com.pelvabex.sylara.Actividades.ActivityAgregarMovimiento;
import com.pelvabex.sylara.Actividades.ActivityAgregarTransferencia;
import com.pelvabex.sylara.Actividades.ActivityLoadData;
import com.pelvabex.sylara.Auxiliares.ContextoAplicacion;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import app.ui.AppHelpers;

import app.dates.DateUtils;
import app.dates.FileExportUtils;
import app.dates.SylaraUtils;

import app.helpers.AppUtils;

import app.recognition.Account;
import app.recognition.AccountDao;

import app.sylara.imports.MovementUtils;

import finance.AppSettings;
import finance.Transaction2;

public class WidgetAddTransactions extends AppWidgetProvider {

    /**
     * Fills the views passed in and does not push them; the caller must call updateAppWidget
     * afterwards. The database queries run synchronously on the calling thread. Both colour
     * arguments are colour resource ids. widgetPeriodoConsulta selects the period total: 0 sums
     * expenses, 1 sums income, and any other value sums every movement.
     */
    public static void populateViews(Context context, int[] cuentas_ids, int appWidgetId, RemoteViews views, boolean mostrarTodoGlobal, int widgetColorId, int widgetTextoColorId, int widgetPeriodoConsulta) {
        FinanzasDataBase db = FinanzasDataBase.getInstance(context);
        AccountDao cuentaDao = db.getCuentaDao();

        // Load the widget's accounts by id
        StringBuilder sqlBuilder = new StringBuilder();
        // Builds the IN list with one placeholder per id. For ids [3, 8] the SQL becomes "SELECT *
        // FROM Cuenta WHERE CuentaId IN (?,?)".
        sqlBuilder.append("SELECT * FROM Cuenta WHERE CuentaId IN (");
        int argCount;
        // A null list still gets one placeholder, bound to NULL below, so the SQL stays valid; IN
        // (NULL) matches no row.
        if (cuentas_ids == null) {
            argCount = 1;
        } else {
            argCount = cuentas_ids.length;
        }
        StringUtil.appendPlaceholders(sqlBuilder, argCount);
        // acquire takes a query object from Room's pool, and the finally block returns it with
        // release.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sqlBuilder.append(")").toString(), argCount);
        if (cuentas_ids == null) {
            query.bindNull(1);
        } else {
            int argIndex = 1;
            // SQLite binding is 1-based, so the first id goes to index 1.
            for (int cuentaId : cuentas_ids) {
                query.bindLong(argIndex, cuentaId);
                argIndex++;
            }
        }
        RoomDatabase roomDatabase = (RoomDatabase) cuentaDao.database;
        // This Room check guards against running the blocking query below inside a suspending
        // transaction.
        roomDatabase.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(roomDatabase, query, false);
        List<Account> cuentas;
        try {
            // Column indexes are looked up once, before the loop. A column that no longer exists
            // throws here, before any row is read.
            int idxCuentaId = CursorUtil.getColumnIndexOrThrow(cursor, "CuentaId");
            int idxCuentaNombre = CursorUtil.getColumnIndexOrThrow(cursor, "CuentaNombre");
            int idxCuentaDescripcion = CursorUtil.getColumnIndexOrThrow(cursor, "CuentaDescripcion");
            int idxCuentaMonedaSimbolo = CursorUtil.getColumnIndexOrThrow(cursor, "CuentaMonedaSimbolo");
            int idxCuentaMonedaId = CursorUtil.getColumnIndexOrThrow(cursor, "CuentaMonedaId");
            int idxCuentaSaldoInicial = CursorUtil.getColumnIndexOrThrow(cursor, "CuentaSaldoInicial");
            int idxCuentaSaldoIni = CursorUtil.getColumnIndexOrThrow(cursor, "CuentaSaldoIni");
            int idxCuentaIconoIsColorful = CursorUtil.getColumnIndexOrThrow(cursor, "CuentaIconoIsColorful");
            int idxCuentaIcono = CursorUtil.getColumnIndexOrThrow(cursor, "CuentaIcono");
            int idxCuentaColor = CursorUtil.getColumnIndexOrThrow(cursor, "CuentaColor");
            int idxCuentaColorLight = CursorUtil.getColumnIndexOrThrow(cursor, "CuentaColorLight");
            int idxCuentaEsTarjeta = CursorUtil.getColumnIndexOrThrow(cursor, "CuentaEsTarjeta");
            int idxCuentaFechaCierre = CursorUtil.getColumnIndexOrThrow(cursor, "CuentaFechaCierre");
            int idxCuentaFechaPago = CursorUtil.getColumnIndexOrThrow(cursor, "CuentaFechaPago");
            int idxCuentaCuentaPagoId = CursorUtil.getColumnIndexOrThrow(cursor, "CuentaCuentaPagoId");
            int idxCuentaTipoCambioId = CursorUtil.getColumnIndexOrThrow(cursor, "CuentaTipoCambioId");
            int idxCuentaLimiteCredito = CursorUtil.getColumnIndexOrThrow(cursor, "CuentaLimiteCredito");
            int idxCuentaPagoAutomatico = CursorUtil.getColumnIndexOrThrow(cursor, "CuentaPagoAutomatico");
            int idxCuentaTarjetaCreacion = CursorUtil.getColumnIndexOrThrow(cursor, "CuentaTarjetaCreacion");
            int idxCuentaFSId = CursorUtil.getColumnIndexOrThrow(cursor, "CuentaFSId");
            int idxCuentaEstado = CursorUtil.getColumnIndexOrThrow(cursor, "CuentaEstado");
            int idxCuentaOrden = CursorUtil.getColumnIndexOrThrow(cursor, "CuentaOrden");
            int idxCuentaOcultarSaldo = CursorUtil.getColumnIndexOrThrow(cursor, "CuentaOcultarSaldo");
            cuentas = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Account cuenta = new Account();
                cuenta.CuentaId = cursor.getInt(idxCuentaId);
                // Nullable text columns are checked with isNull first, so a NULL column becomes a
                // null field rather than a string.
                cuenta.CuentaNombre = cursor.isNull(idxCuentaNombre) ? null : cursor.getString(idxCuentaNombre);
                cuenta.CuentaDescripcion = cursor.isNull(idxCuentaDescripcion) ? null : cursor.getString(idxCuentaDescripcion);
                cuenta.CuentaMonedaSimbolo = cursor.isNull(idxCuentaMonedaSimbolo) ? null : cursor.getString(idxCuentaMonedaSimbolo);
                cuenta.CuentaMonedaId = cursor.getInt(idxCuentaMonedaId);
                cuenta.CuentaSaldoInicial = cursor.getFloat(idxCuentaSaldoInicial);
                // The money columns are stored as text and turned into BigDecimal.
                // CuentaSaldoInicial is read separately as a float.
                cuenta.CuentaSaldoIni = FileExportUtils.toBigDecimal(cursor.isNull(idxCuentaSaldoIni) ? null : cursor.getString(idxCuentaSaldoIni));
                cuenta.CuentaIconoIsColorful = cursor.getInt(idxCuentaIconoIsColorful) != 0;
                cuenta.CuentaIcono = cursor.isNull(idxCuentaIcono) ? null : cursor.getString(idxCuentaIcono);
                cuenta.CuentaColor = cursor.isNull(idxCuentaColor) ? null : cursor.getString(idxCuentaColor);
                cuenta.CuentaColorLight = cursor.isNull(idxCuentaColorLight) ? null : cursor.getString(idxCuentaColorLight);
                // Nullable flags keep three states: NULL stays null, 0 is false, and any other
                // value is true.
                Integer esTarjeta = cursor.isNull(idxCuentaEsTarjeta) ? null : cursor.getInt(idxCuentaEsTarjeta);
                cuenta.CuentaEsTarjeta = esTarjeta == null ? null : Boolean.valueOf(esTarjeta.intValue() != 0);
                cuenta.CuentaFechaCierre = cursor.isNull(idxCuentaFechaCierre) ? null : Integer.valueOf(cursor.getInt(idxCuentaFechaCierre));
                cuenta.CuentaFechaPago = cursor.isNull(idxCuentaFechaPago) ? null : cursor.getInt(idxCuentaFechaPago);
                cuenta.CuentaCuentaPagoId = cursor.isNull(idxCuentaCuentaPagoId) ? null : cursor.getInt(idxCuentaCuentaPagoId);
                cuenta.CuentaTipoCambioId = cursor.isNull(idxCuentaTipoCambioId) ? null : cursor.getInt(idxCuentaTipoCambioId);
                cuenta.CuentaLimiteCredito = FileExportUtils.toBigDecimal(cursor.isNull(idxCuentaLimiteCredito) ? null : cursor.getString(idxCuentaLimiteCredito));
                Integer pagoAutomatico = cursor.isNull(idxCuentaPagoAutomatico) ? null : cursor.getInt(idxCuentaPagoAutomatico);
                cuenta.CuentaPagoAutomatico = pagoAutomatico == null ? null : Boolean.valueOf(pagoAutomatico.intValue() != 0);
                // The creation timestamp is read as a long in milliseconds and converted only when
                // the column is not NULL.
                cuenta.CuentaTarjetaCreacion = FileExportUtils.fromTimestamp(cursor.isNull(idxCuentaTarjetaCreacion) ? null : cursor.getLong(idxCuentaTarjetaCreacion));
                cuenta.CuentaFSId = cursor.isNull(idxCuentaFSId) ? null : cursor.getString(idxCuentaFSId);
                cuenta.CuentaEstado = cursor.getInt(idxCuentaEstado);
                cuenta.CuentaOrden = cursor.getInt(idxCuentaOrden);
                cuenta.CuentaOcultarSaldo = cursor.getInt(idxCuentaOcultarSaldo) != 0;
                cuentas.add(cuenta);
            }
        } finally {
            // The cursor is closed and the query released even if a column lookup above throws.
            cursor.close();
            query.release();
        }

        // The row count falls short when a listed id has no account, or when an id is repeated,
        // because IN returns each row once; for example, [3, 3] yields one row. In that case an
        // error text is shown instead of the data.
        if (cuentas.size() != cuentas_ids.length) {
            views.setTextViewText(R.id.widget_add_transactions_label, context.getResources().getString(R.string.widget_cuentas_config_error_cuenta_unica));

            // A null PendingIntent removes the click handler from each of the three add buttons;
            // the launch area keeps whatever handler it already had.
            views.setOnClickPendingIntent(R.id.widget_add_transaction_egreso_app, null);
            views.setOnClickPendingIntent(R.id.widget_add_transaction_entradas_app, null);
            views.setOnClickPendingIntent(R.id.widget_add_transaction_transferencia_app, null);
        } else {
            // Stays null unless mostrarTodoGlobal is true, and is passed as null to the balance
            // and movement helpers in that case.
            HashMap cambiosMoneda = null;

            // Every button uses only the first account id, even when the widget lists several
            // accounts. Request codes 1 to 4 tell the buttons apart, and the widget id in the data
            // URI tells the widgets apart.
            Intent movimientoEgresoIntent = new Intent(context, ActivityAgregarMovimiento.class);
            // Expense and income use different extra keys, "MovimientoTipoEgreso" with -1 and
            // "MovimientoTipoIngreso" with 1, so the activity tells them apart by which key is
            // present.
            movimientoEgresoIntent.putExtra("MovimientoTipoEgreso", -1);
            movimientoEgresoIntent.putExtra("MovimientoCuentaId", cuentas_ids[0]);
            movimientoEgresoIntent.setData(Uri.withAppendedPath(Uri.parse("URI_SCHEME://widget/id/"), String.valueOf(appWidgetId)));
            PendingIntent widgetIntent1 = PendingIntent.getActivity(context, 1, movimientoEgresoIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            views.setOnClickPendingIntent(R.id.widget_add_transaction_egreso_app, widgetIntent1);

            Intent movimientoEntradaIntent = new Intent(context, ActivityAgregarMovimiento.class);
            movimientoEntradaIntent.putExtra("MovimientoTipoIngreso", 1);
            movimientoEntradaIntent.putExtra("MovimientoCuentaId", cuentas_ids[0]);
            movimientoEntradaIntent.setData(Uri.withAppendedPath(Uri.parse("URI_SCHEME://widget/id/"), String.valueOf(appWidgetId)));
            PendingIntent widgetIntent2 = PendingIntent.getActivity(context, 2, movimientoEntradaIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            views.setOnClickPendingIntent(R.id.widget_add_transaction_entradas_app, widgetIntent2);

            Intent transfernciaIntent = new Intent(context, ActivityAgregarTransferencia.class);
            // The transfer screen opens with the first account as its origin.
            transfernciaIntent.putExtra("CuentaOrigenIdParametro", cuentas_ids[0]);
            transfernciaIntent.setData(Uri.withAppendedPath(Uri.parse("URI_SCHEME://widget/id/"), String.valueOf(appWidgetId)));
            PendingIntent widgetIntent3 = PendingIntent.getActivity(context, 3, transfernciaIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            views.setOnClickPendingIntent(R.id.widget_add_transaction_transferencia_app, widgetIntent3);

            // The launch area opens ActivityLoadData with no extras.
            Intent loadDataIntent = new Intent(context, ActivityLoadData.class);
            loadDataIntent.setData(Uri.withAppendedPath(Uri.parse("URI_SCHEME://widget/id/"), String.valueOf(appWidgetId)));
            PendingIntent widgetIntent4 = PendingIntent.getActivity(context, 4, loadDataIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            views.setOnClickPendingIntent(R.id.widget_add_transactions_launch, widgetIntent4);

            final SharedPreferences prefs = context.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);

            String signo;

            // When the first id is 0, the balance, label, colours and period total are all
            // skipped, and the widget gets only its click handlers.
            if (cuentas_ids[0] != 0) {
                AppSettings moneda;
                Resources res = context.getResources();

                // The currency symbol and the label name both come from the first account.
                moneda = db.getCuentaDao().findWithCurrencyById(cuentas_ids[0]);

                if (mostrarTodoGlobal) {
                    cambiosMoneda = a_2.o(context, cuentas_ids);
                }
                // The balance covers every listed id, not only the first.
                BigDecimal balance = AppUtils.calculateAccountBalance(context, cuentas_ids, mostrarTodoGlobal, cambiosMoneda);
                signo = moneda.currencySymbol;
                String strBalance = SylaraUtils.formatAmount(balance);

                views.setTextViewText(R.id.widget_add_transactions_monto, strBalance + " " + signo);

                String nombreCuenta = moneda.name;

                // With several accounts the label becomes a count, for example three ids give "3 "
                // followed by the label_cuentas string.
                if (cuentas_ids.length > 1)
                    nombreCuenta = String.valueOf(cuentas_ids.length) + " " + res.getString(R.string.label_cuentas);

                views.setTextViewText(R.id.widget_add_transactions_label, nombreCuenta);

                views.setTextColor(R.id.widget_add_transactions_label, context.getResources().getColor(widgetTextoColorId));
                views.setTextColor(R.id.widget_add_transactions_monto, context.getResources().getColor(widgetTextoColorId));
                views.setTextColor(R.id.widget_add_transactions_monto_periodo_label, context.getResources().getColor(widgetTextoColorId));
                views.setTextColor(R.id.widget_add_transactions_monto_periodo, context.getResources().getColor(widgetTextoColorId));

                Calendar todayCal = Calendar.getInstance();
                Date today = todayCal.getTime();

                // The range runs from 00:00 on the period's first day up to, but not including,
                // 00:00 on the day after the period ends, so the whole last day is counted.
                Date fInicio = DateUtils.startOfDay(DateUtils.getPeriodStart(context, today));
                Date fFin = DateUtils.startOfDay(DateUtils.addDays(1, DateUtils.getPeriodEnd(context, today)));

                // Period total by movement type: -1 expenses, 1 income, otherwise 0
                Transaction2 totalPeriodo;
                // onUpdate's default of 2 falls through to the last branch. Each branch queries
                // one movement type, resolves the movements against the default currency id, and
                // sums them with the same type code.
                if (widgetPeriodoConsulta == 0) {
                    ArrayList movs = MovementUtils.queryMovements(context, cuentas_ids, fInicio, fFin, -1, false, false);
                    totalPeriodo = MovementUtils.sumMovements(-1, MovementUtils.resolveAll(AppHelpers.getDefaultCurrency(context, prefs).currencyId, context, cambiosMoneda, movs, mostrarTodoGlobal));
                } else if (widgetPeriodoConsulta == 1) {
                    ArrayList entradas = MovementUtils.queryMovements(context, cuentas_ids, fInicio, fFin, 1, false, false);
                    entradas = MovementUtils.resolveAll(AppHelpers.getDefaultCurrency(context, prefs).currencyId, context, cambiosMoneda, entradas, mostrarTodoGlobal);
                    totalPeriodo = MovementUtils.sumMovements(1, entradas);
                } else {
                    ArrayList movs = MovementUtils.queryMovements(context, cuentas_ids, fInicio, fFin, 0, false, false);
                    movs = MovementUtils.resolveAll(AppHelpers.getDefaultCurrency(context, prefs).currencyId, context, cambiosMoneda, movs, mostrarTodoGlobal);
                    totalPeriodo = MovementUtils.sumMovements(0, movs);
                }

                // The period total is shown with the first account's currency symbol, the same one
                // used for the balance.
                views.setTextViewText(R.id.widget_add_transactions_monto_periodo, SylaraUtils.formatAmount(totalPeriodo.amount) + " " + signo);

                // Sets the root container's background to the widget's colour.
                views.setInt(R.id.widget_add_cuentas_app, "setBackgroundColor", context.getResources().getColor(widgetColorId));
            }
        }
    }

    /**
     * Reads the minimum width in dp from the widget options; the other three sizes are read as
     * well. RemoteViews actions are applied in order, so the final setViewVisibility call decides
     * the outcome. A minimum width of 300 leaves the recognition button VISIBLE, while 180 makes
     * it GONE.
     */
    public static void applyWidthVisibility(Bundle newOptions, RemoteViews views) {
        int minWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        int maxWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
        int minHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
        int maxHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);

        int widgetLogoEntradasVisibility = View.VISIBLE;

        // The test is strict, so a minimum width of exactly 250 also hides the button.
        if (minWidth > 250) {
        } else {
            views.setViewVisibility(R.id.widget_add_reconocimiento_app, View.INVISIBLE);

            widgetLogoEntradasVisibility = View.GONE;
        }

        views.setViewVisibility(R.id.widget_add_reconocimiento_app, widgetLogoEntradasVisibility);

    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            final SharedPreferences prefs = context.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);

            ContextoAplicacion contextoAplicacion = (ContextoAplicacion) context.getApplicationContext();
            // A null default selection skips this widget entirely, even if it has its own account
            // list stored.
            int[] cuentaIds = contextoAplicacion.getCuentasSeleccionadasPorDefecto();
            if (cuentaIds == null)
                continue;

            // Without a stored list, the default selection is written in Arrays.toString form, for
            // example "[3, 8]", and is parsed back into ints further down.
            String listaCuentasStr = prefs.getString(e_2.i(appWidgetId, "WidgetCuentas_"), Arrays.toString(cuentaIds));
            // The key is "WidgetCuentasDistintaMon_" followed by the id, and the flag defaults to
            // false.
            boolean cuentasDistintaMon = prefs.getBoolean("WidgetCuentasDistintaMon_" + appWidgetId, false);
            String widgetColorStr = context.getResources().getResourceEntryName(R.color.colorFinanzas);
            widgetColorStr = prefs.getString("WidgetColorStr" + appWidgetId, widgetColorStr);

            // A stored colour name has to match a colour resource entry; getIdentifier returns 0
            // when it does not.
            int widgetColorId = context.getResources().getIdentifier(widgetColorStr, "color", context.getPackageName());

            // A stored period mode overrides the default of 2.
            int widgetPeriodoConsulta = prefs.getInt(e_2.i(appWidgetId, "WidgetEsteMes"), 2);

            String widgetTextoColorStr = context.getResources().getResourceEntryName(R.color.colorTexto);
            widgetTextoColorStr = prefs.getString("WidgetTextoColorStr" + appWidgetId, widgetTextoColorStr);

            int widgetTextoColorId = context.getResources().getIdentifier(widgetTextoColorStr, "color", context.getPackageName());

            int[] cuentaIdListaWidget = SylaraUtils.parseIntArray(listaCuentasStr);

            // The views are built fresh each time, and the full update below replaces everything
            // the host held for this id.
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_add_cuentas_launcher);

            Bundle appWidgetOptions = appWidgetManager.getAppWidgetOptions(appWidgetId);
            // The width rule is applied before the data is filled in, using the options the host
            // currently reports.
            applyWidthVisibility(appWidgetOptions, views);

            populateViews(context, cuentaIdListaWidget, appWidgetId, views, cuentasDistintaMon, widgetColorId, widgetTextoColorId, widgetPeriodoConsulta);
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }


    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        // On resize, only the width rule is applied to the widget's current views.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_add_cuentas_launcher);

        applyWidthVisibility(newOptions, views);

        // A partial update merges only these visibility actions into the existing views, so the
        // texts and click handlers set by onUpdate remain.
        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views);
    }

    /**
     * Nothing is created when the first instance is added, so nothing needs releasing when the
     * last one is removed.
     */
    @Override
    public final void onEnabled(Context context) {
    }

    @Override
    public final void onDisabled(Context context) {
    }

}
