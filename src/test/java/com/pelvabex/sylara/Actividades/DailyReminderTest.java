/*
 * Picks a reminder time through the settings screen's time picker, checks the alarm this
 * schedules, fires that alarm's PendingIntent by hand to get the notification, and finally toggles
 * the switch off and on. assertDailyAt2030 checks both the first schedule and the one made after
 * switching back on, so both must match the chosen time.
 */
package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.start.Person;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

/** The daily reminder: the settings' time schedules the alarm, whose receiver posts the notification that opens the app. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DailyReminderTest {

    @Test
    public void theChosenTimeSchedulesTheReminderThatOpensTheApp() throws Exception {
        FinanzasDataBase.instancia = null;
        ActivityMain main = Person.firstRunToMain();
        ActivityConfiguracion settings = SettingsTest.openSettings(main);
        settings.findViewById(R.id.timeText).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The time goes into the dialog before its positive button is pressed; the press is what
        // writes 20:30 back to the settings text.
        picker.updateTime(20, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("20:30", ((TextView) settings.findViewById(R.id.timeText)).getText().toString());

        ShadowAlarmManager alarms = Shadows.shadowOf(settings.getSystemService(AlarmManager.class));
        assertDailyAt2030(alarms.peekNextScheduledAlarm());

        // The alarm goes off: the reminder is posted, and tapping it opens the app.
        alarms.peekNextScheduledAlarm().operation.send();
        // Sending the alarm's operation plays the alarm going off. Idling the main looper lets the
        // receiver run and post before the notification is read by its id.
        ShadowLooper.idleMainLooper();
        Notification reminder = Shadows.shadowOf(settings.getSystemService(NotificationManager.class)).getNotification(3);
        assertEquals("Daily reminder", reminder.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Remember to add the movements of the day", reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(ActivityMain.class.getName(), Shadows.shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());

        // Off cancels the alarm; on again schedules it at the chosen time.
        settings.findViewById(R.id.notificationSwitch).performClick();
        // Switching off leaves no scheduled alarm at all.
        assertNull(alarms.peekNextScheduledAlarm());
        settings.findViewById(R.id.notificationSwitch).performClick();
        // Switching back on schedules 20:30 again without reopening the picker.
        assertDailyAt2030(alarms.peekNextScheduledAlarm());
    }

    /**
     * Reads the trigger time in the default time zone. It must fall at 20:30, lie after the
     * current time, and repeat every AlarmManager.INTERVAL_DAY.
     */
    private static void assertDailyAt2030(ShadowAlarmManager.ScheduledAlarm alarm) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
    }
}
