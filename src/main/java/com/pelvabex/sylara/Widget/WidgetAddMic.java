/*
 * Adds a home-screen button that opens ActivityMain with the "AbrirVoiceRecognition" extra set to
 * true. For each widget id, onUpdate reads the default account selection from the application
 * object and skips that widget when the selection is null. Otherwise it builds the layout,
 * attaches one click PendingIntent and pushes the views. Resizing only does a partial update, so
 * the click handler already attached stays in place. The enable and disable hooks do nothing.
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

import com.pelvabex.sylara.Actividades.ActivityMain;
import com.pelvabex.sylara.Auxiliares.ContextoAplicacion;
import com.pelvabex.sylara.R;

public class WidgetAddMic extends AppWidgetProvider {

    @Override
    public final void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        // Each id gets its own views and intent; an id skipped by the continue below keeps
        // whatever the host last showed for it.
        for (int appWidgetId : appWidgetIds) {

            RemoteViews views;

            final SharedPreferences prefs = context.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);

            ContextoAplicacion contextoAplicacion = (ContextoAplicacion) context.getApplicationContext();
            int[] cuentaIds = contextoAplicacion.getCuentasSeleccionadasPorDefecto();
            if (cuentaIds == null)
                continue;

            String widgetColorStr = context.getResources().getResourceEntryName(R.color.colorFinanzas);
            // The per-widget key is "WidgetColorStr" followed by the id, for example
            // "WidgetColorStr7" for widget 7; without a stored value the colorFinanzas entry name
            // is used.
            widgetColorStr = prefs.getString("WidgetColorStr" + appWidgetId, widgetColorStr);

            views = new RemoteViews(context.getPackageName(), R.layout.widget_mic_launcher);

            Intent reconocimientoIntent = new Intent(context, ActivityMain.class);
            reconocimientoIntent.putExtra("AbrirVoiceRecognition", true);
            reconocimientoIntent.setData(Uri.withAppendedPath(Uri.parse("URI_SCHEME://widget/id/"), String.valueOf(appWidgetId)));
            // Request code 5 is the same for every widget, so the data URI alone separates them;
            // FLAG_UPDATE_CURRENT refreshes the extras of a matching PendingIntent, and
            // FLAG_IMMUTABLE stops the receiver from filling in the intent.
            PendingIntent widgetIntent5 = PendingIntent.getActivity(context, 5, reconocimientoIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            views.setOnClickPendingIntent(R.id.widget_add_mic_app, widgetIntent5);

            // A full update replaces every view the host held for this id.
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    @Override
    public final void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        // On resize, the bare layout is merged into the current views, which keep their click handler.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_mic_launcher);
        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, views);
    }

    /**
     * No setup happens here and nothing is kept between calls, so there is nothing to undo when
     * the last instance is removed.
     */
    @Override
    public final void onEnabled(Context context) {
    }

    @Override
    public final void onDisabled(Context context) {
    }

}
