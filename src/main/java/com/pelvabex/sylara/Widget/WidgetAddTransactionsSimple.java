/*
 * Offers the same four tap targets as the account widget, for expense, income, transfer and
 * opening the app, but reads no preferences, accounts or database. For each widget id, onUpdate
 * builds the layout, applies the width rule from the host's current options, attaches the four
 * PendingIntents, and does a full update. Resizing applies only the width rule, through a partial
 * update that leaves the click handlers in place.
 */
package com.pelvabex.sylara.Widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import com.pelvabex.sylara.Actividades.ActivityAgregarMovimiento;
import com.pelvabex.sylara.Actividades.ActivityAgregarTransferencia;
import com.pelvabex.sylara.Actividades.ActivityLoadData;
import com.pelvabex.sylara.R;

public class WidgetAddTransactionsSimple extends AppWidgetProvider {

    /**
     * Uses the same rule as the account widget: a minimum width above 250 dp shows the recognition
     * button, and anything else, including exactly 250, makes it GONE. The last setViewVisibility
     * call wins.
     */
    public static void applyWidthVisibility(Bundle newOptions, RemoteViews views) {
        int minWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH);
        int maxWidth = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
        int minHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT);
        int maxHeight = newOptions.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);

        int widgetLogoEntradasVisibility = View.VISIBLE;

        if (minWidth > 250) {
        }
        else {
            views.setViewVisibility(R.id.widget_add_reconocimiento_app, View.INVISIBLE);

            widgetLogoEntradasVisibility = View.GONE;
        }

        views.setViewVisibility(R.id.widget_add_reconocimiento_app, widgetLogoEntradasVisibility);

    }

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {

            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_add_cuentas_launcher_simple);
            Bundle appWidgetOptions = appWidgetManager.getAppWidgetOptions(appWidgetId);
            // The width rule is applied during the full update too, so a fresh render matches the
            // current size.
            applyWidthVisibility(appWidgetOptions, views);

            // Unlike the account widget, no account id is passed, so the activity receives only
            // the movement-type extra.
            Intent movimientoEgresoIntent = new Intent(context, ActivityAgregarMovimiento.class);
            movimientoEgresoIntent.putExtra("MovimientoTipoEgreso", -1);
            movimientoEgresoIntent.setData(Uri.withAppendedPath(Uri.parse("URI_SCHEME://widget/id/"), String.valueOf(appWidgetId)));
            // The request codes 1 to 4 repeat those of the account widget; the data URI carries
            // the widget id, which the host allocates uniquely across providers, so the
            // PendingIntents stay separate.
            PendingIntent widgetIntent1 = PendingIntent.getActivity(context, 1, movimientoEgresoIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            views.setOnClickPendingIntent(R.id.widget_add_transaction_egreso_app, widgetIntent1);

            Intent movimientoEntradaIntent = new Intent(context, ActivityAgregarMovimiento.class);
            movimientoEntradaIntent.putExtra("MovimientoTipoIngreso", 1);
            movimientoEntradaIntent.setData(Uri.withAppendedPath(Uri.parse("URI_SCHEME://widget/id/"), String.valueOf(appWidgetId)));
            PendingIntent widgetIntent2 = PendingIntent.getActivity(context, 2, movimientoEntradaIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            views.setOnClickPendingIntent(R.id.widget_add_transaction_entradas_app, widgetIntent2);

            // The transfer screen opens without an origin account.
            Intent transfernciaIntent = new Intent(context, ActivityAgregarTransferencia.class);
            transfernciaIntent.setData(Uri.withAppendedPath(Uri.parse("URI_SCHEME://widget/id/"), String.valueOf(appWidgetId)));
            PendingIntent widgetIntent3 = PendingIntent.getActivity(context, 3, transfernciaIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            views.setOnClickPendingIntent(R.id.widget_add_transaction_transferencia_app, widgetIntent3);

            // The launch area opens ActivityLoadData with no extras, the same as in the account
            // widget.
            Intent loadDataIntent = new Intent(context, ActivityLoadData.class);
            loadDataIntent.setData(Uri.withAppendedPath(Uri.parse("URI_SCHEME://widget/id/"), String.valueOf(appWidgetId)));
            PendingIntent widgetIntent4 = PendingIntent.getActivity(context, 4, loadDataIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            views.setOnClickPendingIntent(R.id.widget_add_transactions_launch, widgetIntent4);

            // Replaces whatever the host held for this id, including visibility set by an earlier
            // resize.
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }


    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_add_cuentas_launcher_simple);

        applyWidthVisibility(newOptions, views);

        // A partial update changes only the recognition button's visibility and keeps the four
        // click handlers.
        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views);
    }

    @Override
    public final void onEnabled(Context context) {
    }

    @Override
    public final void onDisabled(Context context) {
    }

}
