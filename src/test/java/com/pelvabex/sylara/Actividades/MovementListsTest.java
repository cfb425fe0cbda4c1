/*
 * Robolectric tests for the movement lists that the dashboard, the voice settings and the budgets
 * screen open. Each test starts from a new first run and saves movements. It then presses a total
 * on a card it binds by hand and reads the texts of the list screen that the press starts. Cards
 * are created and bound through the adapter and measured to the configured screen width so their
 * texts can be found and pressed.
 */
package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.start.Person;
import com.pelvabex.sylara.start.ScreenCapture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

/** The movement lists the dashboard opens: the period's expenses, each with its total. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MovementListsTest {

    @Test
    public void theDashboardsExpensesOpenThePeriodsExpenseList() throws Exception {
        FinanzasDataBase.instancia = null;
        ActivityMain main = Person.firstRunToMain();
        Person.saveMovement(main, "Coffee");
        Person.saveMovement(main, "Bus ticket");
        ((BottomNavigationView) main.findViewById(R.id.main_bottom_navigation)).setSelectedItemId(R.id.menu_dashboard);
        // Three passes let the dashboard load its cards after the tab switch.
        Person.nextScreen(main, 3);

        // The income and expenses card, bound as the list binds it; the person taps the expenses.
        RecyclerView cards = main.findViewById(R.id.recyclerviewDetalleFragmentPersonalizadoRangoFechas);
        RecyclerView.ViewHolder card = cards.getAdapter().createViewHolder(cards, cards.getAdapter().getItemViewType(0));
        cards.getAdapter().bindViewHolder(card, 0);
        // 360dp at xhdpi's density of 2 is 720 px, so the card is measured at the screen's width
        // with a height of at most 3000 px.
        card.itemView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        card.itemView.layout(0, 0, 720, card.itemView.getMeasuredHeight());
        // Coffee and Bus ticket at 12.50 each make the 25 of expenses that is pressed.
        Person.press(card.itemView, "25");
        Intent request = Person.nextScreen(main, 1);
        assertEquals(ActivityMostrarMovimientos.class.getName(), request.getComponent().getClassName());

        ActivityMostrarMovimientos list = Robolectric.buildActivity(ActivityMostrarMovimientos.class, request).setup().get();
        Person.nextScreen(list, 2);
        assertEquals("Expenses", ((TextView) list.findViewById(R.id.txtViewAsociadoCategoriaNombreId)).getText().toString());
        String shown = "|" + String.join("|", ScreenCapture.visibleTexts(Person.layOut((RecyclerView) list.findViewById(R.id.rvListaSubCategoria)))) + "|";
        // The list heads each day with its total, here -25 for today, followed by each movement's
        // category and name.
        assertTrue(shown, shown.contains("|Today|-25 US$|"));
        assertTrue(shown, shown.contains("|Other|Coffee|"));
        assertTrue(shown, shown.contains("|Other|Bus ticket|"));
    }

    @Test
    public void theVoiceSettingsListTheMovementsEnteredByVoice() throws Exception {
        FinanzasDataBase.instancia = null;
        ActivityMain main = Person.firstRunToMain();
        Person.saveMovement(main, "Coffee");
        // With FirstRunMic false, the mic button's next started intent is the recognizer's, which
        // the test answers.
        main.getSharedPreferences("MisFinanzasPref", 0).edit().putBoolean("FirstRunMic", false).apply();
        for (String phrase : new String[]{"taxi 23,40", "bus 3"}) {
            main.findViewById(R.id.main_fab_mic).performClick();
            Intent recognizer = Person.nextScreen(main, 1);
            // Returns the phrase as the recognizer's single result; the form started next is saved
            // as filled from it.
            Shadows.shadowOf(main).receiveResult(recognizer, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                    RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Collections.singletonList(phrase))));
            ActivityAgregarMovimiento form = Robolectric.buildActivity(ActivityAgregarMovimiento.class, Person.nextScreen(main, 1)).setup().get();
            form.findViewById(R.id.save_button_movement).performClick();
            assertTrue(Person.waitFinished(form, 5));
        }

        ActivityConfiguracion settings = SettingsTest.openSettings(main);
        // A click on this view starts the mic settings screen.
        settings.findViewById(R.id.import_data_divider).performClick();
        ActivityConfiguracionMic mic = Robolectric.buildActivity(ActivityConfiguracionMic.class, Person.nextScreen(settings, 1)).setup().get();
        mic.findViewById(R.id.how_it_works).performClick();
        ActivityMostrarMovimientos list = Robolectric.buildActivity(ActivityMostrarMovimientos.class, Person.nextScreen(mic, 1)).setup().get();
        Person.nextScreen(list, 1);
        String shown = "|" + String.join("|", ScreenCapture.visibleTexts(Person.layOut((RecyclerView) list.findViewById(R.id.rvListaSubCategoria)))) + "|";
        // "taxi 23,40" is read as 23.4 and "bus 3" as 3, so today's voice total is -26.4. Coffee,
        // typed by hand, is absent.
        assertTrue(shown, shown.contains("|Today|-26.4 US$|") && shown.contains("|Other|bus|3 US$|") && shown.contains("|Other|taxi|23.4 US$|"));
        assertFalse(shown, shown.contains("Coffee"));
    }

    @Test
    public void aBudgetsTotalAndOneOfItsGroupsListTheirMovements() throws Exception {
        FinanzasDataBase.instancia = null;
        ActivityMain main = Person.firstRunToMain();
        // Adds a Home category with two subcategories; the returned ids are used for 40 on the
        // first and 25.50 on the second.
        int[] home = BudgetsTest.addCategory(main, "Home", "Rent", "Food");
        BudgetsTest.saveExpense(main, home[0], "40", new Date());
        BudgetsTest.saveExpense(main, home[1], "25.50", new Date());
        Person.saveMovement(main, "Coffee");
        BudgetsTest.openBudgets(main);
        AppCompatActivity form = BudgetsTest.openBudgetForm(main);
        BudgetsTest.addGroup(form, "300");
        BudgetsTest.addGroup(form, "50");
        form.findViewById(R.id.guardar).performClick();
        // The budgets screen is opened again so its list shows the saved budget.
        BudgetsTest.openBudgets(main);

        // The budget's total opens all its movements; a group opens its own.
        RecyclerView cards = main.findViewById(R.id.listview);
        // The last card is the budget's total: groups of 300 and 50 make 350.
        View total = card(cards, cards.getAdapter().getItemCount() - 1);
        assertEquals("[US$ 350]", ScreenCapture.visibleTexts(total).toString());
        String budget = listOpenedBy(main, total, "US$ 350");
        // The total lists 40 and 25.50 together, today's -65.5, and leaves Coffee out.
        assertEquals("|Today|-65.5 US$|Expense|25.5 US$|Expense|40 US$|", budget);
        // The card at position 1 is the group showing 25.5, whose list holds that expense alone.
        String food = listOpenedBy(main, card(cards, 1), "US$ 25.5");
        assertEquals("|Today|-25.5 US$|Expense|25.5 US$|", food);
    }

    @Test
    public void theDashboardsTotalsFollowThePeriodArrowsAndGranularity() throws Exception {
        FinanzasDataBase.instancia = null;
        ActivityMain main = Person.firstRunToMain();
        int[] home = BudgetsTest.addCategory(main, "Home", "Rent", "Food");
        java.util.Calendar lastMonth = java.util.Calendar.getInstance();
        // The 10th exists in every month, so stepping back one month lands on the 10th of the
        // previous month.
        lastMonth.set(java.util.Calendar.DAY_OF_MONTH, 10);
        lastMonth.add(java.util.Calendar.MONTH, -1);
        BudgetsTest.saveExpense(main, home[0], "40", new Date());
        BudgetsTest.saveExpense(main, home[1], "25.50", new Date());
        BudgetsTest.saveExpense(main, home[1], "100", lastMonth.getTime());
        Person.saveMovement(main, "Coffee");
        BottomNavigationView navigation = main.findViewById(R.id.main_bottom_navigation);
        navigation.setSelectedItemId(R.id.menu_main_search);
        Person.nextScreen(main, 1);
        navigation.setSelectedItemId(R.id.menu_dashboard);
        Person.nextScreen(main, 3);
        RecyclerView cards = main.findViewById(R.id.recyclerviewDetalleFragmentPersonalizadoRangoFechas);
        String label = ((android.widget.TextView) main.findViewById(R.id.diaRangoInfoTextView)).getText().toString();
        // This month's expenses are 40 + 25.50 + 12.50 = 78.
        assertTrue(firstCard(cards), firstCard(cards).contains("|78|"));

        // The left arrow steps back a month: only last month's expense counts.
        main.findViewById(R.id.diaRangoFlechaIzq).performClick();
        Person.nextScreen(main, 2);
        assertFalse(label.equals(((android.widget.TextView) main.findViewById(R.id.diaRangoInfoTextView)).getText().toString()));
        // The previous month holds only the 100 expense.
        assertTrue(firstCard(cards), firstCard(cards).contains("|100|") && !firstCard(cards).contains("|78|"));

        // The granularity picker's first choice, the year, takes both months in.
        Shadows.shadowOf(main).clickMenuItem(R.id.action_granularity);
        Person.nextScreen(main, 1);
        Person.pickInLatestDialog(0);
        Person.nextScreen(main, 2);
        boolean sameYear = lastMonth.get(java.util.Calendar.YEAR) == java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        // A year view adds the 100 to 78, making 178, when last month is in this year. In January
        // last month falls in the previous year, and 78 alone remains.
        assertTrue(firstCard(cards), firstCard(cards).contains(sameYear ? "|178|" : "|78|"));
    }

    private static String firstCard(RecyclerView cards) {
        return "|" + String.join("|", ScreenCapture.visibleTexts(card(cards, 0))) + "|";
    }

    /** The card at position, bound and laid out as the list shows it. */
    private static View card(RecyclerView cards, int position) {
        // Built for the type at that position and bound there, then laid out at 720 px wide so the
        // texts can be read and pressed.
        RecyclerView.ViewHolder card = cards.getAdapter().createViewHolder(cards, cards.getAdapter().getItemViewType(position));
        cards.getAdapter().bindViewHolder(card, position);
        card.itemView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        card.itemView.layout(0, 0, 720, card.itemView.getMeasuredHeight());
        return card.itemView;
    }

    /** Presses text on the card; the movement list it opens, its texts. */
    private static String listOpenedBy(ActivityMain main, View card, String text) throws Exception {
        Person.press(card, text);
        ActivityMostrarMovimientos list = Robolectric.buildActivity(ActivityMostrarMovimientos.class, Person.nextScreen(main, 1)).setup().get();
        Person.nextScreen(list, 1);
        // Texts of the opened list, joined with "|" and wrapped in "|" at both ends so a whole
        // entry can be matched.
        return "|" + String.join("|", ScreenCapture.visibleTexts(Person.layOut((RecyclerView) list.findViewById(R.id.rvListaSubCategoria)))) + "|";
    }
}
