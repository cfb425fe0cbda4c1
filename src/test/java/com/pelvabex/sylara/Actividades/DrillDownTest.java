/*
 * Records movements with Screens10.movement and opens the operations section. It then follows a
 * category's ranking row to the category screen, and from there to one subcategory's screen. The
 * second test first steps the section back a month and checks that the category screen opened from
 * it covers that same month. The lists fill later, so texts are read after Screens10.settle or
 * inside polling loops of at most 15 rounds.
 */
package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.start.Person;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;

import app.recognition.SubCategoryItem;
import finance.SubCategoryEntity;

/** Drill-down from the operations section: a category's total and its subcategories over the period, then one subcategory's movements. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DrillDownTest {

    @Test
    public void aRankingRowOpensItsCategoryWithItsSubcategories() throws Exception {
        FinanzasDataBase.instancia = null;
        ActivityMain main = Person.firstRunToMain();
        FinanzasDataBase db = FinanzasDataBase.getInstance(main);
        // Takes the first subcategory whose category has type 2; the screens below show it as
        // "Other". Snacks copies its category, icon and colours, so both subcategories roll up
        // into the same category.
        SubCategoryEntity other = db.getSubCategoryDao().findFirstByCategoryType(2);
        SubCategoryEntity snacks = new SubCategoryEntity();
        snacks.name = "Snacks";
        snacks.categoryId = other.categoryId;
        snacks.icon = other.icon;
        snacks.color = other.color;
        snacks.colorLight = other.colorLight;
        // The insert returns the new subcategory's id as a long; it is cast for the movement
        // helper.
        int snacksId = (int) db.getSubCategoryDao().insertSubCategory(new SubCategoryItem(snacks));
        Screens10.movement(main, "Coffee", "12.50", -1, other.id, new Date());
        Screens10.movement(main, "Bread", "7.50", -1, other.id, new Date());
        // Expected totals: the Other subcategory 12.50 + 7.50 = 20, Snacks 4 + 3 = 7, and the
        // category 27 over four movements.
        Screens10.movement(main, "Chips", "4", -1, snacksId, new Date());
        // Another day of this month than today: its own day group.
        java.util.Calendar otherDay = java.util.Calendar.getInstance();
        // Day 1 of this month, or day 2 when today is the 1st, so Crisps always lands on a
        // different day from today.
        otherDay.set(java.util.Calendar.DAY_OF_MONTH, otherDay.get(java.util.Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        Screens10.movement(main, "Crisps", "3", -1, snacksId, otherDay.getTime());
        ((BottomNavigationView) main.findViewById(R.id.main_bottom_navigation)).setSelectedItemId(R.id.menu_operaciones);
        Person.nextScreen(main, 3);
        Screens10.settle(main);
        View operations = main.findViewById(R.id.main_fragment_container);
        String shown = Screens10.texts(operations);
        // The ranking row sums all four movements of the category: 27 US$.
        assertTrue(shown, shown.contains("|Other|4 operations|27 US$|"));

        Screens10.tap(operations, "4 operations");
        ActivityCategoriaScrolling category = Screens10.next(main);
        Person.nextScreen(category, 2);
        Screens10.settle(category);
        shown = Screens10.texts(category);
        // The category screen repeats the total of 27 and splits it by subcategory: 20 for Other
        // and 7 for Snacks.
        assertTrue(shown, shown.contains("|Other|4 transactions|27|") && shown.contains("|Other|2 operations|20 ") && shown.contains("|Snacks|2 operations|7 "));

        // A subcategory row opens that subcategory's movements over the period.
        Screens10.tap(category.getWindow().getDecorView(), "Snacks");
        ActivitySubCategoriaScrolling subcategory = Screens10.next(category);
        Person.nextScreen(subcategory, 2);
        Screens10.settle(subcategory);
        shown = Screens10.texts(subcategory);
        // Chips shows as 4 US$, while Crisps appears under its own two-digit day header as -3 US$.
        assertTrue(shown, shown.contains("|Snacks|2 transactions|7|") && shown.contains("|Chips|4 US$|") && shown.contains(String.format("|%02d|", otherDay.get(java.util.Calendar.DAY_OF_MONTH))) && shown.contains("|-3 US$|"));
    }

    @Test
    public void aRankingRowOfAnEarlierMonthOpensThatMonth() throws Exception {
        FinanzasDataBase.instancia = null;
        ActivityMain main = Person.firstRunToMain();
        int other = FinanzasDataBase.getInstance(main).getSubCategoryDao().findFirstByCategoryType(2).id;
        java.util.Calendar lastMonth = java.util.Calendar.getInstance();
        lastMonth.add(java.util.Calendar.MONTH, -1);
        // Day 10 of the previous month, so both movements fall inside that month whatever today
        // is.
        lastMonth.set(java.util.Calendar.DAY_OF_MONTH, 10);
        Screens10.movement(main, "Coffee", "12.50", -1, other, new Date());
        Screens10.movement(main, "Tea", "5", -1, other, lastMonth.getTime());
        Screens10.movement(main, "Cake", "6", -1, other, lastMonth.getTime());
        ((BottomNavigationView) main.findViewById(R.id.main_bottom_navigation)).setSelectedItemId(R.id.menu_operaciones);
        Person.nextScreen(main, 3);
        View operations = main.findViewById(R.id.main_fragment_container);
        // The previous-month button moves the section to last month, where only Tea and Cake fall:
        // 5 + 6 = 11.
        operations.findViewById(R.id.button_prev).performClick();
        String shown = "";
        // Polls for up to 15 rounds, because the section reloads after the button press and its
        // rows arrive later.
        for (int i = 0; i < 15 && !shown.contains("|Other|2 operations|11 US$|"); i++) {
            Person.nextScreen(main, 1);
            Screens10.settle(main);
            shown = Screens10.texts(operations);
        }
        assertTrue(shown, shown.contains("|Other|2 operations|11 US$|"));

        // The category screen covers the section's month, not today's.
        Screens10.tap(operations, "2 operations");
        ActivityCategoriaScrolling category = Screens10.next(main);
        // The month header uses the default locale's full month name and year, followed by that
        // month's category total of 11, which leaves out today's Coffee.
        String month = "|" + new java.text.SimpleDateFormat("MMMM yyyy").format(lastMonth.getTime()) + "|Other|2 transactions|11|";
        for (int i = 0; i < 15 && !shown.contains(month); i++) {
            Person.nextScreen(category, 1);
            Screens10.settle(category);
            shown = Screens10.texts(category);
        }
        assertTrue(shown, shown.contains(month));
    }
}
