/*
 * One checked-change listener for three unrelated switches, casting target to the type its option
 * implies. Option 0 drives a transfer screen's schedule layout and flag, option 1 stores the
 * smart-scan button setting in preferences and applies it, and any other option checks or clears
 * every account in an AccountSelectDialog. A target of the wrong type for its option throws
 * ClassCastException at the cast.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

import com.pelvabex.sylara.Actividades.ActivityAgregarTransferencia;
import com.pelvabex.sylara.Actividades.ActivityConfiguracionRec;

import app.dialogs.AccountSelectDialog;
import finance.AppSettings;

public final class SwitchCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int option;
    public final Object target;

    public SwitchCheckedChangeListener(Object target, int option) {
        this.option = option;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        boolean isChecked = z;
        switch (option) {
            case 0:
                ActivityAgregarTransferencia activity = (ActivityAgregarTransferencia) this.target;
                // The layout's visibility and viewModel.scheduled always change together here, and
                // this is the only shown place that sets scheduled to false.
                if (isChecked) {
                    activity.scheduleLayout.setVisibility(View.VISIBLE);
                    activity.viewModel.scheduled = true;
                    return;
                }
                activity.scheduleLayout.setVisibility(View.GONE);
                activity.viewModel.scheduled = false;
                return;
            case 1:
                ActivityConfiguracionRec activity2 = (ActivityConfiguracionRec) this.target;
                SharedPreferences.Editor edit = activity2.getSharedPreferences("MisFinanzasPref", 0).edit();
                edit.putBoolean("showSmartScanButton", isChecked);
                edit.apply();
                // The preference is written with apply, and setSmartScanButtonState is called
                // right after with the same value.
                activity2.setSmartScanButtonState(isChecked);
                return;
            default:
                AccountSelectDialog dialog = (AccountSelectDialog) this.target;
                boolean isPrimarySelected = false;
                // the first item with a positive count becomes primary
                for (AppSettings item : (java.util.List<AppSettings>) dialog.accounts) {
                    // Every item follows the switch, on uncheck as well. primary is set here on
                    // check and cleared on uncheck.
                    item.selected = isChecked;
                    if (!isChecked) {
                        item.primary = false;
                    } else if (item.count > 0 && !isPrimarySelected) {
                        isPrimarySelected = true;
                        item.primary = true;
                    }
                }
                // Every row may have changed, so the whole adapter is refreshed rather than single
                // items.
                dialog.adapter.notifyDataSetChanged();
                return;
        }
    }
}
