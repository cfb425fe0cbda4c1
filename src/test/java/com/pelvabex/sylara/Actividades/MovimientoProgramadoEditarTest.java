/*
 * Drives the scheduled list end to end: it creates a weekly Gym and a monthly Rent schedule
 * through MovimientoProgramadoTest.schedule, opens Gym from its row, changes the amount and
 * description, and saves. It then checks both the list rows and the MovimientoProgramado table.
 * The list is compared only after waiting, since its rows appear after a few settles.
 */
package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.start.Person;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;

/** A schedule opened from its row in the scheduled list, edited and saved. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MovimientoProgramadoEditarTest {

    @Test
    public void editAScheduleFromItsRow() throws Exception {
        // Clears the database singleton so this run starts on a fresh first-run database.
        FinanzasDataBase.instancia = null;
        ActivityMain main = Person.firstRunToMain();
        main.openDrawerItem(R.id.main_nav_scheduled);
        ActivityMovimientoProgramado list = Screens10.next(main);
        MovimientoProgramadoTest.schedule(list, "Gym", "15", "Every week");
        MovimientoProgramadoTest.schedule(list, "Rent", "700", "Every month");
        // Settles up to 20 times and stops once the Rent row is shown, so the tap below finds both
        // rows.
        for (int i = 0; i < 20 && !Screens10.texts(list).contains("|Rent|"); i++) {
            Screens10.settle(list);
        }

        Screens10.tap(list.getWindow().getDecorView(), "Gym");
        ActivityAgregarMovimiento form = Screens10.next(list);
        String shown = Screens10.texts(form);
        assertTrue(shown, shown.contains("|15|") && shown.contains("|Gym|"));
        form.onValueEntered(0, new BigDecimal("20"));
        form.descriptionField.setText("Gym club");
        form.findViewById(R.id.save_button_movement).performClick();
        Screens10.waitToClose(form);
        for (int i = 0; i < 20 && !Screens10.texts(list).contains("|Gym club|"); i++) {
            Screens10.settle(list);
        }
        shown = Screens10.texts(list);
        assertTrue(shown, shown.contains("|Gym club|") && shown.contains("|US$ -20|") && shown.contains("|Rent|"));
        // Rows come in id order, so Gym is first. The frequency column holds 3 for the Every week
        // chip and 2 for Every month, and the amount is stored unsigned while the row shows US$
        // -20.
        assertEquals("Gym club 20 3; Rent 700 2", Screens10.sql(main, "SELECT MovimientoProgramadoDescripcion, MovimientoProgramadoImporte, MovimientoProgramadoFrecuencia FROM MovimientoProgramado ORDER BY MovimientoProgramadoId"));
    }
}
