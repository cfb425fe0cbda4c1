/*
 * Drives the settings screen, opened from the main screen's drawer, as a person would. It reads
 * the rows shown on the first run, buys the annual plan to reach the first-day picker, changes
 * each choice, and opens the screen again to read every choice back. A freshly built main screen
 * then has to show the dashboard period starting on the chosen day in the chosen date format. A
 * second test turns the microphone button off through the voice settings and checks both a new
 * main screen and a reopened voice screen. Clicks are followed by looper idling, so dialogs and
 * new screens exist before they are read.
 */
package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.start.PaidStore;
import com.pelvabex.sylara.start.Person;
import com.pelvabex.sylara.start.ScreenCapture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The settings screen from the main screen's drawer: each choice kept, read back, and used by the screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsTest {

    @Before
    public void freshInstall() {
        // Drops the cached database instance before each test, so a test does not reuse the
        // instance a previous test left behind.
        FinanzasDataBase.instancia = null;
    }

    @Test
    public void choicesAreKeptAndTheFirstDayMovesTheDashboardPeriod() throws Exception {
        ActivityMain main = Person.firstRunToMain();
        ActivityConfiguracion settings = openSettings(main);
        // Each row that shows a value has the caption of what it sets just before it.
        String rows = ScreenCapture.visibleTexts(settings.getWindow().getDecorView()).toString();
        // The texts are compared as a comma-joined list in screen order, so each caption must come
        // directly before its value.
        for (String row : new String[]{"Default category, Other, Default account, Wallet, Default currency, US$, Default tab, Income, First day of the month, 1,",
                "Decimal separator, ., Reminder time, 25:00,"}) {
            assertTrue(rows, rows.contains(row));
        }

        // The first day of the month is a Pro option: without Pro the purchase screen opens instead.
        settings.findViewById(R.id.firstDayMonthText).performClick();
        // The purchase intent is not started as a screen; it is handed to PaidStore.buyAnnual.
        Intent purchase = Person.nextScreen(settings, 1);
        assertEquals(ActivityBilling.class.getName(), purchase.getComponent().getClassName());
        PaidStore.buyAnnual(purchase);
        // After the purchase, the same click opens the day dialog instead.
        settings.findViewById(R.id.firstDayMonthText).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog day = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker picker = day.findViewById(R.id.daypicker);
        // The person spins the wheel to 15.
        ReflectionHelpers.callInstanceMethod(picker, "setValueInternal",
                ReflectionHelpers.ClassParameter.from(int.class, 15), ReflectionHelpers.ClassParameter.from(boolean.class, true));
        day.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        settings.findViewById(R.id.formatSundayRadioButton).performClick();
        settings.findViewById(R.id.dateFormatText).performClick();
        // List dialogs are answered by position through the shadow. The read-back below expects
        // position 2 of the date formats to be yyyy/MM/dd and position 1 of the time formats to be
        // the time12 string.
        pickListItem(2);
        settings.findViewById(R.id.timeFormatText).performClick();
        pickListItem(1);
        Person.press(settings.getWindow().getDecorView(), "Decimal separator");
        AlertDialog separator = (AlertDialog) ShadowDialog.getLatestDialog();
        separator.findViewById(R.id.rbWeek).performClick();
        separator.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The read-back below expects this single click to leave the switch unchecked.
        settings.findViewById(R.id.showTimeInTransactionsSwitch).performClick();
        // The next screen is a new activity, so the values it shows can only come from what this
        // one stored.
        settings.finish();

        ActivityConfiguracion again = openSettings(main);
        assertEquals("15", text(again, R.id.firstDayMonthText));
        assertTrue(((RadioButton) again.findViewById(R.id.formatSundayRadioButton)).isChecked());
        assertEquals("yyyy/MM/dd", text(again, R.id.dateFormatText));
        assertEquals(again.getString(R.string.time12), text(again, R.id.timeFormatText));
        // The separator chosen in the dialog is read back in this view as a comma.
        assertEquals(",", text(again, R.id.backupPathText));
        // The currency was never touched, so it must still read US$.
        assertEquals("US$", text(again, R.id.monedaText));
        assertFalse(((Switch) again.findViewById(R.id.showTimeInTransactionsSwitch)).isChecked());
        // With Pro the budgets' automatic copy can be turned on, and the automatic backup goes on to the Drive screen.
        again.findViewById(R.id.copyBudgetAutomaticallySwitch).performClick();
        again.findViewById(R.id.enableAutoBackupSwitch).performClick();
        // Turning automatic backup on leaves for the Drive screen, which is not built. The third
        // opening must still show both switches on.
        assertEquals(ActivityDrive.class.getName(), Person.nextScreen(again, 1).getComponent().getClassName());
        ActivityConfiguracion third = openSettings(main);
        assertTrue(((Switch) third.findViewById(R.id.copyBudgetAutomaticallySwitch)).isChecked());
        assertTrue(((Switch) third.findViewById(R.id.enableAutoBackupSwitch)).isChecked());

        // The next start's dashboard shows the month from the 15th in the chosen date format.
        ActivityMain next = Robolectric.buildActivity(ActivityMain.class).setup().get();
        Person.nextScreen(next, 2);
        // The period starts on the latest 15th not after today and ends the day before the
        // following 15th. For example, on the 10th of a month it runs from the 15th of the month
        // before to the 14th of this one; on the 20th, from this month's 15th to the next month's
        // 14th.
        Calendar start = Calendar.getInstance();
        if (start.get(Calendar.DAY_OF_MONTH) < 15) {
            start.add(Calendar.MONTH, -1);
        }
        start.set(Calendar.DAY_OF_MONTH, 15);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.MONTH, 1);
        end.add(Calendar.DAY_OF_MONTH, -1);
        SimpleDateFormat style3 = new SimpleDateFormat("yyyy/MM/dd");
        String period = style3.format(start.getTime()) + " - " + style3.format(end.getTime());
        // Only the fragment container is searched, so the period has to appear in the dashboard
        // itself.
        assertTrue(ScreenCapture.visibleTexts(next.findViewById(R.id.main_fragment_container)).contains(period));
    }

    @Test
    public void theVoiceSettingsHideTheMicButton() throws Exception {
        ActivityMain main = Person.firstRunToMain();
        // Before any voice setting is changed, the mic button is shown.
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_fab_mic).getVisibility());
        ActivityConfiguracion settings = openSettings(main);
        // Clicking import_data_divider opens the voice settings screen, as the next assertion
        // checks.
        settings.findViewById(R.id.import_data_divider).performClick();
        Intent opened = Person.nextScreen(settings, 1);
        assertEquals(ActivityConfiguracionMic.class.getName(), opened.getComponent().getClassName());
        ActivityConfiguracionMic mic = Robolectric.buildActivity(ActivityConfiguracionMic.class, opened).setup().get();
        // Its info icon explains voice entry in a dialog, closed with OK.
        mic.findViewById(R.id.backButton).performClick();
        ShadowLooper.idleMainLooper();
        androidx.appcompat.app.AlertDialog info = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        java.util.List<String> shown = ScreenCapture.visibleTexts(info.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains(mic.getString(R.string.AjustesMicTituloInfo)) && shown.contains(mic.getString(R.string.AjustesMicTextoInfo)));
        info.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(info.isShowing());
        // One click turns the switch off, and both freshly built screens below must reflect that.
        mic.findViewById(R.id.showMicSwitch).performClick();

        ActivityMain next = Robolectric.buildActivity(ActivityMain.class).setup().get();
        assertEquals(View.GONE, next.findViewById(R.id.main_fab_mic).getVisibility());
        ActivityConfiguracionMic reopened = Robolectric.buildActivity(ActivityConfiguracionMic.class).setup().get();
        assertFalse(((Switch) reopened.findViewById(R.id.showMicSwitch)).isChecked());
    }

    static ActivityConfiguracion openSettings(ActivityMain main) throws Exception {
        // Requires openDrawerItem to report success. The settings screen is then built from the
        // intent the drawer item started, as the app would start it.
        assertTrue(main.openDrawerItem(R.id.main_nav_settings));
        Intent intent = Person.nextScreen(main, 1);
        return Robolectric.buildActivity(ActivityConfiguracion.class, intent).setup().get();
    }

    private static void pickListItem(int position) {
        // Idling first lets the list dialog the click posted appear; idling afterwards runs the
        // work the choice posts.
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(position);
        ShadowLooper.idleMainLooper();
    }

    private static String text(ActivityConfiguracion screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
