package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.start.Person;
import com.pelvabex.sylara.start.ScreenCapture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** A credit card account made with the account form's card switch opens its card screen from the drawer, with its expenses against its limit. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ActivityTarjetaTest {

    @Test
    public void aCardAccountOpensItsCardScreen() throws Exception {
        FinanzasDataBase.instancia = null;
        ActivityMain main = Person.firstRunToMain();
        Person.addCard(main, "Visa", "200");
        assertEquals(1, FinanzasDataBase.getInstance(main).getCuentaDao().getCreditCards().size());
        ActivityTarjeta card = Person.openCard(main, 0);
        expense(card, "30", "Dinner");
        expense(card, "45", "Books");

        // Back on the main screen, the person opens the card again: its list with the month's expenses and the limit.
        card = Person.openCard(main, 0);
        RecyclerView rows = Person.layOut(card.findViewById(R.id.movimientos_recycler_view));
        List<String> shown = ScreenCapture.visibleTexts(rows);
        assertTrue(shown.toString(), shown.contains("Budget Visa 200") && shown.contains("Books") && shown.contains("Dinner"));
    }

    /** The card screen's new-movement button and the movement form: an expense of amount with this description on the card. */
    static void expense(ActivityTarjeta card, String amount, String description) throws Exception {
        card.findViewById(R.id.actbtnNewTrans).performClick();
        Intent request = Person.nextScreen(card, 1);
        ActivityAgregarMovimiento expense = Robolectric.buildActivity(ActivityAgregarMovimiento.class, request).setup().get();
        Person.enterAmount(amount);
        Person.pickCategory("Other", "Other");
        ((EditText) expense.findViewById(R.id.description_field)).setText(description);
        expense.findViewById(R.id.save_button_movement).performClick();
        assertTrue(Person.waitFinished(expense, 5));
    }
}
