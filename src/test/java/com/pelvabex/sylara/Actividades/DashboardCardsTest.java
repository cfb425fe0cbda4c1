/*
 * Adds data through the app's own screens (goals, a recorded expense, scheduled movements), then
 * rebuilds the dashboard with dashboardCards and reads its RecyclerView. Single cards are checked
 * by asking the adapter for a view holder of a given view type and binding it at a position, with
 * no scrolling. The other checks read the text of all the cards through BudgetsTest.cards.
 */
package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.start.Person;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The dashboard's last cards: goals, scheduled movements and the shortcuts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DashboardCardsTest {

    @Test
    public void theGoalsCardListsTheGoals() throws Exception {
        FinanzasDataBase.instancia = null;
        ActivityMain main = Person.firstRunToMain();
        main.openDrawerItem(R.id.main_nav_goals);
        AppCompatActivity goals = Robolectric.buildActivity(ActivityObjetivo.class, Person.nextScreen(main, 1)).setup().get();
        GoalsTest.saveGoal(GoalsTest.newGoalForm(goals), "Trip", "1000");
        GoalsTest.saveGoal(GoalsTest.newGoalForm(goals), "Car", "5000");

        RecyclerView cards = dashboardCards(main);
        // Collects each position's view type. The eight positions carry types 1 to 8 in order, so
        // type n sits at position n - 1.
        int[] types = new int[cards.getAdapter().getItemCount()];
        for (int i = 0; i < types.length; i++) {
            types[i] = cards.getAdapter().getItemViewType(i);
        }
        assertEquals("[1, 2, 3, 4, 5, 6, 7, 8]", java.util.Arrays.toString(types));
        String shown = BudgetsTest.cards(cards);
        // Both goals appear with nothing saved yet, followed by the text of the later cards.
        assertTrue(shown, shown.contains("|Trip|Saved 0|Target 1000|Car|Saved 0|Target 5000|Progress|Saved|Remaining|Charts|Accounts|"));

        // The shortcuts card opens the chart order screen.
        RecyclerView.ViewHolder shortcuts = cards.getAdapter().createViewHolder(cards, 8);
        // View type 8 is bound at position 7, the last card, matching the types asserted above.
        cards.getAdapter().bindViewHolder(shortcuts, 7);
        Person.press(shortcuts.itemView, "Charts");
        assertEquals(ActivityOrderCharts.class.getName(), Person.nextScreen(main, 1).getComponent().getClassName());
    }

    @Test
    public void theBalanceCardShowsTheCentsOfAnOverspentPeriod() throws Exception {
        FinanzasDataBase.instancia = null;
        ActivityMain main = Person.firstRunToMain();
        MovementFormTest.recordExpense(main, "12.50", "Coffee");

        RecyclerView cards = dashboardCards(main);
        // View type 1 at position 0 is the balance card that is checked here.
        app.adapter.SummaryViewHolder2 balance = (app.adapter.SummaryViewHolder2) cards.getAdapter().createViewHolder(cards, 1);
        cards.getAdapter().bindViewHolder(balance, 0);
        // Income 0 less expenses 12.50: "-", 12 and its cents.
        assertEquals("- 12 50", balance.signLabel.getText() + " " + balance.changeAmount.getText() + " "
                + (balance.changeLabel.getVisibility() == android.view.View.VISIBLE ? balance.changeLabel.getText() : ""));
    }

    @Test
    public void theScheduledCardShowsItsAmountsInTheAccountsCurrency() throws Exception {
        FinanzasDataBase.instancia = null;
        ActivityMain main = Person.firstRunToMain();
        main.openDrawerItem(R.id.main_nav_scheduled);
        ActivityMovimientoProgramado list = Screens10.next(main);
        MovimientoProgramadoTest.schedule(list, "Gym", "15", "Every month");
        MovimientoProgramadoTest.schedule(list, "Rent", "700", "Every month");

        // Both schedules show as negative amounts, so the balance is -15 + -700 = -715 US$.
        String shown = BudgetsTest.cards(dashboardCards(main));
        // Each schedule with its period's total, then their balance, in the account's currency.
        assertTrue(shown, shown.contains("|Gym|-15 US$|Rent|-700 US$|-715 US$|"));
    }

    /** The movements section, then the dashboard again: its cards, read anew. */
    private static RecyclerView dashboardCards(ActivityMain main) throws InterruptedException {
        // Leaving the dashboard for the movements section and coming back makes the dashboard
        // reload, so data added on other screens appears in its cards.
        BottomNavigationView navigation = main.findViewById(R.id.main_bottom_navigation);
        navigation.setSelectedItemId(R.id.menu_operaciones);
        Person.nextScreen(main, 2);
        navigation.setSelectedItemId(R.id.menu_dashboard);
        Person.nextScreen(main, 3);
        return main.findViewById(R.id.recyclerviewDetalleFragmentPersonalizadoRangoFechas);
    }
}
