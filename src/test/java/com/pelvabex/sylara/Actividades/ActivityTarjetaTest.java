package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.start.Person;
import com.pelvabex.sylara.start.ScreenCapture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A credit card account made with the account form's card switch opens its card screen from the drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ActivityTarjetaTest {

    @Test
    public void aCardAccountOpensItsCardScreen() throws Exception {
        FinanzasDataBase.instancia = null;
        ActivityMain main = Person.firstRunToMain();
        main.openDrawerItem(R.id.main_nav_accounts);
        ActivityCuenta accounts = Person.open(main, ActivityCuenta.class);
        accounts.findViewById(R.id.floatingActionButton).performClick();
        ActivityAgregarCuenta form = Person.open(accounts, ActivityAgregarCuenta.class);
        form.nameInput.setText("Visa");
        ((Switch) form.findViewById(R.id.switchTarjetaCredito)).performClick();
        ShadowLooper.idleMainLooper();
        form.periodInput.performClick();
        Person.pickInLatestDialog(0);
        form.findViewById(R.id.btnCancelar).performClick();
        assertEquals(1, FinanzasDataBase.getInstance(main).getCuentaDao().getCreditCards().size());
        main.openDrawerItem(R.id.main_nav_cards);
        ShadowLooper.idleMainLooper();
        Person.pickInLatestDialog(0);
        ActivityTarjeta card = Person.open(main, ActivityTarjeta.class);
        Person.nextScreen(card, 1);
        assertTrue(ScreenCapture.visibleTexts(card.getWindow().getDecorView()).contains("Visa"));
    }
}
