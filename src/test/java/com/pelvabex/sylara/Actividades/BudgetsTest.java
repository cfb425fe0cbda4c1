/*
 * Exercises budgets through the main screen's budgets section, the add and edit form, the drawer's
 * budgets screen and the Firestore copy of a signed-in user. Before each test a first run adds an
 * expense category Home with subcategories Rent and Food by SQL and keeps their ids. Expenses are
 * stored through MovementSaveTask, not the form, while budgets are made through the form.
 * openBudgetForm picks the group kind and sets a month on the picker's wheels, and addGroup picks
 * the first subcategory still offered and types its amount. Results are read as text: cards binds
 * each adapter item into a measured view and joins visible texts with "|", and count reads one
 * integer from SQL.
 */
package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.start.PaidStore;
import com.pelvabex.sylara.start.Person;
import com.pelvabex.sylara.start.ScreenCapture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.dates.DateUtils;
import app.dialogs.CategorySelectionFragment;
import finance.AppSettings;
import finance.Transaction2;
import tasks.MovementSaveTask;

/** Budgets from the main screen's budgets section: groups of subcategories, their planned amounts and spending. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BudgetsTest {

    private ActivityMain main;
    /**
     * Ids of Home's subcategories in the order given: home[0] is Rent and home[1] is Food.
     */
    private int[] home;

    @Before
    public void firstRun() {
        // Dropping the shared database instance makes this test's first run use a database of its
        // own.
        FinanzasDataBase.instancia = null;
        main = Person.firstRunToMain();
        home = addCategory(main, "Home", "Rent", "Food");
    }

    @Test
    public void aBudgetWithTwoGroupsShowsWhatThePeriodsMovementsSpent() throws Exception {
        saveExpense(main, home[0], "40", new Date());
        saveExpense(main, home[1], "25.50", new Date());
        // Neither counts: an expense in a category the budget leaves out, one in the month before.
        saveExpense(main, FinanzasDataBase.getInstance(main).getSubCategoryDao().findFirstByCategoryType(2).id, "7", new Date());
        saveExpense(main, home[0], "99", DateUtils.addMonths(-1, new Date()));
        openBudgets(main);
        AppCompatActivity form = openBudgetForm(main);
        // Food (the first subcategory the picker lists) plans 300, Rent 50.
        addGroup(form, "300");
        addGroup(form, "50");
        form.findViewById(R.id.guardar).performClick();
        assertTrue(form.isFinishing());

        openBudgets(main);
        String shown = cards(main.findViewById(R.id.listview));
        // Spent 65.5 = 40 + 25.5 and left 284.5 = 350 - 65.5, with 350 = 300 + 50. Then Food 25.5
        // of 300 and Rent 40 of 50. The excluded 7 and last month's 99 are absent.
        assertTrue(shown, shown.startsWith("|US$ 65.5|US$ 284.5|/US$ 350|Food|US$ 25.5|/US$ 300|Rent|US$ 40|/US$ 50|"));
        // Two group rows joined to a budget, one per addGroup call.
        assertEquals(2, count(main, "SELECT count(*) FROM PresupuestoGrupo g JOIN Presupuesto p ON g.GrupoPresupuestoId = p.PresupuestoId"));
        // Exactly one item for Rent and one for Food: each group holds a single subcategory.
        assertEquals(2, count(main, "SELECT count(*) FROM PresupuestoItem WHERE ItemSubcategoriaId IN (" + home[0] + ", " + home[1] + ")"));
    }

    @Test
    public void lastMonthsBudgetIsCopiedIntoThisMonthWhenTheSettingIsOn() throws Exception {
        openBudgets(main);
        // Last month's budget plans Food 120 and Rent 80, 200 in all, and it is the budget that
        // gets copied.
        AppCompatActivity form = openBudgetForm(main, DateUtils.addMonths(-1, new Date()));
        addGroup(form, "120");
        addGroup(form, "80");
        form.findViewById(R.id.guardar).performClick();
        saveExpense(main, home[1], "30", new Date());
        // The setting's switch needs Pro: the person buys it (a store that sells, among the tests), then turns it on.
        assertTrue(main.openDrawerItem(R.id.main_nav_pro));
        // openDrawerItem starts the Pro screen, and PaidStore.buyAnnual completes a purchase on
        // the started intent, so the switch below is enabled.
        PaidStore.buyAnnual(Person.nextScreen(main, 1));
        SettingsTest.openSettings(main).findViewById(R.id.copyBudgetAutomaticallySwitch).performClick();
        // The switch must persist its state under this preference key, which the budgets section
        // reads on its next load.
        assertTrue(main.getSharedPreferences("MisFinanzasPref", 0).getBoolean("CopiarPresupuestoAutomatico", false));

        openBudgets(main);
        // The copy keeps last month's plan of 200, while spending is this month's: Food 30, so 30
        // spent and 170 left, with Rent at 0 of 80.
        String copied = "|US$ 30|US$ 170|/US$ 200|Food|US$ 30|/US$ 120|Rent|US$ 0|/US$ 80|";
        String shown = cards(main.findViewById(R.id.listview));
        assertTrue(shown, shown.startsWith(copied));
        // Two budgets in all, last month's and the copy, so a second reload must not copy again.
        assertEquals(2, count(main, "SELECT count(*) FROM Presupuesto"));
        // The stored month is one above DateUtils.getMonth's value, hence the +1.
        assertEquals(1, count(main, "SELECT count(*) FROM Presupuesto WHERE PresupuesotMes = " + (DateUtils.getMonth(new Date()) + 1)));
        // Food appears once in each budget's items, so the copy duplicated the items rather than
        // sharing them.
        assertEquals(2, count(main, "SELECT count(*) FROM PresupuestoItem WHERE ItemSubcategoriaId = " + home[1]));
        // Reopened, on the section and on its edit form, the copy keeps each group's planned amount.
        openBudgets(main);
        shown = cards(main.findViewById(R.id.listview));
        assertTrue(shown, shown.startsWith(copied));
        deleteShownBudget(main, "|US$ 80|Rent|US$ 120|Food|");
    }

    @Test
    public void aBudgetIsDeletedFromItsEditForm() throws Exception {
        openBudgets(main);
        AppCompatActivity form = openBudgetForm(main);
        addGroup(form, "80");
        form.findViewById(R.id.guardar).performClick();
        openBudgets(main);

        // The edit form shows the account (under its currency) and the group.
        deleteShownBudget(main, "|Wallet - US$|", "|US$ 80|Food|");
        // Deleting from the form removes the budget's groups and items as well, not only the
        // budget row.
        assertEquals(0, count(main, "SELECT count(*) FROM Presupuesto"));
        assertEquals(0, count(main, "SELECT count(*) FROM PresupuestoGrupo"));
        assertEquals(0, count(main, "SELECT count(*) FROM PresupuestoItem"));
    }

    @Test
    public void thisMonthsBudgetIsMadeFromLastMonthsAsATemplate() throws Exception {
        openBudgets(main);
        AppCompatActivity last = openBudgetForm(main, DateUtils.addMonths(-1, new Date()));
        addGroup(last, "120");
        // The budget's own total is set to 150 here, apart from the groups' 120, so the template
        // is later seen to carry that total.
        last.findViewById(R.id.budget_amount_text).performClick();
        Person.enterAmount("150");
        last.findViewById(R.id.guardar).performClick();
        saveExpense(main, home[1], "30", new Date());
        saveExpense(main, home[1], "30.50", DateUtils.addMonths(-1, new Date()));

        // The first kind of budget opens on the templates: last month's, picked, fills the form.
        main.findViewById(R.id.presupuestoNoItemAgregarButton).performClick();
        ShadowLooper.idleMainLooper();
        Person.pickInLatestDialog(0);
        AppCompatActivity form = Robolectric.buildActivity(ActivityAgregarPresupuesto.class, Person.nextScreen(main, 2)).setup().get();
        ShadowLooper.idleMainLooper();
        String templates = String.join("|", ScreenCapture.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        // The template list must begin with last month's name followed by an amount.
        assertTrue(templates, templates.startsWith(DateUtils.getMonthName(DateUtils.addMonths(-1, new Date())) + "|US$ "));
        // 119.5 of 150 left: 79.67%, shown rounded up.
        View template = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(templates, 80f, ((CircularProgressBar) template.findViewById(R.id.budgetImageBk)).getProgress(), 0f);
        Person.pickInLatestDialog(0);
        String shown = "";
        // The form fills its groups from the template asynchronously, so up to 20 passes wait for
        // the Food group at 120.
        for (int i = 0; i < 20 && !shown.contains("|US$ 120|Food|"); i++) {
            Person.nextScreen(form, 1);
            shown = "|" + String.join("|", ScreenCapture.visibleTexts(form.findViewById(R.id.budget_categories_recycler))) + "|";
        }
        assertTrue(shown, shown.contains("|US$ 120|Food|"));
        form.findViewById(R.id.guardar).performClick();
        assertTrue(form.isFinishing());

        openBudgets(main);
        shown = cards(main.findViewById(R.id.listview));
        // The template's total (150) came along with its group.
        assertTrue(shown, shown.startsWith("|US$ 30|US$ 120|/US$ 150|Food|US$ 30|/US$ 120|"));
        assertEquals(1, count(main, "SELECT count(*) FROM Presupuesto WHERE PresupuesotMes = " + (DateUtils.getMonth(new Date()) + 1)));
        // Food has one item in each month's budget, two in all.
        assertEquals(2, count(main, "SELECT count(*) FROM PresupuestoItem WHERE ItemSubcategoriaId = " + home[1]));

        // The drawer's budgets screen lists both months' budgets, each with its period and total.
        assertTrue(main.openDrawerItem(R.id.main_nav_budgets));
        AppCompatActivity screen = Robolectric.buildActivity(ActivityPresupuesto.class, Person.nextScreen(main, 1)).setup().get();
        // Each budget row is labelled by PieChartTest.month with the offset and shows the 150
        // total.
        String rows = "|" + PieChartTest.month(-1) + ": 150|" + PieChartTest.month(0) + ": 150|";
        // shown still holds the section's text, which lacks rows, so the loop runs at least once.
        for (int i = 0; i < 20 && !shown.contains(rows); i++) {
            Person.nextScreen(screen, 1);
            shown = "|" + String.join("|", ScreenCapture.visibleTexts(screen.getWindow().getDecorView())) + "|";
        }
        assertTrue(shown, shown.contains(rows));
    }

    @Test
    public void aWholeCategoryPickedAsAGroupCountsEachOfItsSubcategories() throws Exception {
        saveExpense(main, home[0], "40", new Date());
        saveExpense(main, home[1], "25.50", new Date());
        openBudgets(main);
        AppCompatActivity form = openBudgetForm(main);
        // The + button, Home's own box (the whole category), 200 on the calculator.
        form.findViewById(R.id.btnInformacion).performClick();
        ShadowLooper.idleMainLooper();
        CategorySelectionFragment picker = (CategorySelectionFragment) form.getSupportFragmentManager().findFragmentByTag("missiles");
        ExpandableListAdapter adapter = picker.expandableList.getExpandableListAdapter();
        // The group view's mainCb checkbox selects the whole category rather than one of its
        // subcategories; the button found by its numeric id then confirms the choice.
        adapter.getGroupView(0, false, null, picker.expandableList).findViewById(R.id.mainCb).performClick();
        picker.getView().findViewById(2131362508).performClick();
        ShadowLooper.idleMainLooper();
        Person.enterAmount("200");
        form.findViewById(R.id.guardar).performClick();
        assertTrue(form.isFinishing());

        openBudgets(main);
        String shown = cards(main.findViewById(R.id.listview));
        // Both of Home's expenses count, 40 + 25.5 = 65.5, leaving 200 - 65.5 = 134.5.
        assertTrue(shown, shown.startsWith("|US$ 65.5|US$ 134.5|/US$ 200|Home|US$ 65.5|/US$ 200|"));
        // A single item that references the category through ItemCategoriaId, rather than one item
        // per subcategory.
        assertEquals(1, count(main, "SELECT count(*) FROM PresupuestoItem i JOIN Categoria c ON i.ItemCategoriaId = c.CategoriaId WHERE c.CategoriaNombre = 'Home'"));
        // The group's spent amount opens its movements: both of Home's.
        RecyclerView rows = Person.layOut(main.findViewById(R.id.listview));
        ShadowLooper.idleMainLooper();
        // Pressing the group's spent amount starts the movements screen for that group.
        Person.press(Person.layOut(rows), "US$ 65.5");
        AppCompatActivity list = Robolectric.buildActivity(ActivityMostrarMovimientos.class, Person.nextScreen(main, 1)).setup().get();
        Person.nextScreen(list, 2);
        shown = "|" + String.join("|", ScreenCapture.visibleTexts(list.getWindow().getDecorView())) + "|";
        // The list shows the total -65.5 followed by both expenses, 25.5 and 40.
        assertTrue(shown, shown.contains("|-65.5 US$|Expense|25.5 US$|Expense|40 US$|"));
    }

    @Test
    public void aSignedInPersonsBudgetIsDeletedFromTheCloudToo() throws Exception {
        Person.registerByEmail(main, "budgets@example.com", "secret123");
        CollectionReference cloud = FirebaseFirestore.getInstance().collection("usuarios")
                .document(FirebaseAuth.getInstance().getCurrentUser().getUid()).collection("presupuestos");
        // Signing out in finally keeps a failed assertion from leaving this user signed in for
        // later tests.
        try {
            openBudgets(main);
            AppCompatActivity form = openBudgetForm(main);
            addGroup(form, "80");
            form.findViewById(R.id.guardar).performClick();
            // The document id is kept so that its groups subcollection can be checked after the
            // delete.
            String fsId = cloud.get().getResult().getDocuments().get(0).getId();
            assertEquals(1, cloud.document(fsId).collection("grupos_presupuesto").get().getResult().size());
            openBudgets(main);

            deleteShownBudget(main, "|US$ 80|Food|");
            openBudgets(main);
            String shown = "|" + String.join("|", ScreenCapture.visibleTexts(main.getWindow().getDecorView())) + "|";
            assertTrue(shown, shown.contains("|No budget for this period yet|"));
            assertEquals(0, count(main, "SELECT count(*) FROM Presupuesto"));
            assertEquals(0, cloud.get().getResult().size());
            // Deleting a Firestore document does not delete its subcollections, so this checks
            // that the app removed the groups itself.
            assertEquals(0, cloud.document(fsId).collection("grupos_presupuesto").get().getResult().size());
        } finally {
            FirebaseAuth.getInstance().signOut();
        }
    }

    @Test
    public void aBudgetMarkedDeletedInTheCloudLeavesTheDeviceOnItsNextLoad() throws Exception {
        Person.registerByEmail(main, "budgets2@example.com", "secret123");
        DocumentReference user = FirebaseFirestore.getInstance().collection("usuarios").document(FirebaseAuth.getInstance().getCurrentUser().getUid());
        try {
            openBudgets(main);
            AppCompatActivity form = openBudgetForm(main);
            addGroup(form, "80");
            form.findViewById(R.id.guardar).performClick();
            assertEquals(1, count(main, "SELECT count(*) FROM Presupuesto"));
            // Another device deletes it: the cloud copy is marked deleted (state 2) and the budgets stamp moves on.
            String fsId = user.collection("presupuestos").get().getResult().getDocuments().get(0).getId();
            // State 2 is the cloud's deleted mark that the loader acts on.
            user.collection("presupuestos").document(fsId).update("PresupuestoEstado", 2L);
            // The budgets stamp is moved a day past now, so the next load treats the cloud budgets
            // as newer than the device's.
            user.update("lastUpdatePresupuesto", DateUtils.addDays(1, DateUtils.getUtcNow()));

            // The next start loads: the deletion function (no server here) fails, and the budget leaves the device.
            ActivityStart splash = Robolectric.buildActivity(ActivityStart.class).setup().get();
            // The splash gets up to 6 waits to start loading, and the loading screen up to 30 to
            // finish and start the main screen.
            ActivityLoadData loading = Robolectric.buildActivity(ActivityLoadData.class, Person.nextScreen(splash, 6)).setup().get();
            Intent next = Person.nextScreen(loading, 30);
            assertEquals(ActivityMain.class.getName(), next.getComponent().getClassName());
            // The budget leaves the local table even though the deletion call fails, and the load
            // still goes on to the main screen.
            assertEquals(0, count(main, "SELECT count(*) FROM Presupuesto"));
        } finally {
            FirebaseAuth.getInstance().signOut();
        }
    }

    @Test
    public void withThreeBudgetsTheFreeVersionOffersProInsteadOfTheForm() throws Exception {
        SupportSQLiteDatabase db = FinanzasDataBase.getInstance(main).getOpenHelper().getWritableDatabase();
        for (int month = 1; month <= 3; month++) {
            // Three budgets in months 1 to 3 of 2020, put in directly, take the free version to
            // its limit without going through the form.
            db.execSQL("INSERT INTO Presupuesto (PresupuesotMes, PresupuestoAnio, PresupuestoCuenta, PresupuestoGranularidad, PresupuestoMonto, "
                    + "PresupuestoEsRecurrente) VALUES (?, 2020, 1, 2, '100', 0)", new Object[]{month});
        }
        openBudgets(main);
        main.findViewById(R.id.presupuestoNoItemAgregarButton).performClick();
        ShadowLooper.idleMainLooper();
        String dialog = String.join("|", ScreenCapture.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertTrue(dialog, dialog.contains(main.getString(R.string.main_limit_message)));
        // No screen may start: the limit dialog replaces the form.
        assertEquals(null, Person.nextScreen(main, 1));
    }

    @Test
    public void theBudgetKindChoiceIsStillOfferedAfterTheScreenTurns() throws Exception {
        ActivityController<ActivityMain> screen = Robolectric.buildActivity(ActivityMain.class, main.getIntent()).setup();
        openBudgets(screen.get());
        screen.get().findViewById(R.id.presupuestoNoItemAgregarButton).performClick();
        ShadowLooper.idleMainLooper();
        // recreate rebuilds the activity as a configuration change does; the choice dialog must
        // still be offered after it.
        screen.recreate();
        ShadowLooper.idleMainLooper();
        String dialog = String.join("|", ScreenCapture.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertTrue(dialog, dialog.contains(main.getString(R.string.budget_label_group)));
    }

    /** The budgets section, opened from the dashboard (again, after a change, so that it reloads). */
    static void openBudgets(ActivityMain main) throws InterruptedException {
        BottomNavigationView navigation = main.findViewById(R.id.main_bottom_navigation);
        // Selecting the item already selected would not reload the section, so the dashboard is
        // selected first.
        if (navigation.getSelectedItemId() == R.id.menu_budgets) {
            navigation.setSelectedItemId(R.id.menu_dashboard);
            Person.nextScreen(main, 2);
        }
        navigation.setSelectedItemId(R.id.menu_budgets);
        Person.nextScreen(main, 3);
    }

    /** The budgets section's edit menu: the form shows each of shown (its account, its groups), its delete, confirmed. */
    static void deleteShownBudget(ActivityMain main, String... shown) throws Exception {
        Fragment budgets = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        // The edit action is sent straight to the section's fragment with a RoboMenuItem rather
        // than through the toolbar.
        budgets.onOptionsItemSelected(new RoboMenuItem(R.id.action_edit));
        AppCompatActivity edit = Robolectric.buildActivity(ActivityAgregarPresupuesto.class, Person.nextScreen(main, 1)).setup().get();
        // One wait lets the form load the budget before its texts are read.
        Person.nextScreen(edit, 1);
        String form = "|" + String.join("|", ScreenCapture.visibleTexts(edit.getWindow().getDecorView())) + "|";
        for (String part : shown) {
            assertTrue(form, form.contains(part));
        }
        edit.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete_budget));
        ShadowLooper.idleMainLooper();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(edit.isFinishing());
    }

    /** From the budgets section's empty state, the "by groups" kind of budget, on the month it offers. */
    static AppCompatActivity openBudgetForm(ActivityMain main) throws Exception {
        return openBudgetForm(main, new Date());
    }

    static AppCompatActivity openBudgetForm(ActivityMain main, Date month) throws Exception {
        main.findViewById(R.id.presupuestoNoItemAgregarButton).performClick();
        ShadowLooper.idleMainLooper();
        ListView kinds = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Index 1 in the kinds list is the by-groups kind.
        kinds.performItemClick(kinds.getChildAt(1), 1, 1);
        AppCompatActivity form = Robolectric.buildActivity(ActivityAgregarPresupuesto.class, Person.nextScreen(main, 2)).setup().get();
        ShadowLooper.idleMainLooper();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // The month picker is an AlertDialog built from NumberPickers found in layout order: the
        // first wheel takes the month and the second the year.
        collect(picker.getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(DateUtils.getMonth(month));
        wheels.get(1).setValue(DateUtils.getYear(month));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        return form;
    }

    /** The + button, the first subcategory the picker still offers, its planned amount on the calculator. */
    static void addGroup(AppCompatActivity form, String amount) {
        form.findViewById(R.id.btnInformacion).performClick();
        ShadowLooper.idleMainLooper();
        CategorySelectionFragment picker = (CategorySelectionFragment) form.getSupportFragmentManager().findFragmentByTag("missiles");
        ExpandableListAdapter adapter = picker.expandableList.getExpandableListAdapter();
        // The first child of the first group in the picker; subcategories already used are not
        // offered, so repeated calls pick the next one.
        adapter.getChildView(0, 0, false, null, picker.expandableList).findViewById(R.id.cb).performClick();
        // The button found by its numeric id confirms the picked subcategory, and the calculator
        // then takes the amount.
        picker.getView().findViewById(2131362508).performClick();
        ShadowLooper.idleMainLooper();
        Person.enterAmount(amount);
    }

    static int count(Activity activity, String sql) {
        // The query must return a row; the first column of the first row is read, and the cursor
        // is closed by try-with-resources.
        try (Cursor cursor = FinanzasDataBase.getInstance(activity).getOpenHelper().getReadableDatabase().query(sql)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    static String cards(RecyclerView cards) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            // A holder is created and bound per adapter item outside the list's layout, so cards
            // that would be off-screen are read too.
            RecyclerView.ViewHolder card = cards.getAdapter().createViewHolder(cards, cards.getAdapter().getItemViewType(i));
            cards.getAdapter().bindViewHolder(card, i);
            // Measured 720 wide with height capped at 3000, then laid out, so that visibleTexts
            // has sized views to read.
            card.itemView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
            card.itemView.layout(0, 0, 720, card.itemView.getMeasuredHeight());
            texts.addAll(ScreenCapture.visibleTexts(card.itemView));
        }
        // A leading and a trailing "|" let the tests' startsWith and contains patterns match whole
        // texts.
        return "|" + String.join("|", texts) + "|";
    }

    private static void collect(View view, List<NumberPicker> wheels) {
        // Depth-first in child order, so the list keeps the wheels in layout order.
        if (view instanceof NumberPicker) {
            wheels.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), wheels);
            }
        }
    }

    /** An expense category with its subcategories, as the category screens store them; their ids. */
    static int[] addCategory(Activity activity, String name, String... subcategories) {
        SupportSQLiteDatabase db = FinanzasDataBase.getInstance(activity).getOpenHelper().getWritableDatabase();
        db.execSQL("INSERT INTO Categoria (CategoriaNombre, CategoriaIcono, CategoriaColor, CategoriaColorLight, CategoriaIconIsColorful, "
                + "CategoriaEstado, CategoriaExclude, CategoriaSigno, CategoriaTipo) VALUES (?, 'ic_help', 'palette_2', 'palette_light_2', 0, 0, 0, -1, 0)", new Object[]{name});
        int[] ids = new int[subcategories.length];
        for (int i = 0; i < ids.length; i++) {
            // MAX(CategoriaId) attaches each subcategory to the category just inserted above.
            db.execSQL("INSERT INTO SubCategoria (SubCategoriaNombre, SubCategoriaIcono, SubCategoriaColor, SubCategoriaColorLight, "
                    + "SubCategoriaIconIsColorful, SubCategoriaEstado, SubCategoriaExclude, SubCategoriaCategoriaId) "
                    + "SELECT ?, 'ic_help', 'palette_2', 'palette_light_2', 0, 0, 0, MAX(CategoriaId) FROM Categoria", new Object[]{subcategories[i]});
        }
        Cursor c = db.query("SELECT SubCategoriaId FROM SubCategoria ORDER BY SubCategoriaId DESC LIMIT " + ids.length);
        // The newest ids come first and are stored from the end, so ids[i] matches
        // subcategories[i]; for example, if Rent and Food get 30 and 31, 31 goes to ids[1] and 30
        // to ids[0].
        for (int i = ids.length - 1; c.moveToNext(); i--) {
            ids[i] = c.getInt(0);
        }
        c.close();
        return ids;
    }

    /** An expense of amount today in the first account, as the movement form's save task stores it. */
    static void saveExpense(Activity activity, int subcategoryId, String amount, Date date) throws Exception {
        FinanzasDataBase db = FinanzasDataBase.getInstance(activity);
        Transaction2 movement = new Transaction2();
        movement.description = "Expense";
        movement.amount = new BigDecimal(amount);
        // The type -1 marks the movement as an expense.
        movement.type = -1;
        movement.date = date;
        // The movement goes into the first account that getAllWithCurrency returns, read through
        // its AppSettings id.
        movement.accountId = ((AppSettings) db.getCuentaDao().getAllWithCurrency().get(0)).id;
        movement.subcategoryId = subcategoryId;
        // call() runs the save task on the test thread, so the movement is stored before the
        // method returns.
        new MovementSaveTask(activity, 4, movement, null).call();
    }
}
