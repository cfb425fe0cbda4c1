/*
 * Handles three click actions chosen by mode. Mode 0 saves an ActivityWidgetConfiguration's
 * choices to SharedPreferences, redraws that widget and returns RESULT_OK. Mode 1 and the default
 * open ActivityAgregarTransferencia for a transfer into an account, prefilled with an origin
 * account and an amount derived from a balance. holder, item and extra are untyped and cast per
 * mode: the configuration activity, its preferences and the AppWidgetManager in mode 0, otherwise
 * the MultiTypeAdapter2, an AppSettings account and a BigDecimal balance.
 */
package app.listeners;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RemoteViews;

import com.pelvabex.sylara.Actividades.ActivityAgregarTransferencia;
import com.pelvabex.sylara.Actividades.ActivityWidgetConfiguration;
import com.pelvabex.sylara.Widget.WidgetAddTransactions;

import java.math.BigDecimal;
import java.util.Arrays;

import app.adapter.MultiTypeAdapter2;
import finance.AppSettings;

public final class WidgetClickListener2 implements View.OnClickListener {
    public final int mode;
    public final Object item;
    public final Object holder;
    public final Object extra;

    public WidgetClickListener2(Object holder, int mode, Object item, Object extra) {
        this.mode = mode;
        this.holder = holder;
        this.item = item;
        this.extra = extra;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object holder = this.holder;
        Object extra = this.extra;
        Object item = this.item;
        switch (this.mode) {
            case 0: {
                ActivityWidgetConfiguration activityWidgetConfiguration = (ActivityWidgetConfiguration) holder;
                int selection;
                // The two known radio ids map to 0 and 1; any other id, including -1 when nothing
                // is checked, maps to 2.
                switch (activityWidgetConfiguration.radioGroup.getCheckedRadioButtonId()) {
                    case 2131363170:
                        selection = 0;
                        break;
                    case 2131363171:
                        selection = 1;
                        break;
                    default:
                        selection = 2;
                        break;
                }
                SharedPreferences sharedPreferences = (SharedPreferences) item;
                // Read before the edit; this flag is not written here and is only passed on to
                // populateViews.
                boolean differentCurrency = sharedPreferences.getBoolean("WidgetCuentasDistintaMon_" + activityWidgetConfiguration.appWidgetId, false);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Every key ends with the widget id, but only the accounts key has an underscore:
                // for widget 42 the keys are "WidgetCuentas_42", "WidgetEsteMes42",
                // "WidgetColorStr42" and "WidgetTextoColorStr42". The accounts are stored as
                // Arrays.toString text such as "[3, 5]".
                editor.putString("WidgetCuentas_" + activityWidgetConfiguration.appWidgetId, Arrays.toString(activityWidgetConfiguration.cuentasSeleccionadas));
                StringBuilder monthKey = new StringBuilder();
                monthKey.append("WidgetEsteMes");
                monthKey.append(activityWidgetConfiguration.appWidgetId);
                editor.putInt(monthKey.toString(), selection);
                StringBuilder colorKey = new StringBuilder("WidgetColorStr");
                colorKey.append(activityWidgetConfiguration.appWidgetId);
                // Colors are saved by resource entry name rather than by numeric id.
                editor.putString(colorKey.toString(), activityWidgetConfiguration.getResources().getResourceEntryName(activityWidgetConfiguration.bgColor));
                StringBuilder textColorKey = new StringBuilder("WidgetTextoColorStr");
                textColorKey.append(activityWidgetConfiguration.appWidgetId);
                editor.putString(textColorKey.toString(), activityWidgetConfiguration.getResources().getResourceEntryName(activityWidgetConfiguration.txtColor));
                // apply updates the in-memory preferences at once and writes to disk in the
                // background; populateViews gets the same values directly as arguments.
                editor.apply();
                RemoteViews remoteViews = new RemoteViews(activityWidgetConfiguration.getPackageName(), 2131558863);
                int widgetId = activityWidgetConfiguration.appWidgetId;
                WidgetAddTransactions.populateViews(activityWidgetConfiguration, activityWidgetConfiguration.cuentasSeleccionadas, widgetId, remoteViews, differentCurrency, activityWidgetConfiguration.bgColor, activityWidgetConfiguration.txtColor, selection);
                ((AppWidgetManager) extra).updateAppWidget(widgetId, remoteViews);
                Intent intent = new Intent();
                // A widget configuration activity returns RESULT_OK (-1) with the "appWidgetId"
                // extra so the host keeps the new widget.
                intent.putExtra("appWidgetId", activityWidgetConfiguration.appWidgetId);
                activityWidgetConfiguration.setResult(-1, intent);
                activityWidgetConfiguration.finish();
                break;
            }
            case 1: {
                Intent intent = new Intent(view.getContext(), ActivityAgregarTransferencia.class);
                AppSettings account = (AppSettings) item;
                Integer originAccountId = account.originAccountId;
                // The origin account is sent only when originAccountId is set and non-zero.
                if (originAccountId != null && originAccountId.intValue() != 0) {
                    intent.putExtra("CuentaOrigenIdParametro", account.originAccountId);
                }
                MultiTypeAdapter2 adapter = (MultiTypeAdapter2) holder;
                // In mode 1 the destination is the adapter's filterId; the default mode uses the
                // account's own id and sends filterId as CierreIdParametro instead.
                intent.putExtra("CuentaDestinoIdParametro", adapter.filterId);
                BigDecimal amount = BigDecimal.ZERO;
                BigDecimal balance = (BigDecimal) extra;
                // extra must be a non-null BigDecimal. Only a negative balance yields a non-zero
                // amount, its absolute value: -250.50 sends "250.50", while 0 or 100 sends "0".
                if (balance.compareTo(amount) < 0) {
                    amount = balance.abs();
                }
                intent.putExtra("MontoDestinoParametro", String.valueOf(amount));
                ((Activity) adapter.data).startActivityForResult(intent, 6);
                break;
            }
            default: {
                Intent intent = new Intent(view.getContext(), ActivityAgregarTransferencia.class);
                AppSettings account = (AppSettings) item;
                Integer originAccountId = account.originAccountId;
                if (originAccountId != null && originAccountId.intValue() != 0) {
                    intent.putExtra("CuentaOrigenIdParametro", account.originAccountId);
                }
                intent.putExtra("CuentaDestinoIdParametro", account.id);
                BigDecimal amount = BigDecimal.ZERO;
                BigDecimal balance = (BigDecimal) extra;
                if (balance.compareTo(amount) < 0) {
                    amount = balance.abs();
                }
                intent.putExtra("MontoDestinoParametro", String.valueOf(amount));
                MultiTypeAdapter2 adapter = (MultiTypeAdapter2) holder;
                intent.putExtra("CierreIdParametro", adapter.filterId);
                ((Activity) adapter.data).startActivityForResult(intent, 6);
                break;
            }
        }
    }
}
