/*
 * Walks the tags screen through its whole life on a fresh database. Adding is refused for an empty
 * or repeated name. Movements are then tagged, a tag's movements are opened in search, the tag is
 * renamed, and it is deleted in two confirmed steps. The Screens10 helpers drive the floating
 * button, dialogs and lists, while DAO queries check what was stored.
 */
package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.TiposDatos.DTEtiqueta;
import com.pelvabex.sylara.start.Person;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

/** Tags: add, refuse an empty or repeated name, tag movements, list a tag's movements, rename, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EtiquetasTest {

    @Test
    public void addTagMovementsRenameAndDelete() throws Exception {
        // Clearing the static instance makes getInstance build a new database for this test
        // instead of reusing one left by an earlier test.
        FinanzasDataBase.instancia = null;
        ActivityMain main = Person.firstRunToMain();
        FinanzasDataBase db = FinanzasDataBase.getInstance(main);
        main.openDrawerItem(R.id.main_nav_tags);
        ActivityTrabajarEtiquetas tags = Screens10.next(main);
        // With no tags yet, the empty-state layout is visible.
        assertEquals(android.view.View.VISIBLE, tags.findViewById(R.id.layoutNoData).getVisibility());

        Screens10.tapFab(tags);
        // Confirming with nothing typed gives the name_required toast and stores nothing.
        Screens10.tapPositive();
        assertEquals(tags.getString(R.string.name_required), ShadowToast.getTextOfLatestToast());
        // The third name repeats the first, so only two tags are stored and the latest toast comes
        // from the refused repeat.
        for (String name : new String[]{"Travel", "Work", "Travel"}) {
            Screens10.tapFab(tags);
            ((EditText) Screens10.dialog().findViewById(2131362488)).setText(name);
            Screens10.tapPositive();
        }
        assertEquals(tags.getString(2131951982), ShadowToast.getTextOfLatestToast());
        // The pattern % matches any name, so the count covers every stored tag.
        assertEquals(2, db.etiquetaDao().searchByName("%").size());

        DTEtiqueta travel = db.etiquetaDao().getById(db.etiquetaDao().findByName("Travel").id);
        // All three movements use the first subcategory whose category has type 2. The two tagged
        // Travel make its count 2, and the untagged Lunch leaves Work at 0.
        int other = db.getSubCategoryDao().findFirstByCategoryType(2).id;
        Screens10.movement(main, "Train", "40", -1, other, new Date(), travel);
        Screens10.movement(main, "Hotel", "90", -1, other, new Date(), travel);
        Screens10.movement(main, "Lunch", "9", -1, other, new Date());
        // The list shows its counts as built when the screen opened, so the screen is closed and
        // reopened to read the new ones.
        tags.finish();
        main.openDrawerItem(R.id.main_nav_tags);
        tags = Screens10.next(main);
        String shown = Screens10.texts(tags);
        assertTrue(shown, shown.contains("|Travel|2 transactions|") && shown.contains("|Work|0 transactions|"));

        // Tapping the tag opens search; after two settling passes its results hold exactly the two
        // tagged movements.
        Screens10.tap(tags.findViewById(R.id.recyclerViewPrincipalEtiq), "Travel");
        ActivityBusqueda search = Screens10.next(tags);
        Person.nextScreen(search, 2);
        assertEquals(2, search.results.size());

        // findViewById on the list returns the first row's button, which is Travel's, as the
        // prefilled name confirms.
        tags.findViewById(R.id.recyclerViewPrincipalEtiq).findViewById(R.id.imgEdit).performClick();
        EditText name = Screens10.dialog().findViewById(2131362488);
        assertEquals("Travel", name.getText().toString());
        name.setText("Trips");
        Screens10.tapPositive();
        Screens10.settle(tags);
        assertEquals("Trips", db.etiquetaDao().getById(travel.getEtiquetaId()).getEtiquetaNombre());
        assertTrue(Screens10.texts(tags), Screens10.texts(tags).contains("|Trips|2 transactions|"));

        // A tag that movements use asks twice before it goes, and leaves the movements.
        tags.findViewById(R.id.recyclerViewPrincipalEtiq).findViewById(R.id.imgIcon).performClick();
        assertTrue(Screens10.texts(Screens10.dialog()), Screens10.texts(Screens10.dialog()).contains("|Delete this tag?|It is taken off every movement that has it.|Cancel|Delete|"));
        // The first positive press only brings up the second confirmation, so the tag is still
        // stored; the second press deletes it.
        Screens10.tapPositive();
        assertEquals(travel.getEtiquetaId(), db.etiquetaDao().getById(travel.getEtiquetaId()).getEtiquetaId());
        Screens10.tapPositive();
        Screens10.settle(tags);
        assertNull(db.etiquetaDao().getById(travel.getEtiquetaId()));
        assertFalse(Screens10.texts(tags), Screens10.texts(tags).contains("Trips"));
        // Deleting the tag removes no movement: all three remain.
        assertEquals(3, db.movementDao().getAll().size());
    }
}
