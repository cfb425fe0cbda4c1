package scheduled;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import app.dates.SylaraUtils;
import app.scheduled.MovementUtils;

/**
 * The scheduled-movement steps of the sync under the name its listeners use; the work is done by
 * app.scheduled.MovementUtils.
 */
public final class ScheduledMovementUtils {
    private ScheduledMovementUtils() {
    }

    /** Reads usuarios/{uid}/movimientos_programados. */
    public static void fetchScheduledMovements(String uid, OnCompleteListener listener) {
        MovementUtils.fetchScheduledMovements(uid, listener);
    }

    /** Saves the scheduled movements of a movimientos_programados query task. */
    public static void saveScheduledMovements(Context context, Task task) {
        MovementUtils.parseScheduledMovements(context, task);
    }

    /**
     * Sets the daily reminder again after the scheduled movements were restored, at the time
     * chosen in the settings, when notifications are on and a time has been chosen (the settings
     * store 25 as "no time yet").
     */
    public static void scheduleReminders(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);
        int hour = preferences.getInt("NotificationsHour", 25);
        if (preferences.getBoolean("Notifications", true) && hour >= 0 && hour < 24) {
            SylaraUtils.scheduleDailyAlarm(context, hour, preferences.getInt("NotificationsMinute", 0));
        }
    }
}
