/*
 * Creates a weekly Gym and a monthly Rent schedule, then works on next month's pending screen. It
 * deletes one Gym date, posts the next Gym date today, and deletes the whole Rent schedule from
 * one of its rows. After each step back hands the form's result to the pending screen, rows
 * rereads the list, and count tallies Gym rows against dates computed here. The
 * MovimientoProgramadoExclusion, Movimiento and MovimientoProgramado tables are checked along the
 * way.
 */
package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.start.Person;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The pending list's rows: one date skipped, one posted now, a schedule deleted from its occurrence. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MovimientoProgramadoPendientesTest {

    @Test
    public void skipPostAndDeleteFromThePendingList() throws Exception {
        FinanzasDataBase.instancia = null;
        ActivityMain main = Person.firstRunToMain();
        main.openDrawerItem(R.id.main_nav_scheduled);
        ActivityMovimientoProgramado list = Screens10.next(main);
        MovimientoProgramadoTest.schedule(list, "Gym", "15", "Every week");
        MovimientoProgramadoTest.schedule(list, "Rent", "700", "Every month");
        // Next month's dates of a weekly schedule that starts today.
        List<String> gymDates = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        int nextMonth = (day.get(Calendar.MONTH) + 1) % 12;
        // Steps a week at a time from today until the month after next, keeping the days that fall
        // in next month. From January 10 it passes Feb 7, 14, 21 and 28, stops at Mar 7, and gives
        // 4 dates. The modulo wraps December round to January.
        for (; day.get(Calendar.MONTH) != (nextMonth + 1) % 12 || gymDates.isEmpty(); day.add(Calendar.DAY_OF_MONTH, 7)) {
            if (day.get(Calendar.MONTH) == nextMonth) {
                gymDates.add(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()));
            }
        }

        // Every date of next month is listed, each with its amount and the account's currency.
        ActivityMostrarMovimientos pending = Screens10.pendingNextMonth(main);
        String shown = rows(pending);
        assertEquals(shown, gymDates.size(), count(shown, "|Gym|15 US$|"));
        assertTrue(shown, shown.contains("|-15 US$|") && shown.contains("|Rent|700 US$|"));

        // The latest Gym date: delete only this one, which skips the date.
        ActivityAgregarMovimiento form = openRow(pending, "Gym");
        Shadows.shadowOf(form).clickMenuItem(R.id.menu_delete_scheduled);
        Screens10.tapPositive();
        back(pending, form);
        String last = gymDates.get(gymDates.size() - 1);
        // Deleting one date with the positive answer stores an exclusion with action 2 on that
        // date.
        assertEquals("2 " + last, Screens10.sql(main, "SELECT ExclusionAccion, date(ExclusionDate / 1000, 'unixepoch', 'localtime') FROM MovimientoProgramadoExclusion"));
        shown = rows(pending);
        assertEquals(shown, gymDates.size() - 1, count(shown, "|Gym|15 US$|"));

        // The next Gym date, posted now: a movement of today, and the date leaves the list.
        form = openRow(pending, "Gym");
        // The today chip sets the date the posted movement gets, which the query below expects to
        // be today.
        form.chipToday.performClick();
        Shadows.shadowOf(form).clickMenuItem(R.id.menu_delete_advance);
        Screens10.tapPositive();
        Screens10.waitToClose(form);
        back(pending, form);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
        // The posted movement keeps the schedule's name and unsigned amount, with sign -1 and the
        // flag column set to 1.
        assertEquals("Gym 15 -1 " + today + " 1", Screens10.sql(main, "SELECT MovimientoNombre, MovimientoImporte, MovimientoSigno, date(MovimientoFecha / 1000, 'unixepoch', 'localtime'), MovimientoAdelantoMovProg FROM Movimiento WHERE MovimientoAdelantoMovProg = 1"));
        shown = rows(pending);
        assertEquals(shown, gymDates.size() - 2, count(shown, "|Gym|15 US$|"));

        // The rent: delete all of them, the schedule goes.
        form = openRow(pending, "Rent");
        Shadows.shadowOf(form).clickMenuItem(R.id.menu_delete_scheduled);
        // The negative answer here removes the schedule itself, leaving only Gym in the table.
        Screens10.tapNegative();
        back(pending, form);
        assertEquals("Gym", Screens10.sql(main, "SELECT MovimientoProgramadoDescripcion FROM MovimientoProgramado"));
        shown = rows(pending);
        // Gym's count is unchanged by the Rent deletion.
        assertTrue(shown, !shown.contains("|Rent|") && count(shown, "|Gym|15 US$|") == gymDates.size() - 2);
    }

    private static int count(String shown, String row) {
        // Splits on a quoted pattern, since | is regex alternation, and uses limit -1 so a match
        // at the very end still adds a piece. For example, "a|X|b|X|" split on "|X|" gives a, b
        // and an empty tail, so the count is 2.
        return shown.split(java.util.regex.Pattern.quote(row), -1).length - 1;
    }

    private static String rows(ActivityMostrarMovimientos pending) throws Exception {
        Screens10.settle(pending);
        return Screens10.texts(Person.layOut(pending.recyclerView));
    }

    private static ActivityAgregarMovimiento openRow(ActivityMostrarMovimientos pending, String text) throws Exception {
        Screens10.tap(Person.layOut(pending.recyclerView), text);
        return Screens10.next(pending);
    }

    private static void back(ActivityMostrarMovimientos pending, Activity form) throws Exception {
        // Delivers the form's result code and intent to the pending screen as if the form had
        // returned, so the pending screen reloads its rows.
        Shadows.shadowOf(pending).receiveResult(form.getIntent(), Shadows.shadowOf(form).getResultCode(), Shadows.shadowOf(form).getResultIntent());
        Screens10.settle(pending);
    }
}
