/*
 * Click handler for the widget configuration screen, with its behaviour chosen by mode. Mode 0
 * opens an account selection dialog over the currently selected account ids, and every other mode
 * shows a short toast from a fixed string resource.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import app.dialogs.AccountSelectDialog;
import com.pelvabex.sylara.Actividades.ActivityWidgetConfiguration;

public final class WidgetClickListener implements View.OnClickListener {
    public final int mode;
    public final ActivityWidgetConfiguration activity;

    public WidgetClickListener(ActivityWidgetConfiguration widgetConfiguration, int n) {
        this.mode = n;
        this.activity = widgetConfiguration;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode){
            case 0:{
                int[] selectedAccountIds = activity.cuentasSeleccionadas;
                // The first selected id is passed as the dialog's initial choice, so the array
                // must hold at least one element.
                AccountSelectDialog accountSelectDialog = new AccountSelectDialog(selectedAccountIds, selectedAccountIds[0], false);
                accountSelectDialog.show(activity.getSupportFragmentManager(), "missiles");
                return;
            }
            case 1:{
                Toast.makeText(activity, 2131952998, Toast.LENGTH_SHORT).show();
                return;
            }
            default:{
                Toast.makeText(activity, 2131951896, Toast.LENGTH_SHORT).show();
                return;
            }
        }
    }
}
