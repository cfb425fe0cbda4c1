/*
 * Adds a home-screen button that opens ActivityAgregarReconocimiento with "ModoActivity" set to 1
 * and "ModoWidget" set to true. For each widget id, onUpdate needs a non-null default account
 * selection from the application object and skips the widget otherwise. It then builds the layout,
 * attaches the click PendingIntent and does a full update. Resizing does a partial update with the
 * bare layout, so the existing click handler survives.
 */
package com.pelvabex.sylara.Widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.pelvabex.sylara.Actividades.ActivityAgregarReconocimiento;
import com.pelvabex.sylara.Auxiliares.ContextoAplicacion;
import com.pelvabex.sylara.R;

public class WidgetScanTicket extends AppWidgetProvider {

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        for (int appWidgetId : appWidgetIds) {

            RemoteViews views;

            final SharedPreferences prefs = context.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);

            ContextoAplicacion contextoAplicacion = (ContextoAplicacion) context.getApplicationContext();
            int[] cuentaIds = contextoAplicacion.getCuentasSeleccionadasPorDefecto();
            // A skipped widget keeps the views it showed before.
            if (cuentaIds == null)
                continue;

            String widgetColorStr = context.getResources().getResourceEntryName(R.color.colorFinanzas);
            // The per-widget key is "WidgetColorStr" followed by the id, and the value falls back
            // to the colorFinanzas entry name.
            widgetColorStr = prefs.getString("WidgetColorStr" + appWidgetId, widgetColorStr);

            // getIdentifier returns 0 when the stored name does not match a colour resource.
            int widgetColorId = context.getResources().getIdentifier(widgetColorStr, "color", context.getPackageName());

            views = new RemoteViews(context.getPackageName(), R.layout.widget_scan_ticket_launcher);

            Intent reconocimientoIntent = new Intent(context, ActivityAgregarReconocimiento.class);
            reconocimientoIntent.putExtra("ModoActivity", 1);
            reconocimientoIntent.putExtra("ModoWidget", true);
            // The widget id in the data URI keeps each widget's PendingIntent separate, because
            // PendingIntent matching ignores extras.
            reconocimientoIntent.setData(Uri.withAppendedPath(Uri.parse("URI_SCHEME://widget/id/"), String.valueOf(appWidgetId)));
            // Request code 5 is also used by the microphone widget, but the target activities
            // differ, so the two PendingIntents do not match.
            PendingIntent widgetIntent5 = PendingIntent.getActivity(context, 5, reconocimientoIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.widget_add_reconocimiento_app, widgetIntent5);

            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_scan_ticket_launcher);
        // Merges an empty set of actions into the current views, so the click handler from
        // onUpdate is kept.
        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views);
    }

    @Override
    public final void onEnabled(Context context) {
    }

    @Override
    public final void onDisabled(Context context) {
    }

}
