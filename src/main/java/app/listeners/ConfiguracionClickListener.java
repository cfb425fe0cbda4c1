/*
 * Routes clicks from the settings screen to its actions by a fixed option number, and several
 * numbers share a branch, so the same action can be bound to more than one view. Branches call
 * activity methods, show a dialog fragment, start another screen for a result, open a web page, or
 * call SylaraUtils helpers. Export branches set the activity's pendingExportMode before calling
 * performSelectedExportAction, so the mode is already in place when that call runs.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pelvabex.sylara.Actividades.ActivityBilling;
import com.pelvabex.sylara.Actividades.ActivityConfiguracion;
import com.pelvabex.sylara.Actividades.ActivityConfiguracionMic;
import com.pelvabex.sylara.Actividades.ActivityCuentaOrderCharts;
import com.pelvabex.sylara.Actividades.ActivityMoneda;
import com.pelvabex.sylara.Actividades.ActivityOrderCharts;
import com.pelvabex.sylara.R;

import app.dates.SylaraUtils;
import app.dialogs.AccountListDialog;
import app.dialogs.IncomeListFragment;
import app.dialogs.ListPickerDialogFragment;
import app.dialogs.RadioDialogFragment;

import java.util.ArrayList;

public final class ConfiguracionClickListener implements View.OnClickListener {
    /**
     * Fixed per instance; 0 through 28 are handled, and any other value opens the
     * first-day-of-month dialog.
     */
    public final int option;
    public final ActivityConfiguracion activity;

    public ConfiguracionClickListener(ActivityConfiguracion activityConfiguracion, int i) {
        this.option = i;
        this.activity = activityConfiguracion;
    }

    @Override
    public final void onClick(View view) {
        Intent intent;
        // Index for copying tabNames in option 28; it starts at 0 and is used only there.
        int i = 0;
        ActivityConfiguracion activity = this.activity;
        switch (option) {
            case 0:
                // Options 0 and 1 share this branch, as do 2 and 3, 4 to 6, 11 to 13, 15 and 16,
                // 17 and 18, and 22 and 23.
                activity.showTimeFormatDialog();
                return;
            case 1:
                activity.showTimeFormatDialog();
                return;
            case 2:
                // The radio dialog is built with the current decimal-separator option, read
                // through SylaraUtils at click time.
                int decimalSeparator = SylaraUtils.getDecimalSeparatorOption(activity);
                RadioDialogFragment dialog = new RadioDialogFragment(decimalSeparator);
                dialog.show(activity.getSupportFragmentManager(), "Confirmar");
                return;
            case 3:
                int decimalSeparator1 = SylaraUtils.getDecimalSeparatorOption(activity);
                RadioDialogFragment dialog1 = new RadioDialogFragment(decimalSeparator1);
                dialog1.show(activity.getSupportFragmentManager(), "Confirmar");
                return;
            case 4:
                activity.showTimePicker();
                return;
            case 5:
                activity.showTimePicker();
                return;
            case 6:
                activity.showTimePicker();
                return;
            case 7:
                // Both chart-order screens start with request code 1, while the currency,
                // microphone-settings and billing screens use 0.
                intent = new Intent(activity, ActivityOrderCharts.class);
                activity.startActivityForResult(intent, 1);
                return;
            case 8:
                intent = new Intent(activity, ActivityCuentaOrderCharts.class);
                activity.startActivityForResult(intent, 1);
                return;
            case 9:
                int defaultIndex = ActivityConfiguracion.DEFAULT_INDEX;
                // Export modes set here: option 9 sets 5, options 15 and 16 set 1, 17 and 18 set
                // 2, and 22 and 23 set 4.
                activity.pendingExportMode = 5;
                activity.performSelectedExportAction();
                return;
            case 10:
                // IncomeListFragment is built with -1; what that value selects lies inside the
                // fragment.
                IncomeListFragment rateIncome = new IncomeListFragment(-1);
                rateIncome.show(activity.getSupportFragmentManager(), "missiles");
                return;
            case 11:
                SylaraUtils.openPlayStore(activity);
                return;
            case 12:
                SylaraUtils.openPlayStore(activity);
                return;
            case 13:
                SylaraUtils.openPlayStore(activity);
                return;
            case 14:
                SylaraUtils.sendFeedbackEmail(activity);
                return;
            case 15:
                int defaultIndex2 = ActivityConfiguracion.DEFAULT_INDEX;
                activity.pendingExportMode = 1;
                activity.performSelectedExportAction();
                return;
            case 16:
                int defaultIndex3 = ActivityConfiguracion.DEFAULT_INDEX;
                activity.pendingExportMode = 1;
                activity.performSelectedExportAction();
                return;
            case 17:
                int defaultIndex4 = ActivityConfiguracion.DEFAULT_INDEX;
                activity.pendingExportMode = 2;
                activity.performSelectedExportAction();
                return;
            case 18:
                int defaultIndex5 = ActivityConfiguracion.DEFAULT_INDEX;
                activity.pendingExportMode = 2;
                activity.performSelectedExportAction();
                return;
            case 19:
                String uri = "https://www.vendor.example/docs/manual";
                // Options 19 and 20 open a web page through an implicit VIEW intent, so the system
                // chooses the app that handles it.
                intent = new Intent("android.intent.action.VIEW", Uri.parse(uri));
                activity.startActivity(intent);
                return;
            case 20:
                String uri1 = "https://www.vendor.example/docs/guide.pdf";
                intent = new Intent("android.intent.action.VIEW", Uri.parse(uri1));
                activity.startActivity(intent);
                return;
            case 21:
                // Options 21 and 26 show the same account list dialog and differ only in the
                // pickingCurrency flag they leave on the activity: false for 21, true for 26.
                activity.pickingCurrency = false;
                AccountListDialog listDialog = new AccountListDialog(false);
                listDialog.show(activity.getSupportFragmentManager(), "missiles");
                return;
            case 22:
                int defaultIndex6 = ActivityConfiguracion.DEFAULT_INDEX;
                activity.pendingExportMode = 4;
                activity.performSelectedExportAction();
                return;
            case 23:
                int defaultIndex7 = ActivityConfiguracion.DEFAULT_INDEX;
                activity.pendingExportMode = 4;
                activity.performSelectedExportAction();
                return;
            case 24:
                intent = new Intent(activity, ActivityMoneda.class);
                activity.startActivityForResult(intent, 0);
                return;
            case 25:
                intent = new Intent(activity, ActivityConfiguracionMic.class);
                activity.startActivityForResult(intent, 0);
                return;
            case 26:
                activity.pickingCurrency = true;
                AccountListDialog listDialog1 = new AccountListDialog(false);
                listDialog1.show(activity.getSupportFragmentManager(), "missiles");
                return;
            case 27:
                intent = new Intent(activity, ActivityBilling.class);
                activity.startActivityForResult(intent, 0);
                return;
            case 28:
                // Copies tabNames into a new list in order; an empty array opens the picker with
                // no items.
                ArrayList items = new ArrayList<>();
                while (true) {
                    String[] strArr = activity.tabNames;
                    if (i >= strArr.length) {
                        break;
                    }
                    items.add(strArr[i]);
                    i++;
                }
                String title = activity.getResources().getString(R.string.tab_order);
                // selectionMode is set to 1 on the activity before the picker is shown.
                activity.selectionMode = 1;
                ListPickerDialogFragment dialog5 = new ListPickerDialogFragment(title, items);
                dialog5.show(activity.getSupportFragmentManager(), "missiles");
                return;
            default:
                activity.showFirstDayOfMonthDialog();
                return;
        }
    }
}
