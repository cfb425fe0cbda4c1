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

/** Drill-down from the operations section: a category's total and its subcategories over the period. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DrillDownTest {

    @Test
    public void aRankingRowOpensItsCategoryWithItsSubcategories() throws Exception {
        FinanzasDataBase.instancia = null;
        ActivityMain main = Person.firstRunToMain();
        FinanzasDataBase db = FinanzasDataBase.getInstance(main);
        SubCategoryEntity other = db.getSubCategoryDao().findFirstByCategoryType(2);
        SubCategoryEntity snacks = new SubCategoryEntity();
        snacks.name = "Snacks";
        snacks.categoryId = other.categoryId;
        snacks.icon = other.icon;
        snacks.color = other.color;
        snacks.colorLight = other.colorLight;
        int snacksId = (int) db.getSubCategoryDao().insertSubCategory(new SubCategoryItem(snacks));
        Screens10.movement(main, "Coffee", "12.50", -1, other.id, new Date());
        Screens10.movement(main, "Bread", "7.50", -1, other.id, new Date());
        Screens10.movement(main, "Chips", "4", -1, snacksId, new Date());
        ((BottomNavigationView) main.findViewById(R.id.main_bottom_navigation)).setSelectedItemId(R.id.menu_operaciones);
        Person.nextScreen(main, 3);
        Screens10.settle(main);
        View operations = main.findViewById(R.id.main_fragment_container);
        String shown = Screens10.texts(operations);
        assertTrue(shown, shown.contains("|Other|3 operations|24 US$|"));

        Screens10.tap(operations, "3 operations");
        ActivityCategoriaScrolling category = Screens10.next(main);
        Person.nextScreen(category, 2);
        Screens10.settle(category);
        shown = Screens10.texts(category);
        assertTrue(shown, shown.contains("|Other|3 transactions|24|") && shown.contains("|Other|2 operations|20 ") && shown.contains("|Snacks|1 operation|4 "));

    }
}
