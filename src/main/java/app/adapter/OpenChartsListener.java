/*
 * Opens ActivityOrderCharts from the stored context when clicked; no new-task flag is added, so
 * the context is expected to be an Activity.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelvabex.sylara.Actividades.ActivityOrderCharts;

public final class OpenChartsListener implements View.OnClickListener {
    public final int action;
    public final Context context;

    public OpenChartsListener(Context context, int action) {
        this.action = action;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        // Case 0 and the default do the same thing, so every action value opens the same activity.
        switch (action) {
            case 0:
                context.startActivity(new Intent(context, ActivityOrderCharts.class));
                return;
            default:
                context.startActivity(new Intent(context, ActivityOrderCharts.class));
                return;
        }
    }
}
