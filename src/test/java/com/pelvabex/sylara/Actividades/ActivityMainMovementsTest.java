/*
 * Saves one movement and checks that it reaches two bottom-bar sections: the dashboard's cards and
 * the operations ranking by category. Both checks join the visible texts with bars and look for a
 * run of whole texts. The dashboard helper is static and package-visible, so other tests can read
 * the dashboard the same way.
 */
package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.start.Person;
import com.pelvabex.sylara.start.ScreenCapture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;


/** After a movement, the dashboard's cards and the operations ranking show it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ActivityMainMovementsTest {

    @Test
    public void dashboardAndOperationsShowTheMovement() throws Exception {
        FinanzasDataBase.instancia = null;
        ActivityMain main = Person.firstRunToMain();
        // The saved movement is an expense of 12.5 in the Other category, described as Coffee, as
        // the texts checked below show.
        Person.saveMovement(main, "Coffee");
        BottomNavigationView navigation = main.findViewById(R.id.main_bottom_navigation);

        String shown = dashboard(main);
        // The bars on both sides make contains match whole texts in this order, not parts of
        // longer texts.
        assertTrue(shown, shown.contains("|Coffee|Other|-12.5|"));
        // A card shows the amount as separate texts, with the currency between 12 and 50.
        assertTrue(shown, shown.contains("|12|US$|50|"));

        navigation.setSelectedItemId(R.id.menu_operaciones);
        Person.nextScreen(main, 3);
        // The ranking fragment's texts are joined with a bar at each end, in the same shape
        // dashboard returns.
        String operations = "|" + String.join("|", ScreenCapture.visibleTexts(main.findViewById(R.id.main_fragment_container))) + "|";
        assertTrue(operations, operations.contains("|Other|1 operation|12.5 US$|"));
    }

    /** The bottom bar's dashboard: every card's texts, bound as the list binds it when the person scrolls to it. */
    static String dashboard(ActivityMain main) throws InterruptedException {
        ((BottomNavigationView) main.findViewById(R.id.main_bottom_navigation)).setSelectedItemId(R.id.menu_dashboard);
        Person.nextScreen(main, 3);
        RecyclerView cards = main.findViewById(R.id.recyclerviewDetalleFragmentPersonalizadoRangoFechas);
        List<String> dashboard = new ArrayList<>();
        // Each card is created and bound through the adapter rather than read from the
        // RecyclerView's children, so cards below the 640dp screen are read too.
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder card = cards.getAdapter().createViewHolder(cards, cards.getAdapter().getItemViewType(i));
            cards.getAdapter().bindViewHolder(card, i);
            // Exactly 720 px wide, the 360dp screen at xhdpi, and at most 3000 px high, so each
            // card takes its own height before layout.
            card.itemView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
            card.itemView.layout(0, 0, 720, card.itemView.getMeasuredHeight());
            dashboard.addAll(ScreenCapture.visibleTexts(card.itemView));
        }
        // The leading and trailing bars mean the first and last texts are also bounded by bars.
        return "|" + String.join("|", dashboard) + "|";
    }
}
