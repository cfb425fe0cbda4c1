/*
 * Drives the goals screens on a fresh database: the ActivityObjetivo list, the
 * ActivityAgregarObjetivo form and a goal's own ActivityVisualizarObjetivo screen. The list is
 * rebuilt from the intent the drawer started before each check, so each check reads the goals as
 * stored at that point. Saves run on the repository's thread and are waited on with short sleeps.
 * The first test fills, completes and deactivates goals and checks which of the three tabs lists
 * each. The second checks percentage display and rounding, and that an edit keeps the saved
 * amount. Results are read through SQL counts and the texts visible on screen.
 */
package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.start.Person;
import com.pelvabex.sylara.start.ScreenCapture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.adapter.CardHolder;

/** Goals from the main screen's drawer: create, add to the saved amount, complete, deactivate; the three tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GoalsTest {

    @Test
    public void goalsAreCreatedFilledCompletedAndDeactivated() throws Exception {
        // Clearing the singleton gives this test a new database, not one left by an earlier test.
        FinanzasDataBase.instancia = null;
        ActivityMain main = Person.firstRunToMain();
        main.openDrawerItem(R.id.main_nav_goals);
        // The drawer only starts the goals screen; the test builds it from that intent and keeps
        // the intent for later rebuilds.
        Intent goalsScreen = Person.nextScreen(main, 1);
        AppCompatActivity goals = Robolectric.buildActivity(ActivityObjetivo.class, goalsScreen).setup().get();

        AppCompatActivity form = newGoalForm(goals);
        // Saving with no name gives the goal-name error and leaves the form open.
        form.findViewById(R.id.Gua_Nue_Objeto).performClick();
        assertEquals(form.getString(R.string.error_message_goal_name), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        saveGoal(form, "Trip", "1000");
        saveGoal(newGoalForm(goals), "Car", "5000");
        // Both new goals are stored with ObjetivoEstado 1; the second test shows a switched-off
        // goal stored with 3.
        assertEquals(2, BudgetsTest.count(main, "SELECT count(*) FROM Objetivo WHERE ObjetivoEstado = 1"));

        // Trip gets 250 and then 150 on its own screen: 400 of 1000 saved.
        goals = Robolectric.buildActivity(ActivityObjetivo.class, goalsScreen).setup().get();
        AppCompatActivity trip = open(goals, "Trip");
        addAmount(trip, "250");
        assertEquals("400", addAmount(trip, "150"));
        assertTrue(texts(trip), texts(trip).contains("|Trip|40.0%|400.00 / 1000.00|"));
        // The saved amount is compared as the text '400', the form in which the row must hold it.
        assertEquals(1, BudgetsTest.count(main, "SELECT count(*) FROM Objetivo WHERE ObjetivoTitulo = 'Trip' AND ObjetivoImporteAhorrado = '400'"));
        goals = Robolectric.buildActivity(ActivityObjetivo.class, goalsScreen).setup().get();
        // 400 of 1000 is exactly 40, so no rounding shows on this card; the second test covers
        // that.
        assertEquals(40, row(goals, "Trip").progressBar.getProgress());

        // Completing Trip moves it to the second tab; Car, switched off on its edit form, to the third.
        trip = open(goals, "Trip");
        assertTrue(texts(trip), texts(trip).contains("|Add money|Complete goal|"));
        // On an unfinished goal, clicking boton_editar_objetivo opens the completion confirmation
        // checked below.
        trip.findViewById(R.id.boton_editar_objetivo).performClick();
        // Idling shows the dialog before its texts are read.
        ShadowLooper.idleMainLooper();
        String dialog = "|" + String.join("|", ScreenCapture.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())) + "|";
        assertTrue(dialog, dialog.contains("|Complete this goal?|The goal moves to your completed goals.|Cancel|Complete|"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming closes Trip's screen.
        assertTrue(trip.isFinishing());
        AppCompatActivity car = open(goals, "Car");
        // The modificarGasto menu item starts the goal's edit form.
        car.onOptionsItemSelected(new RoboMenuItem(R.id.modificarGasto));
        AppCompatActivity edit = Robolectric.buildActivity(ActivityAgregarObjetivo.class, Person.nextScreen(car, 1)).setup().get();
        // The settling pass lets the form fill from the stored goal before the switch is changed.
        Person.nextScreen(edit, 1);
        ((Switch) edit.findViewById(R.id.SwitchActivo)).setChecked(false);
        edit.findViewById(R.id.Gua_Nue_Objeto).performClick();
        // The save runs on the repository's thread; the sleep gives it time before the list is
        // rebuilt.
        Thread.sleep(300);

        goals = Robolectric.buildActivity(ActivityObjetivo.class, goalsScreen).setup().get();
        String[] tabs = new String[3];
        // Each tab's fragment is found by the pager tag android:switcher:<pager id>:<position> and
        // read after a settling pass.
        for (int tab = 0; tab < 3; tab++) {
            ((ViewPager) goals.findViewById(R.id.viewPager)).setCurrentItem(tab);
            Person.nextScreen(goals, 1);
            tabs[tab] = "|" + String.join("|", ScreenCapture.visibleTexts(goals.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + tab).getView())) + "|";
        }
        // Completed Trip moves to tab 1 and switched-off Car to tab 2; neither stays in tab 0.
        assertFalse(tabs[0], tabs[0].contains("|Trip|") || tabs[0].contains("|Car|"));
        assertTrue(tabs[1], tabs[1].contains("|Trip|Saved 400|Target 1000|"));
        assertTrue(tabs[2], tabs[2].contains("|Car|Saved 0|Target 5000|"));
    }

    @Test
    public void aGoalKeepsItsProgressThroughItsEditAndItsCardRoundsUp() throws Exception {
        FinanzasDataBase.instancia = null;
        ActivityMain main = Person.firstRunToMain();
        main.openDrawerItem(R.id.main_nav_goals);
        Intent goalsScreen = Person.nextScreen(main, 1);
        AppCompatActivity goals = Robolectric.buildActivity(ActivityObjetivo.class, goalsScreen).setup().get();
        // Target 300 makes 100 saved a repeating third, which exposes how each screen rounds.
        saveGoal(newGoalForm(goals), "Bike", "300");

        // 100 of 300: a third, to one place on the goal's screen, rounded up to 34 on its card.
        goals = Robolectric.buildActivity(ActivityObjetivo.class, goalsScreen).setup().get();
        AppCompatActivity bike = open(goals, "Bike");
        addAmount(bike, "100");
        assertTrue(texts(bike), texts(bike).contains("|Bike|33.3%|100.00 / 300.00|"));
        goals = Robolectric.buildActivity(ActivityObjetivo.class, goalsScreen).setup().get();
        assertEquals(34, row(goals, "Bike").progressBar.getProgress());

        // Renamed and switched off on its edit form, it keeps what it saved.
        bike = open(goals, "Bike");
        bike.onOptionsItemSelected(new RoboMenuItem(R.id.modificarGasto));
        AppCompatActivity edit = Robolectric.buildActivity(ActivityAgregarObjetivo.class, Person.nextScreen(bike, 1)).setup().get();
        // The settling pass lets the form load the stored goal before its name is replaced.
        Person.nextScreen(edit, 1);
        ((EditText) edit.findViewById(R.id.nombreCategoria)).setText("Bicycle");
        ((Switch) edit.findViewById(R.id.SwitchActivo)).setChecked(false);
        edit.findViewById(R.id.Gua_Nue_Objeto).performClick();
        Thread.sleep(300);
        // The switched-off, renamed goal is stored with state 3, and its saved amount survives the
        // edit as '100'.
        assertEquals(1, BudgetsTest.count(main, "SELECT count(*) FROM Objetivo WHERE ObjetivoEstado = 3 AND ObjetivoTitulo = 'Bicycle' AND ObjetivoImporteAhorrado = '100'"));
        goals = Robolectric.buildActivity(ActivityObjetivo.class, goalsScreen).setup().get();
        ((ViewPager) goals.findViewById(R.id.viewPager)).setCurrentItem(2);
        Person.nextScreen(goals, 1);
        assertTrue(texts(goals), texts(goals).contains("|Bicycle|Saved 100|Target 300|"));
    }

    /**
     * Clicks the list's add button and builds the form from the intent it started; setup() brings
     * the form to resumed so it accepts input.
     */
    static AppCompatActivity newGoalForm(AppCompatActivity goals) throws Exception {
        goals.findViewById(R.id.addBudgetSheetButton).performClick();
        return Robolectric.buildActivity(ActivityAgregarObjetivo.class, Person.nextScreen(goals, 1)).setup().get();
    }

    /** Name, target on the calculator, save (the goal is written on the repository's thread). */
    static void saveGoal(AppCompatActivity form, String name, String target) throws Exception {
        ((EditText) form.findViewById(R.id.nombreCategoria)).setText(name);
        // The amount field opens the calculator dialog; idling shows it before enterAmount types
        // into it.
        form.findViewById(R.id.textoMonto).performClick();
        ShadowLooper.idleMainLooper();
        Person.enterAmount(target);
        form.findViewById(R.id.Gua_Nue_Objeto).performClick();
        // The form finishing right after the click shows the input was accepted; the write is
        // still pending, hence the sleep.
        assertTrue(form.isFinishing());
        Thread.sleep(300);
    }

    /** Adds the amount on the calculator; returns the saved amount shown on OK, before the goal is read back. */
    private static String addAmount(AppCompatActivity goal, String amount) throws Exception {
        // Clicking boton_eliminar_objetivo opens the calculator that adds money to the goal.
        goal.findViewById(R.id.boton_eliminar_objetivo).performClick();
        ShadowLooper.idleMainLooper();
        View calculator = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Each character is pressed as one calculator key, so the amount may use only characters
        // the calculator has keys for.
        for (char key : amount.toCharArray()) {
            Person.press(calculator, String.valueOf(key));
        }
        calculator.findViewById(com.maltaisn.calcdialog.R.id.calc_btn_ok).performClick();
        String shown = ((TextView) goal.findViewById(R.id.texto_total_ahorrado)).getText().toString();
        // The sleep lets the repository store the new amount before the settling pass and later
        // rebuilds read it.
        Thread.sleep(300);
        Person.nextScreen(goal, 1);
        return shown;
    }

    /** The goal's row on the shown tab. */
    private static CardHolder row(AppCompatActivity goals, String title) throws Exception {
        // Settling first lets the adapter hold the goals loaded for the shown tab.
        Person.nextScreen(goals, 1);
        RecyclerView list = goals.findViewById(R.id.result_list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            CardHolder row = (CardHolder) list.findViewHolderForAdapterPosition(i);
            // Titles must match exactly; the first matching row is returned.
            if (title.contentEquals(row.titleView.getText())) {
                return row;
            }
        }
        // A missing goal fails with the screen's visible texts in the message.
        throw new AssertionError(title + " not listed: " + texts(goals));
    }

    /**
     * Clicks the goal's card, builds ActivityVisualizarObjetivo from the intent it starts, and
     * settles it so its texts and buttons show the stored goal.
     */
    private static AppCompatActivity open(AppCompatActivity goals, String title) throws Exception {
        row(goals, title).itemView.performClick();
        AppCompatActivity goal = Robolectric.buildActivity(ActivityVisualizarObjetivo.class, Person.nextScreen(goals, 1)).setup().get();
        Person.nextScreen(goal, 1);
        return goal;
    }

    /**
     * Visible texts of the whole window joined and wrapped in |, so assertions can match a run of
     * neighbouring texts such as |Trip|40.0%|.
     */
    private static String texts(AppCompatActivity screen) {
        return "|" + String.join("|", ScreenCapture.visibleTexts(screen.getWindow().getDecorView())) + "|";
    }
}
