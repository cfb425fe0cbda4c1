/*
 * Creates two schedules whose first date lies in the past, through the list's form with a date
 * picked in the DatePickerDialog. It then reads the Movimiento and MovimientoProgramado tables to
 * see which dates were posted on save and which end date a count of times produced. The same
 * schedules are then looked for on next month's pending screen. The local schedule helper differs
 * from MovimientoProgramadoTest.schedule only by the picked first date and the times field.
 */
package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.start.Person;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.dialogs.IncomeListFragment;

/** Schedules that started before today: their dates up to today are posted when saved, the rest are pending, and a count of times ends them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MovimientoProgramadoFechasTest {

    @Test
    public void pastDatesArePostedAndTheRestPending() throws Exception {
        FinanzasDataBase.instancia = null;
        ActivityMain main = Person.firstRunToMain();
        main.openDrawerItem(R.id.main_nav_scheduled);
        ActivityMovimientoProgramado list = Screens10.next(main);
        Calendar twoWeeksAgo = Calendar.getInstance();
        twoWeeksAgo.add(Calendar.DAY_OF_MONTH, -14);
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        // Gym is weekly from 14 days ago with no end; Rent is monthly from a month ago, limited to
        // 3 dates.
        schedule(list, "Gym", "15", "Every week", twoWeeksAgo, "");
        schedule(list, "Rent", "700", "Every month", lastMonth, "3");

        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        Calendar today = Calendar.getInstance();
        Calendar lastWeek = Calendar.getInstance();
        lastWeek.add(Calendar.DAY_OF_MONTH, -7);
        // Posted dates run from each first date up to today inclusive: Gym on days -14, -7 and 0,
        // and Rent on last month's date and today. Ordering by schedule id puts Gym's rows first.
        // Dividing the millisecond column by 1000 with localtime gives the same local day that
        // SimpleDateFormat prints.
        assertEquals("Gym " + day.format(twoWeeksAgo.getTime()) + "; Gym " + day.format(lastWeek.getTime()) + "; Gym " + day.format(today.getTime())
                        + "; Rent " + day.format(lastMonth.getTime()) + "; Rent " + day.format(today.getTime()),
                Screens10.sql(main, "SELECT MovimientoNombre, date(MovimientoFecha / 1000, 'unixepoch', 'localtime') FROM Movimiento ORDER BY MovimientoMovimientoProgramadoId, MovimientoFecha"));
        // With 3 times the end is the third monthly date, two months after the first, which falls
        // in next month.
        Calendar third = (Calendar) lastMonth.clone();
        third.add(Calendar.MONTH, 2);
        assertEquals(day.format(third.getTime()), Screens10.sql(main, "SELECT date(MovimientoProgramadoFin / 1000, 'unixepoch', 'localtime') FROM MovimientoProgramado WHERE MovimientoProgramadoDescripcion = 'Rent'"));

        // Next month: the rent's third and last date, and the gym's weeks.
        String shown = Screens10.texts(Person.layOut(Screens10.pendingNextMonth(main).recyclerView));
        assertTrue(shown, shown.contains("|Rent|700 US$|") && shown.contains("|Gym|15 US$|"));
    }

    /** The list's form: amount, the default subcategory, description, repeat chip, a first date from the picker, times (empty: no end), save. */
    private static void schedule(ActivityMovimientoProgramado list, String description, String amount, String repeat, Calendar first, String times) throws Exception {
        list.findViewById(R.id.fabAddProgramdo).performClick();
        ActivityAgregarMovimiento form = Screens10.next(list);
        form.onValueEntered(0, new BigDecimal(amount));
        Screens10.dialog();
        Screens10.tapListItem(((IncomeListFragment) form.getSupportFragmentManager().findFragmentByTag("missiles")).listView, "Other");
        form.descriptionField.setText(description);
        Screens10.tap(form.getWindow().getDecorView(), repeat);
        form.chipOtherDate.performClick();
        // Runs the chip's posted work so the DatePickerDialog exists before getLatestDialog reads
        // it.
        ShadowLooper.idleMainLooper();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(first.get(Calendar.YEAR), first.get(Calendar.MONTH), first.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date from the positive button reach the form before the times field and save
        // are filled in.
        ShadowLooper.idleMainLooper();
        // An empty string leaves the schedule without an end; Rent passes 3.
        form.quantityField.setText(times);
        form.findViewById(R.id.save_button_movement).performClick();
        Screens10.waitToClose(form);
        Screens10.settle(list);
    }
}
