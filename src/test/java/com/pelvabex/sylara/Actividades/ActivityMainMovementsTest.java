package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.start.Person;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.Date;

import finance.Transaction2;
import tasks.MovementSaveTask;

/** After a movement, the dashboard's cards and the operations ranking show it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ActivityMainMovementsTest {

    @Test
    public void dashboardAndOperationsShowTheMovement() throws Exception {
        FinanzasDataBase.instancia = null;
        ActivityMain main = Person.firstRunToMain();
        FinanzasDataBase db = FinanzasDataBase.getInstance(main);
        Transaction2 movement = new Transaction2();
        movement.description = "Coffee";
        movement.amount = new BigDecimal("12.50");
        movement.type = -1;
        movement.date = new Date();
        movement.accountId = ((finance.AppSettings) db.getCuentaDao().getAllWithCurrency().get(0)).id;
        movement.subcategoryId = db.getSubCategoryDao().findFirstByCategoryType(2).id;
        new MovementSaveTask(main, 4, movement, null).call();
        BottomNavigationView navigation = main.findViewById(R.id.main_bottom_navigation);

        navigation.setSelectedItemId(R.id.menu_dashboard);
        Person.nextScreen(main, 3);
        // Every card, bound as the list binds it when the person scrolls to it.
        RecyclerView cards = main.findViewById(R.id.recyclerviewDetalleFragmentPersonalizadoRangoFechas);
        StringBuilder dashboard = new StringBuilder();
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder card = cards.getAdapter().createViewHolder(cards, cards.getAdapter().getItemViewType(i));
            cards.getAdapter().bindViewHolder(card, i);
            card.itemView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
            card.itemView.layout(0, 0, 720, card.itemView.getMeasuredHeight());
            texts(card.itemView, dashboard);
        }
        dashboard.append('|');
        assertTrue(dashboard.toString(), dashboard.indexOf("|Coffee|Other|-12.5|") >= 0);
        assertTrue(dashboard.toString(), dashboard.indexOf("|12|US$|50|") >= 0);

        navigation.setSelectedItemId(R.id.menu_operaciones);
        Person.nextScreen(main, 3);
        StringBuilder operations = new StringBuilder();
        texts(main.findViewById(R.id.main_fragment_container), operations);
        operations.append('|');
        assertTrue(operations.toString(), operations.indexOf("|Other|1 operation|12.5 US$|") >= 0);
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('|').append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
