/*
 * Places the home-screen widgets through Robolectric's widget manager and checks them as the
 * launcher would use them. The accounts widget is configured in ActivityWidgetConfiguration, which
 * refuses while no account exists and otherwise stores the period, text colour and background
 * choice. It is then redrawn from those stored settings, and each button's click is read back as
 * the intent of the screen it opens. The simple and scan widgets are drawn without configuration.
 * app and widgets are rebuilt before each test, and the database singleton is dropped so each test
 * starts empty.
 */
package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.Widget.WidgetAddTransactions;
import com.pelvabex.sylara.Widget.WidgetAddTransactionsSimple;
import com.pelvabex.sylara.Widget.WidgetScanTicket;
import com.pelvabex.sylara.start.Person;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import finance.AppSettings;

/** The home-screen widgets, placed through the widget manager: configured, drawn, each button opening its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class WidgetsTest {

    private Application app;
    /**
     * Robolectric's shadow of the manager creates widget ids, renders their views and returns each
     * id's provider.
     */
    private ShadowAppWidgetManager widgets;

    @Before
    public void freshInstall() {
        FinanzasDataBase.instancia = null;
        app = RuntimeEnvironment.getApplication();
        widgets = Shadows.shadowOf(AppWidgetManager.getInstance(app));
    }

    @Test
    public void theAccountsWidgetIsConfiguredAndItsButtonsOpenTheForms() throws Exception {
        // Before any account exists the configuration can't be finished.
        int early = widgets.createWidget(WidgetAddTransactions.class, R.layout.widget_add_cuentas_launcher);
        // This widget id is created before Person.firstRunToMain, so the database has no account
        // yet.
        ActivityWidgetConfiguration refused = configure(early);
        refused.findViewById(R.id.btnWidDone).performClick();
        assertEquals(refused.getString(R.string.widget_not_supported), ShadowToast.getTextOfLatestToast());

        ActivityMain main = Person.firstRunToMain();
        // Person.saveMovement stores a 12.50 expense in the first account, dated now, which puts
        // it inside this month.
        Person.saveMovement(main, "Coffee");
        int account = ((AppSettings) FinanzasDataBase.getInstance(app).getCuentaDao().getAll().get(0)).id;
        int id = widgets.createWidget(WidgetAddTransactions.class, R.layout.widget_add_cuentas_launcher);
        ActivityWidgetConfiguration configuration = configure(id);
        assertEquals("Wallet", ((TextView) configuration.findViewById(R.id.txtCuentasWidget)).getText().toString());
        configuration.findViewById(R.id.radio_widget_this_month).performClick();
        configuration.findViewById(R.id.rdbTexClaro).performClick();
        RecyclerView colours = configuration.findViewById(R.id.listaColores);
        // A RecyclerView makes no view holders until it is measured and laid out; without this,
        // position 2's holder would be null.
        colours.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        colours.layout(0, 0, 720, 200);
        colours.findViewHolderForAdapterPosition(2).itemView.performClick();
        configuration.findViewById(R.id.btnWidDone).performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(configuration).getResultCode());
        // The result hands the configured widget id back, which the launcher needs to keep the
        // widget.
        assertEquals(id, Shadows.shadowOf(configuration).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));

        // The system redraws it later from the stored settings: balance, and this month's expenses.
        widgets.getAppWidgetProviderFor(id).onUpdate(app, AppWidgetManager.getInstance(app), new int[]{id});
        View widget = widgets.getViewFor(id);
        assertEquals("Wallet", text(widget, R.id.widget_add_transactions_label));
        // The 1500 starting balance minus the 12.50 expense gives 1,487.5.
        assertEquals("1,487.5 US$", text(widget, R.id.widget_add_transactions_monto));
        // Because this month was chosen as the period, the period amount is only that expense,
        // shown as -12.5.
        assertEquals("-12.5 US$", text(widget, R.id.widget_add_transactions_monto_periodo));
        // The light text choice made in the configuration shows in the label's colour.
        assertEquals(app.getColor(R.color.text_color_light), ((TextView) widget.findViewById(R.id.widget_add_transactions_label)).getCurrentTextColor());

        Intent expense = press(widget, R.id.widget_add_transaction_egreso_app);
        assertEquals(ActivityAgregarMovimiento.class.getName(), expense.getComponent().getClassName());
        assertEquals(account, expense.getIntExtra("MovimientoCuentaId", 0));
        // The expense button sends -1 in MovimientoTipoEgreso, the income button sends 1 in
        // MovimientoTipoIngreso, and the transfer button passes the account as its origin.
        assertEquals(-1, expense.getIntExtra("MovimientoTipoEgreso", 0));
        assertEquals(1, press(widget, R.id.widget_add_transaction_entradas_app).getIntExtra("MovimientoTipoIngreso", 0));
        assertEquals(account, press(widget, R.id.widget_add_transaction_transferencia_app).getIntExtra("CuentaOrigenIdParametro", 0));
        Activity form = Robolectric.buildActivity(ActivityAgregarMovimiento.class, expense).setup().get();
        assertTrue(!form.isFinishing());
    }

    @Test
    public void theSimpleAndScanWidgetsOpenTheirScreens() throws Exception {
        Person.firstRunToMain();
        // The simple widget is drawn without any configuration step.
        View simple = widgets.getViewFor(widgets.createWidget(WidgetAddTransactionsSimple.class, R.layout.widget_add_cuentas_launcher_simple));
        assertEquals(-1, press(simple, R.id.widget_add_transaction_egreso_app).getIntExtra("MovimientoTipoEgreso", 0));
        assertEquals(ActivityAgregarTransferencia.class.getName(), press(simple, R.id.widget_add_transaction_transferencia_app).getComponent().getClassName());
        // The simple widget's launch button goes to ActivityLoadData.
        assertEquals(ActivityLoadData.class.getName(), press(simple, R.id.widget_add_transactions_launch).getComponent().getClassName());

        View scan = widgets.getViewFor(widgets.createWidget(WidgetScanTicket.class, R.layout.widget_scan_ticket_launcher));
        Intent receipt = press(scan, R.id.widget_add_reconocimiento_app);
        assertEquals(ActivityAgregarReconocimiento.class.getName(), receipt.getComponent().getClassName());
        // ModoWidget tells the scan screen it was opened from the widget.
        assertTrue(receipt.getBooleanExtra("ModoWidget", false));
    }

    /** The home screen opens the configuration screen the provider names, for the new widget. */
    private ActivityWidgetConfiguration configure(int id) {
        // The intent carries only the configure action and the widget id, as the launcher sends
        // them.
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        return Robolectric.buildActivity(ActivityWidgetConfiguration.class, intent).setup().get();
    }

    private Intent press(View widget, int button) {
        // The click fires the widget's pending intent; idling the looper lets the activity start,
        // and the helper returns the next started intent, or null when none was started.
        widget.findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }
}
