/*
 * Checks the main activity's navigation right after the first run, with a new database and main
 * activity made before each test. Each bottom-bar item must put its fragment into the container
 * and resume it. Each drawer item must start its activity, which must then build from that intent
 * and stay open. Each floating button must start its form, except transfer, which with a single
 * account shows a toast and starts nothing.
 */
package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.start.Person;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.budget.ui.BudgetListFragment;
import app.budget.ui.DateRangeFragment;
import app.budget.ui.DateRangeFragment3;
import app.budget.ui.SearchFragment;
import app.budget.ui.TabsFragment;

/** The main screen after the first run: its sections, its drawer's screens and its floating menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ActivityMainTest {

    /**
     * Set again by firstRun before each test, so no test sees another's navigation.
     */
    private ActivityMain main;

    @Before
    public void firstRun() {
        // Clears the cached database so this run starts from an empty store.
        FinanzasDataBase.instancia = null;
        main = Person.firstRunToMain();
    }

    @Test
    public void eachSectionShowsItsFragment() throws Exception {
        // The dashboard fragment is the one in the container right after the first run.
        assertTrue(shown() instanceof DateRangeFragment3);
        // Parallel arrays: item i must show fragments[i]. The dashboard comes last, so the loop
        // also proves the screen can go back to the first section.
        int[] sections = {R.id.menu_operaciones, R.id.menu_budgets, R.id.menu_main_search, R.id.menu_main_chat, R.id.menu_dashboard};
        Class<?>[] fragments = {DateRangeFragment.class, BudgetListFragment.class, SearchFragment.class, TabsFragment.class, DateRangeFragment3.class};
        BottomNavigationView bottom = main.findViewById(R.id.main_bottom_navigation);
        for (int i = 0; i < sections.length; i++) {
            bottom.setSelectedItemId(sections[i]);
            Person.nextScreen(main, 1);
            assertEquals(fragments[i], shown().getClass());
            // Resumed, not only added, so the fragment's lifecycle has run through to the visible
            // state.
            assertTrue(shown().isResumed());
        }
    }

    @Test
    public void theDrawerOpensEachScreen() throws Exception {
        // Parallel arrays of twelve: drawer item i must start screens[i].
        int[] items = {R.id.main_nav_accounts, R.id.main_nav_categories, R.id.main_nav_budgets, R.id.main_nav_goals,
                R.id.main_nav_tags, R.id.main_nav_transfers, R.id.main_nav_scheduled, R.id.main_nav_receipts,
                R.id.main_nav_pro, R.id.main_nav_settings, R.id.main_nav_profile, R.id.main_nav_terms};
        Class<?>[] screens = {ActivityCuenta.class, ActivityCategoria.class, ActivityPresupuesto.class, ActivityObjetivo.class,
                ActivityTrabajarEtiquetas.class, ActivityTransferencia.class, ActivityMovimientoProgramado.class, ActivityReconocimiento.class,
                ActivityBilling.class, ActivityConfiguracion.class, ActivityLogin.class, ActivityTermsAndPolicy.class};
        for (int i = 0; i < items.length; i++) {
            // openDrawerItem returns true when it handled the item.
            assertTrue(main.openDrawerItem(items[i]));
            Intent next = Person.nextScreen(main, 1);
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) screens[i], next).setup().get();
            Person.nextScreen(screen, 1);
            // The message names the screen that closed itself right after starting.
            assertFalse(screens[i].getSimpleName(), screen.isFinishing());
        }
    }

    @Test
    public void theFloatingMenuOpensTheFormsAndRefusesATransferWithOneAccount() throws Exception {
        main.findViewById(R.id.main_fab_expense).performClick();
        Intent expense = Person.nextScreen(main, 1);
        assertEquals(ActivityAgregarMovimiento.class.getName(), expense.getComponent().getClassName());
        main.findViewById(R.id.main_fab_income).performClick();
        // Income opens the same movement form, told apart by MovimientoTipoIngreso set to 1; with
        // the extra missing, the default 0 fails the check.
        assertEquals(1, Person.nextScreen(main, 1).getIntExtra("MovimientoTipoIngreso", 0));
        main.findViewById(R.id.main_fab_scan).performClick();
        assertEquals(ActivityAgregarReconocimiento.class.getName(), Person.nextScreen(main, 1).getComponent().getClassName());

        main.findViewById(R.id.main_fab_transfer).performClick();
        // The first run leaves only one account, so transfer is refused with this toast.
        assertEquals(main.getString(R.string.transferencia_activity_error_button_add_only_1_account), ShadowToast.getTextOfLatestToast());
        // A null intent means no activity was started.
        assertEquals(null, Person.nextScreen(main, 1));
    }

    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
    }
}
