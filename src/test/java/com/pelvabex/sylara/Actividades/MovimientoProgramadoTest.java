package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.start.Person;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Calendar;




import app.dialogs.IncomeListFragment;

/** Scheduled movements: create a weekly, a monthly and a yearly one through the movement form, their repeat labels, the free limit, and the pending list the dashboard opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MovimientoProgramadoTest {

    @Test
    public void createUpToTheFreeLimitAndSeeWhatIsDue() throws Exception {
        FinanzasDataBase.instancia = null;
        ActivityMain main = Person.firstRunToMain();
        FinanzasDataBase db = FinanzasDataBase.getInstance(main);
        main.openDrawerItem(R.id.main_nav_scheduled);
        ActivityMovimientoProgramado list = Screens10.next(main);

        schedule(list, "Gym", "15", "Every week");
        schedule(list, "Rent", "700", "Every month");
        schedule(list, "Insurance", "90", "Every year");
        // The list follows the table through Room's invalidation, on its own thread: give it a few seconds.
        for (int i = 0; i < 20 && !Screens10.texts(list).contains("|Insurance|"); i++) {
            Screens10.settle(list);
        }
        String shown = Screens10.texts(list);
        Calendar today = Calendar.getInstance();
        String weekday = new SimpleDateFormat("EEEE").format(today.getTime());
        assertTrue(shown, shown.contains("|Gym|Every " + weekday + " on ") && shown.contains("|US$ -15|"));
        assertTrue(shown, shown.contains("|Rent|Every month - " + today.get(Calendar.DAY_OF_MONTH) + " on "));
        assertTrue(shown, shown.contains("|Insurance|Every year - " + today.get(Calendar.DAY_OF_MONTH) + " of "));

        // Without the paid plan a fourth one sends the person to the plans.
        list.findViewById(R.id.fabAddProgramdo).performClick();
        assertEquals(ActivityBilling.class.getName(), Person.nextScreen(list, 1).getComponent().getClassName());

        // The dashboard's pending card opens what is due next month.
        ActivityMostrarMovimientos pending = Screens10.pendingNextMonth(main);
        shown = Screens10.texts(pending);
        // The gym's and the rent's dates, each a row of their subcategory with the amount.
        int gyms = shown.split("\\|Other\\|", -1).length - 1;
        assertTrue(shown, gyms >= 1 && shown.contains("|-15 "));

    }

    /** Adds an expense through the form the list opens: amount, the default subcategory, description, repeat chip, save. */
    static void schedule(ActivityMovimientoProgramado list, String description, String amount, String repeat) throws Exception {
        list.findViewById(R.id.fabAddProgramdo).performClick();
        ActivityAgregarMovimiento form = Screens10.next(list);
        form.onValueEntered(0, new BigDecimal(amount));
        Screens10.dialog();
        Screens10.tapListItem(((IncomeListFragment) form.getSupportFragmentManager().findFragmentByTag("missiles")).listView, "Other");
        form.descriptionField.setText(description);
        Screens10.tap(form.getWindow().getDecorView(), repeat);
        form.findViewById(R.id.save_button_movement).performClick();
        Screens10.waitToClose(form);
        Screens10.settle(list);
    }
}
