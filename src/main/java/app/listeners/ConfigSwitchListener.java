/*
 * Handles the two on/off switches of the settings screen, choosing the behaviour by the mode fixed
 * at construction. Mode 0 stores the automatic budget copy flag, and grants it only when the
 * feature check passes. Any other mode either asks the activity to run an export or, when offline
 * or switched off, stores that auto backup is off. When a request is refused, the listener
 * unchecks its own switch, and Android then calls it again with false.
 */
package app.listeners;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import app.dates.SylaraUtils;
import com.pelvabex.sylara.Actividades.ActivityConfiguracion;
import com.pelvabex.sylara.R;

/**
 * Composite listener for simple enable/disable Switches in ActivityConfiguracion
 * (CopiarPresupuesto and autobackup).
 *
 * Modes:
 * 0 - copiarPresupuestoSwitch
 * other - autobackupSwitch
 */
public final class ConfigSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final int mode;
    public final ActivityConfiguracion activity;
    /**
     * The same switch this listener is attached to; it is unchecked here when an enable request is
     * refused.
     */
    public final Switch toggle;

    public ConfigSwitchListener(ActivityConfiguracion activity, Switch toggle, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.toggle = toggle;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (mode) {
            case 0: // copiarPresupuestoSwitch
                SharedPreferences sharedPrefs = activity.getSharedPreferences("MisFinanzasPref",Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPrefs.edit();
                if (b) {
                    if (SylaraUtils.hasFeatureAccess(activity,  "")) {
                        editor.putBoolean("CopiarPresupuestoAutomatico", true);
                    } else { // no access: unchecking and setting value to false
                        // Unchecking fires this listener again with false, which writes false
                        // through its own editor; this outer call then writes false as well, so
                        // both paths agree.
                        toggle.setChecked(false);
                        editor.putBoolean("CopiarPresupuestoAutomatico", false);
                    }
                } else {
                    editor.putBoolean("CopiarPresupuestoAutomatico", false);
                }
                editor.apply();
                break;

            default: // autobackupSwitch
                if (b) {
                    if(SylaraUtils.isNetworkAvailable(activity)) {
                        // Sets which export the activity should run before asking it to perform
                        // the export; the AutoBackup flag is not written on this path.
                        activity.pendingExportMode = 3;
                        activity.performSelectedExportAction();
                    } else {
                        toggle.setChecked(false);
                        Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.errorBackupConnect), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // setChecked(false) on a switch that is already unchecked does not fire the
                    // listener again, so the flag is written only once here.
                    toggle.setChecked(false);
                    SharedPreferences sharedPrefs1 = activity.getSharedPreferences("MisFinanzasPref",Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = sharedPrefs1.edit();
                    editor1.putBoolean("AutoBackup",false);
                    editor1.apply();
                }
                break;
        }
    }
}
