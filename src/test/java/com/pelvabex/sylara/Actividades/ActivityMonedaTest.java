/*
 * Walks the currency screen, reached from settings, against the database. The list must hold one
 * row per stored currency, showing name, symbol and code. A currency added through the dialog must
 * land at the end of the table and of the list. Opening that row must edit the same record rather
 * than add another. Helpers fill the dialog, read the last stored currency, and scroll a row into
 * view.
 */
package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.start.Person;
import com.pelvabex.sylara.start.ScreenCapture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

import finance.Address;

/** The currencies screen from the settings: the stored currencies listed, one added and then edited. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ActivityMonedaTest {

    @Test
    public void currenciesAreListedAddedAndEdited() throws Exception {
        FinanzasDataBase.instancia = null;
        ActivityMain main = Person.firstRunToMain();
        FinanzasDataBase db = FinanzasDataBase.getInstance(main);
        ActivityConfiguracion settings = SettingsTest.openSettings(main);
        // The backupText view opens the currency screen, which the next line waits for.
        settings.findViewById(R.id.backupText).performClick();
        ActivityMoneda screen = Person.open(settings, ActivityMoneda.class);
        RecyclerView list = screen.findViewById(R.id.myCurrencyRecyclerView);
        List<Address> stored = db.getCurrencyDao().getAll();
        int count = stored.size();
        // The starting count is kept so that later checks can prove exactly one currency was
        // added.
        assertEquals(count, list.getAdapter().getItemCount());
        Address euro = null;
        // Keeps the first stored currency with code EUR. If there is none, euro stays null and the
        // next line throws NullPointerException.
        for (Address currency : stored) {
            euro = euro == null && "EUR".equals(currency.code) ? currency : euro;
        }
        assertEquals(Arrays.asList(euro.name, euro.simbolo, "EUR"), ScreenCapture.visibleTexts(row(list, stored.indexOf(euro))));

        screen.findViewById(R.id.addCurrencyButton).performClick();
        // The new row is expected at position count, since positions start at 0.
        fillAndSave("Bitcoin", "B", "BTC");
        // count + 1 proves the add stored exactly one currency.
        assertEquals("Bitcoin|B|BTC", last(db, count + 1));
        assertEquals(Arrays.asList("Bitcoin", "B", "BTC"), ScreenCapture.visibleTexts(row(list, count)));

        // The person opens the new row, which shows it in the form, and changes its symbol.
        row(list, count).performClick();
        assertEquals("Bitcoin", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.user_name_choose)).getText().toString());
        // Still count + 1 afterwards, so saving from an opened row updates it instead of
        // inserting.
        fillAndSave("Bitcoin", "XB", "BTC");
        assertEquals("Bitcoin|XB|BTC", last(db, count + 1));
        assertEquals(Arrays.asList("Bitcoin", "XB", "BTC"), ScreenCapture.visibleTexts(row(list, count)));
    }

    /** Types the three fields of the currency form showing now and presses save. */
    private static void fillAndSave(String name, String symbol, String code) {
        // Idling lets the dialog opened by the last click show before it is read.
        ShadowLooper.idleMainLooper();
        // The ids are used as they stand: the name goes into user_name_choose, the symbol into
        // money_amount_input and the code into user_pwd_choose.
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.user_name_choose)).setText(name);
        ((EditText) form.findViewById(R.id.money_amount_input)).setText(symbol);
        ((EditText) form.findViewById(R.id.user_pwd_choose)).setText(code);
        form.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the save's posted work before the caller reads the table or the list.
        ShadowLooper.idleMainLooper();
    }

    /** The last stored currency as name|symbol|code, after checking how many there are. */
    private static String last(FinanzasDataBase db, int expectedCount) {
        List<Address> stored = db.getCurrencyDao().getAll();
        assertEquals(expectedCount, stored.size());
        // Last in the order getAll returns, which the checks expect to be the newest.
        Address currency = stored.get(stored.size() - 1);
        return currency.name + "|" + currency.simbolo + "|" + currency.code;
    }

    /** The row at position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // Scrolling and then laying out makes sure a view holder exists for the position; without
        // the layout, findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(position);
        Person.layOut(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
