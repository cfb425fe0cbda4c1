/*
 * Applies a time chosen in a TimePickerDialog to the screen given as owner, with mode selecting
 * how owner is cast and used. Modes 0 and 1 set the hour and minute on the movement or transfer
 * view model, move its date to that time, and show it in the configured time format; any other
 * mode saves the time as the daily notification time and reschedules the alarm.
 */
package app.listeners;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TimePicker;

import com.pelvabex.sylara.Actividades.ActivityAgregarMovimiento;
import com.pelvabex.sylara.Actividades.ActivityAgregarTransferencia;
import com.pelvabex.sylara.Actividades.ActivityConfiguracion;

import app.dates.DateUtils;
import app.dates.SylaraUtils;

public final class TimePickerListener implements TimePickerDialog.OnTimeSetListener {
    public final int mode;
    public final androidx.appcompat.app.AppCompatActivity owner;

    /**
     * The owner must be the activity type that the mode casts to: the movement form for 0, the
     * transfer form for 1 and the settings screen otherwise, or onTimeSet fails with a
     * ClassCastException.
     */
    public TimePickerListener(androidx.appcompat.app.AppCompatActivity owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onTimeSet(TimePicker timePickerMovement, int hour, int minute) {
        switch (mode) {
            case 0:
                ActivityAgregarMovimiento activity = (ActivityAgregarMovimiento) this.owner;

                activity.formViewModel.hour = hour;
                activity.formViewModel.minute = minute;
                // The date is rebuilt from the stored selectedDate before it is formatted, so the
                // text shows that same date with the new time.
                activity.formViewModel.selectedDate = DateUtils.setTime(hour, minute, activity.formViewModel.selectedDate);
                activity.timeView.setText(DateUtils.formatTime(activity.formViewModel.timeFormat, activity.formViewModel.selectedDate));
                break;
            case 1:
                ActivityAgregarTransferencia movement1 = (ActivityAgregarTransferencia) this.owner;

                movement1.viewModel.hour = hour;
                movement1.viewModel.minute = minute;
                movement1.viewModel.date = DateUtils.setTime(hour, minute, movement1.viewModel.date);
                movement1.timeText.setText(DateUtils.formatTime(movement1.viewModel.timeFormat, movement1.viewModel.date));
                break;
            default:
                ActivityConfiguracion activity5 = (ActivityConfiguracion) this.owner;

                SharedPreferences.Editor editor = activity5.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE).edit();

                editor.putInt("NotificationsHour", hour);
                editor.putInt("NotificationsMinute", minute);
                editor.apply(); // Apply changes asynchronously

                // The screen keeps them too: its notification switch schedules the alarm from them.
                activity5.notificationHour = hour;
                activity5.notificationMinute = minute;
                SylaraUtils.scheduleDailyAlarm(activity5, hour, minute);

                // Show the chosen time as HH:mm.
                activity5.timeEditText.setText(ActivityConfiguracion.padTwoDigits(hour) + ":" + ActivityConfiguracion.padTwoDigits(minute));
        }
    }
}
