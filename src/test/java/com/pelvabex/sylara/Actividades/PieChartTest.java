/*
 * Adds a Pets category and four expenses, three this month and one last month. It then goes from
 * the operations tab to a category screen and taps its pie to open ActivityPieChart. The chart
 * screen's texts and pie entries are compared with a SQL sum per category, and its month arrows
 * are checked one month at a time. shows retries because the chart fills in after its data loads,
 * and month builds the period labels it expects.
 */
package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.start.Person;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Date;

import finance.Payee;

/** The pie chart screen a category screen's pie opens: every expense category of the period with its total. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PieChartTest {

    @Test
    public void aCategoryPieOpensEveryCategoryOfThePeriod() throws Exception {
        FinanzasDataBase.instancia = null;
        ActivityMain main = Person.firstRunToMain();
        FinanzasDataBase db = FinanzasDataBase.getInstance(main);
        int pets = addCategory(main, "Pets");
        int other = db.getSubCategoryDao().findFirstByCategoryType(2).id;
        // Other gets 12.50 + 7.50 = 20 and Pets gets 4 this month, 24 in all; Toys at 9 is last
        // month's only expense.
        Screens10.movement(main, "Coffee", "12.50", -1, other, new Date());
        Screens10.movement(main, "Bread", "7.50", -1, other, new Date());
        Screens10.movement(main, "Food", "4", -1, pets, new Date());
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        Screens10.movement(main, "Toys", "9", -1, pets, lastMonth.getTime());

        ((BottomNavigationView) main.findViewById(R.id.main_bottom_navigation)).setSelectedItemId(R.id.menu_operaciones);
        Person.nextScreen(main, 3);
        Screens10.settle(main);
        // The row that reads 2 operations is Other's, the only category with two expenses this
        // month.
        Screens10.tap(main.findViewById(R.id.main_fragment_container), "2 operations");
        ActivityCategoriaScrolling category = Screens10.next(main);
        Person.nextScreen(category, 2);
        Screens10.settle(category);
        View pie = Screens10.first(category.getWindow().getDecorView(), PieChart.class);
        // A down and an up at the same point 50 ms apart make a tap on the pie.
        pie.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pie.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        ActivityPieChart chart = Screens10.next(category);

        shows(chart, "|" + month(0) + "|US$ 24|Other|2 operations|20 US$|Pets|1 operation|4 US$|");
        // The pie has two entries, one for each category with expenses this month.
        assertEquals(2, ((PieChart) Screens10.first(chart.getWindow().getDecorView(), PieChart.class)).getData().getEntryCount());
        Calendar month = Calendar.getInstance();
        // Counts from the first day of this month at 00:00:00, so only this month's three expenses
        // are summed.
        month.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1, 0, 0, 0);
        assertEquals("Other 20; Pets 4", Screens10.sql(chart, "SELECT c.CategoriaNombre, SUM(m.MovimientoImporte) FROM Movimiento m"
                + " JOIN SubCategoria s ON m.MovimientoSubCategoriaId = s.SubCategoriaId JOIN Categoria c ON s.SubCategoriaCategoriaId = c.CategoriaId"
                + " WHERE m.MovimientoFecha >= " + month.getTimeInMillis() + " GROUP BY c.CategoriaNombre ORDER BY c.CategoriaNombre"));

        // Each arrow moves one month from the month shown: back twice, then forward to last month's expense.
        chart.findViewById(R.id.fecha_anterior).performClick();
        shows(chart, "|" + month(-1) + "|US$ 9|Pets|1 operation|9 US$|");
        chart.findViewById(R.id.fecha_anterior).performClick();
        // Two months back there are no expenses, so only the label is expected.
        shows(chart, "|" + month(-2) + "|");
        chart.findViewById(R.id.fecha_siguiente).performClick();
        shows(chart, "|" + month(-1) + "|US$ 9|Pets|1 operation|9 US$|");
    }

    /** An expense category made on the categories screen the drawer opens; the id of the subcategory it comes with. */
    static int addCategory(ActivityMain main, String name) throws Exception {
        main.openDrawerItem(R.id.main_nav_categories);
        ActivityCategoria categories = Screens10.next(main);
        Screens10.tapFab(categories);
        ActivityAgregarCategoria form = Screens10.next(categories);
        form.nameInput.setText(name);
        form.findViewById(R.id.button_save_category).performClick();
        FinanzasDataBase db = FinanzasDataBase.getInstance(main);
        // Looks up the category by sign -1 and name, then returns the first subcategory under it.
        return ((Payee) db.getSubCategoryDao().getSubCategoriesByCategoryId(db.getCategoriaDao().findByNombreAndSigno(-1, name).id).get(0)).subCategoryId;
    }

    /** The month this many months from today, as the period label writes it. */
    static String month(int months) {
        Calendar month = Calendar.getInstance();
        // Sets day 1 first, then adds the months: month(-1) in March gives February, and in
        // January gives December of the year before.
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, months);
        return new java.text.SimpleDateFormat("MMMM yyyy").format(month.getTime());
    }

    /** Waits (the chart loads on another thread) until the screen shows expected. */
    private static void shows(ActivityPieChart chart, String expected) throws Exception {
        // Starts empty so the loop runs at least once.
        String shown = "";
        // Each round calls Person.nextScreen and settles before rereading the texts; after 15
        // rounds the assertion message shows the last text read.
        for (int i = 0; i < 15 && !shown.contains(expected); i++) {
            Person.nextScreen(chart, 1);
            Screens10.settle(chart);
            shown = Screens10.texts(chart);
        }
        assertTrue(shown, shown.contains(expected));
    }
}
