/*
 * Handles the settings screen's switches, with each instance bound to one of them through its
 * mode. Most modes just write the switch state to a boolean key in MisFinanzasPref. Mode 0 also
 * schedules or cancels the daily notification alarm, and mode 2 also switches the app's night
 * mode. Modes 3 and 4 write nothing and instead open the password screen for a result. Any mode
 * outside 0 to 8 stores showUserCreator.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatDelegate;

import app.dates.SylaraUtils;
import com.pelvabex.sylara.Actividades.ActivityConfiguracion;
import com.pelvabex.sylara.Actividades.ActivityPassword;
import com.pelvabex.sylara.Auxiliares.MyRecieverNotifications;

/**
 * Composite listener for diverse settings Switches in ActivityConfiguracion.
 * Each instance is constructed with a mode constant (0-8) that maps to a different field.
 */
public final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final int mode;
    public final ActivityConfiguracion activity;

    public SettingsSwitchListener(ActivityConfiguracion activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        switch (mode) {
            case 0:
                SharedPreferences sharedPrefs = activity.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPrefs.edit();
                if (b) {
                    editor.putBoolean("Notifications", true);
                    // Turning notifications on schedules the daily alarm at the hour and minute
                    // the activity currently holds.
                    SylaraUtils.scheduleDailyAlarm(activity, activity.notificationHour, activity.notificationMinute);
                } else {
                    editor.putBoolean("Notifications", false);
                    Intent intent = new Intent(activity, MyRecieverNotifications.class);
                    // AlarmManager.cancel removes any alarm whose PendingIntent matches this one,
                    // so the receiver class and request code 0 must be the same as when the alarm
                    // was scheduled.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
                    // When no AlarmManager is returned, nothing is cancelled, but the preference
                    // is still written as false.
                    if (null != alarmManager) {
                        alarmManager.cancel(pendingIntent);
                    }
                }
                // One apply covers both branches.
                editor.apply();
                break;

            case 1:
                SharedPreferences sharedPrefs1 = activity.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = sharedPrefs1.edit();
                editor1.putBoolean("TipsNotifications", b);
                editor1.apply();
                break;

            case 2:
                SharedPreferences sharedPrefs2 = activity.getSharedPreferences("MisFinanzasPref",Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = sharedPrefs2.edit();
                editor2.putBoolean("DarkMode", b);
                editor2.apply();
                // setDefaultNightMode applies to the whole app, and started AppCompat activities
                // are recreated to take the new mode.
                AppCompatDelegate.setDefaultNightMode(b ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
                break;

            case 3: // the password screen confirms switching this option on or off
                // Switching off starts the password screen with Modo 3 and request code 5;
                // switching on starts it with no Modo and request code 4.
                if(!b) {
                    Intent intent = new Intent(activity, ActivityPassword.class);
                    intent.putExtra("Modo", 3);
                    activity.startActivityForResult(intent, 5);
                } else {
                    Intent intent = new Intent(activity, ActivityPassword.class);
                    activity.startActivityForResult(intent, 4);
                }
                break;

            case 4: // the password screen confirms switching this option on or off
                // Switching off uses Modo 6 with request code 7; switching on uses Modo 4 with
                // request code 6. The four request codes in modes 3 and 4 are all distinct, so the
                // activity can tell which request returned.
                if(!b) {
                    Intent intent = new Intent(activity, ActivityPassword.class);
                    intent.putExtra("Modo", 6);
                    activity.startActivityForResult(intent, 7);
                } else {
                    Intent intent = new Intent(activity, ActivityPassword.class);
                    intent.putExtra("Modo", 4);
                    activity.startActivityForResult(intent, 6);
                }
                break;

            case 5:
                SharedPreferences sharedPrefs3 = activity.getSharedPreferences("MisFinanzasPref",Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor3 = sharedPrefs3.edit();
                editor3.putBoolean("SelectorCategory", b);
                editor3.apply();
                break;

            case 6:
                SharedPreferences sharedPrefs4 = activity.getSharedPreferences("MisFinanzasPref",Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor4 = sharedPrefs4.edit();
                editor4.putBoolean("ShowBudget", b);
                editor4.apply();
                break;

            case 7:
                SharedPreferences sharedPrefs5 = activity.getSharedPreferences("MisFinanzasPref",Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor5 = sharedPrefs5.edit();
                editor5.putBoolean("IncluirTransferencias", b);
                editor5.apply();
                break;

            case 8:
                SharedPreferences sharedPrefs6 = activity.getSharedPreferences("MisFinanzasPref",Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor6 = sharedPrefs6.edit();
                editor6.putBoolean("ShowTimeTransactions", b);
                editor6.apply();
                break;

            // Every mode not listed above, including negative ones, lands here.
            default:
                SharedPreferences sharedPrefs7 = activity.getSharedPreferences("MisFinanzasPref",Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor7 = sharedPrefs7.edit();
                editor7.putBoolean("showUserCreator", b);
                editor7.apply();
                break;
        }
    }
}
