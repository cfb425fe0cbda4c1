/*
 * Robolectric tests that drive the app's screens the way a person would. Each test clears the
 * shared database instance and runs the first-run flow to the main screen. It then clicks buttons,
 * fills forms and relays activity results by hand, and finally checks the database, the balance
 * header and the dashboard cards. The helpers read the main field, so a test must set it before
 * calling them. A nested documents provider serves one file under the Downloads authority, so the
 * form's picture picker can be handed a document uri.
 */
package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.start.Person;
import com.pelvabex.sylara.start.ScreenCapture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Date;

import com.pelvabex.sylara.TiposDatos.DTEtiqueta;

import app.dates.FileExportUtils;

/** Movements recorded, copied and changed through the movement form, as a person does from the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MovementJobsTest {

    /**
     * Main screen of the running test, assigned from Person.firstRunToMain; fill, save,
     * pendingCard, cardTypes, query and header all read it.
     */
    private ActivityMain main;

    @Test
    public void anIncomeIsRecordedInAnIncomeCategoryMadeOnTheCategoriesScreen() throws Exception {
        // Clearing the static instance before the first run means the test does not reuse a
        // database left by an earlier test.
        FinanzasDataBase.instancia = null;
        main = Person.firstRunToMain();
        Person.saveMovement(main, "Coffee");
        makeIncomeCategory();

        ActivityAgregarMovimiento form = fill(R.id.main_fab_income, "2000", "Salary", "Salary others", "Pay");
        save(form);
        // Movements read as name, amount and sign, joined by semicolons in saved order; sign -1 is
        // the expense and 1 the income.
        assertEquals("Coffee|12.50|-1;Pay|2000|1", movements());
        // The header follows the movements: it reads 1,487.5 with only Coffee saved, and adding
        // the 2000 income gives 3,487.5.
        assertEquals("US$ 3,487.5", header());
    }

    /** A new database has no income category: the person makes "Salary" on the categories screen's income tab. */
    private void makeIncomeCategory() throws Exception {
        // The drawer item starts the categories screen, which Screens10.next builds from the
        // intent the main screen started.
        main.openDrawerItem(R.id.main_nav_categories);
        ActivityCategoria categories = Screens10.next(main);
        ((ViewPager2) categories.findViewById(R.id.pager)).setCurrentItem(1, false);
        // Switching to page 1 creates its fragment, and settling lets it attach so that the tag
        // "f1" finds its view.
        Screens10.settle(categories);
        Screens10.first(categories.getSupportFragmentManager().findFragmentByTag("f1").getView(), FloatingActionButton.class).performClick();
        ActivityAgregarCategoria category = Screens10.next(categories);
        category.nameInput.setText("Salary");
        category.findViewById(R.id.button_save_category).performClick();
        // Saving closes the category form, so finishing proves the save went through.
        assertTrue(category.isFinishing());
    }

    @Test
    public void thePendingCardTotalsScheduledExpensesAndIncomeUnderTheirOwnCaptions() throws Exception {
        FinanzasDataBase.instancia = null;
        main = Person.firstRunToMain();
        makeIncomeCategory();
        schedule(R.id.main_fab_expense, "650", "Other", "Other", "Rent", "Every month");
        schedule(R.id.main_fab_expense, "15", "Other", "Other", "Gym", "Every week");
        schedule(R.id.main_fab_income, "40", "Salary", "Salary others", "Tips", "Every week");
        // Three scheduled movements show that each schedule call saved one row in
        // MovimientoProgramado.
        assertEquals("3", query("SELECT COUNT(*) FROM MovimientoProgramado"));

        // The weekly dates still to come: after today, in this month and in the next.
        Calendar day = Calendar.getInstance();
        // Dates are counted from the real clock, so the expected totals hold whichever month the
        // test runs in.
        int thisMonth = day.get(Calendar.MONTH);
        int[] weeks = new int[2];
        // Steps a week at a time from a week after today and stops at the first date outside this
        // month and the next; (thisMonth + 1) % 12 turns December's next month into January.
        // Starting on the 20th of a 31-day month, the 27th counts for this month, four dates count
        // for the next, and the fifth stops the loop, giving weeks {1, 4}.
        for (day.add(Calendar.DATE, 7); day.get(Calendar.MONTH) == thisMonth || day.get(Calendar.MONTH) == (thisMonth + 1) % 12; day.add(Calendar.DATE, 7)) {
            weeks[day.get(Calendar.MONTH) == thisMonth ? 0 : 1]++;
        }
        // Going to search and back to the dashboard makes the dashboard load again, now with the
        // scheduled movements.
        BottomNavigationView navigation = main.findViewById(R.id.main_bottom_navigation);
        navigation.setSelectedItemId(R.id.menu_main_search);
        Person.nextScreen(main, 1);
        navigation.setSelectedItemId(R.id.menu_dashboard);
        Person.nextScreen(main, 2);
        // With no weekly date left this month, the card shows only its two captions. Otherwise
        // each caption is followed by the weekly amount times the count, for example 40 and 15 for
        // one date.
        String now = weeks[0] == 0 ? "[Pending income, Pending expenses]"
                : "[Pending income, " + 40 * weeks[0] + ", US$, Pending expenses, " + 15 * weeks[0] + ", US$]";
        assertEquals(now, ScreenCapture.visibleTexts(pendingCard().itemView).toString());
        // The right arrow moves the dashboard to the following month, the one counted in weeks[1].
        main.findViewById(R.id.diaRangoFlechaDer).performClick();
        Person.nextScreen(main, 2);
        RecyclerView.ViewHolder card = pendingCard();
        // Next month's expenses add the monthly rent once to the weekly gym: with four weekly
        // dates, 650 + 15 * 4 = 710.
        assertEquals("[Pending income, " + 40 * weeks[1] + ", US$, Pending expenses, " + (650 + 15 * weeks[1]) + ", US$]", ScreenCapture.visibleTexts(card.itemView).toString());
        Person.press(card.itemView, "Pending income");
        // Person.nextScreen returns the intent the press started; the income row passes sign 1 in
        // MovPendientesSigno.
        assertEquals(1, Person.nextScreen(main, 1).getIntExtra("MovPendientesSigno", 0));
        Person.press(card.itemView, "Pending expenses");
        // The expenses row's intent is built into the list screen, which should show Rent and Gym
        // but not the income Tips.
        ActivityMostrarMovimientos expenses = Robolectric.buildActivity(ActivityMostrarMovimientos.class, Person.nextScreen(main, 1)).setup().get();
        Person.nextScreen(expenses, 2);
        Screens10.settle(expenses);
        String shown = Screens10.texts(expenses);
        assertTrue(shown, shown.contains("|Rent|650 US$|") && shown.contains("|Gym|") && !shown.contains("Tips"));
    }

    /** The dashboard's pending card, bound as its list binds it. */
    private RecyclerView.ViewHolder pendingCard() {
        RecyclerView cards = main.findViewById(R.id.recyclerviewDetalleFragmentPersonalizadoRangoFechas);
        // Type 2 is the card that the chart order test removes by turning off Pending movements;
        // it is created for that type and bound at the position where cardTypes finds it.
        RecyclerView.ViewHolder card = cards.getAdapter().createViewHolder(cards, 2);
        cards.getAdapter().bindViewHolder(card, cardTypes().indexOf(2));
        return card;
    }

    /** Opens the form the main screen's button opens and fills in its amount (on the calculator), category and description. */
    private ActivityAgregarMovimiento fill(int button, String amount, String group, String category, String description) throws Exception {
        // The button starts the form for its sign, and Person.nextScreen hands back that intent so
        // the form can be built from it.
        main.findViewById(button).performClick();
        ActivityAgregarMovimiento form = Robolectric.buildActivity(ActivityAgregarMovimiento.class, Person.nextScreen(main, 1)).setup().get();
        // Amount and category are entered through Person's calculator and category picker rather
        // than set on fields.
        Person.enterAmount(amount);
        Person.pickCategory(group, category);
        ((EditText) form.findViewById(R.id.description_field)).setText(description);
        return form;
    }

    /** A movement made through the form the main screen's button opens, its Scheduled switch on and a repeat picked. */
    private void schedule(int button, String amount, String group, String category, String description, String repeat) throws Exception {
        ActivityAgregarMovimiento form = fill(button, amount, group, category, description);
        // The switch shows the repeat choices, and pressing the repeat text picks one before
        // saving.
        form.findViewById(R.id.schedule_switch).performClick();
        Person.press(form.getWindow().getDecorView(), repeat);
        save(form);
    }

    @Test
    public void aMovementIsCopiedFromTheActionsOfItsSearchRow() throws Exception {
        FinanzasDataBase.instancia = null;
        main = Person.firstRunToMain();
        Person.saveMovement(main, "Coffee");
        Person.saveMovement(main, "Bus ticket");

        // A long press on the row turns it into its actions: copy, edit, delete.
        ((BottomNavigationView) main.findViewById(R.id.main_bottom_navigation)).setSelectedItemId(R.id.menu_main_search);
        // Polls up to 20 times until the search list exists and a laid-out pass shows Coffee,
        // since the list fills after the tab switch.
        Person.until(20, () -> MovementFormTest.searchList(main) != null && Person.findText(Person.layOut(MovementFormTest.searchList(main)), "Coffee") != null);
        RecyclerView list = Person.layOut(MovementFormTest.searchList(main));
        View row = Person.findText(list, "Coffee");
        // The found view is the text itself; climbing parents reaches the row view that handles
        // the long press.
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        // Idling the looper lets the row swap to its actions before the copy text is looked up.
        ShadowLooper.idleMainLooper();
        Person.press(Person.layOut(list), main.getString(R.string.h8_copy));
        Intent request = Person.nextScreen(main, 1);
        ActivityAgregarMovimiento copy = Robolectric.buildActivity(ActivityAgregarMovimiento.class, request).setup().get();
        // The copy form is loaded before its description is read, and it comes prefilled with
        // Coffee.
        Person.nextScreen(copy, 1);
        assertEquals("Coffee", ((EditText) copy.findViewById(R.id.description_field)).getText().toString());
        save(copy);
        // The copy is a third row with Coffee's amount and sign. The header drops by another
        // 12.50, from 1,475 to 1,462.5.
        assertEquals("Coffee|12.50|-1;Bus ticket|12.50|-1;Coffee|12.50|-1", movements());
        assertEquals("US$ 1,462.5", header());
    }

    @Test
    public void anExpenseIsRecordedWithATagAndAPictureTheFormKeeps() throws Exception {
        FinanzasDataBase.instancia = null;
        main = Person.firstRunToMain();
        Person.saveMovement(main, "Coffee");
        main.openDrawerItem(R.id.main_nav_tags);
        ActivityTrabajarEtiquetas tags = Screens10.next(main);
        Screens10.tapFab(tags);
        ((EditText) Screens10.dialog().findViewById(2131362488)).setText("Travel");
        Screens10.tapPositive();
        tags.finish();
        // A 4 by 4 PNG written to the cache directory stands as the picked picture; its length is
        // compared after the save.
        File picture = new File(main.getCacheDir(), "receipt.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ActivityAgregarMovimiento form = fill(R.id.main_fab_expense, "80", "Other", "Other", "Hotel");
        // The tag button opens the tag picker: the person checks Travel and presses its OK.
        form.findViewById(R.id.attachment_clear_button).performClick();
        Screens10.tap(Screens10.dialog(), "Travel");
        Screens10.tapPositive();
        // After the picker closes, the form's tag area shows Travel among its texts.
        assertTrue(Screens10.texts(form.findViewById(2131362223)).contains("|Travel|"));
        // The picture button opens the system's file picker, which hands back the chosen picture.
        form.findViewById(R.id.photo_button).performClick();
        ShadowActivity.IntentForResult picker = Shadows.shadowOf(form).getNextStartedActivityForResult();
        // Delivers the chosen file's uri as the picker's OK result, and the form adds one
        // attachment.
        Shadows.shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(1, ((RecyclerView) form.findViewById(R.id.attachment_list)).getAdapter().getItemCount());
        // A second pick from the Downloads provider of recent Android, whose document ids are "raw:" and the path.
        Uri download = Downloads.register(main, picture);
        form.findViewById(R.id.photo_button).performClick();
        picker = Shadows.shadowOf(form).getNextStartedActivityForResult();
        Shadows.shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(download));
        assertEquals(2, ((RecyclerView) form.findViewById(R.id.attachment_list)).getAdapter().getItemCount());
        save(form);

        assertEquals("Coffee|12.50|-1;Hotel|80|-1", movements());
        String kept = query("SELECT MovimientoAdjuntoPath FROM Movimiento WHERE MovimientoNombre = 'Hotel'");
        // The stored path begins with "adjunto_" and names a file in the app's Attachs folder,
        // whose length matches the picture's, so the form copied it there.
        assertTrue(kept, kept.startsWith("adjunto_"));
        assertEquals(picture.length(), new File(FileExportUtils.getAppFolder(main, "Attachs"), kept).length());
        // Joins the tag link table to tags and movements to show that Hotel is linked to Travel.
        assertEquals("Travel", query("SELECT e.EtiquetaNombre FROM MovimientoEtiqueta me JOIN Etiqueta e ON e.EtiquetaId = me.MovEtiquetaEtiquetaId"
                + " JOIN Movimiento m ON m.MovimientoId = me.MovEtiquetaMovId WHERE m.MovimientoNombre = 'Hotel'"));
        // Hotel's 80 takes the header from 1,487.5 to 1,407.5.
        assertEquals("US$ 1,407.5", header());

        // Opened again from its search row, the form lists the two pictures once, also after the screen turns.
        ((BottomNavigationView) main.findViewById(R.id.main_bottom_navigation)).setSelectedItemId(R.id.menu_main_search);
        Person.until(20, () -> MovementFormTest.searchList(main) != null && Person.findText(Person.layOut(MovementFormTest.searchList(main)), "Hotel") != null);
        Person.press(Person.layOut(MovementFormTest.searchList(main)), "Hotel");
        ActivityController<ActivityAgregarMovimiento> edit = Robolectric.buildActivity(ActivityAgregarMovimiento.class, Person.nextScreen(main, 1)).setup();
        Person.nextScreen(edit.get(), 1);
        assertEquals(2, ((RecyclerView) edit.get().findViewById(R.id.attachment_list)).getAdapter().getItemCount());
        // Recreating the activity rebuilds the form as a configuration change would; the count
        // must stay 2, not grow on reload.
        edit.recreate();
        Person.nextScreen(edit.get(), 1);
        assertEquals(2, ((RecyclerView) edit.get().findViewById(R.id.attachment_list)).getAdapter().getItemCount());
    }

    @Test
    public void theSearchFilterKeepsTheMovementsOfTheTagPickedInIt() throws Exception {
        FinanzasDataBase.instancia = null;
        main = Person.firstRunToMain();
        FinanzasDataBase db = FinanzasDataBase.getInstance(main);
        main.openDrawerItem(R.id.main_nav_tags);
        ActivityTrabajarEtiquetas tags = Screens10.next(main);
        Screens10.tapFab(tags);
        ((EditText) Screens10.dialog().findViewById(2131362488)).setText("Travel");
        Screens10.tapPositive();
        tags.finish();
        // Looks the new tag up by name, then loads it by id so the movement helper gets the full
        // tag.
        DTEtiqueta travel = db.etiquetaDao().getById(db.etiquetaDao().findByName("Travel").id);
        // The first subcategory found for category type 2 serves as the category of both tagged
        // movements.
        int other = db.getSubCategoryDao().findFirstByCategoryType(2).id;
        Screens10.movement(main, "Train", "40", -1, other, new Date(), travel);
        Screens10.movement(main, "Hotel", "90", -1, other, new Date(), travel);
        Person.saveMovement(main, "Coffee");

        ((BottomNavigationView) main.findViewById(R.id.main_bottom_navigation)).setSelectedItemId(R.id.menu_main_search);
        Person.nextScreen(main, 1);
        Shadows.shadowOf(main).clickMenuItem(R.id.filtro);
        ActivityBusqueda search = Robolectric.buildActivity(ActivityBusqueda.class, Person.nextScreen(main, 1)).setup().get();
        Person.nextScreen(search, 2);
        // Before filtering, the search holds all three movements.
        assertEquals(3, search.results.size());
        // The filter's tag choice: its picker lists the tags, the person checks Travel, then filters.
        Shadows.shadowOf(search).clickMenuItem(R.id.filtro);
        Person.nextScreen(search, 1);
        // The filter menu item shows a dialog, and the latest dialog is taken to be it.
        android.app.AlertDialog filter = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The add label view opens the tag picker, whose positive button puts Travel into the
        // filter dialog.
        filter.findViewById(R.id.add_label).performClick();
        Screens10.tap(Screens10.dialog(), "Travel");
        Screens10.tapPositive();
        assertTrue(Screens10.texts(filter.getWindow().getDecorView()).contains("|Travel|"));
        filter.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Person.nextScreen(search, 2);
        // With Travel as the filter's tag, only Train and Hotel remain and Coffee is gone.
        assertEquals(2, search.results.size());
        String shown = Screens10.texts(search);
        assertTrue(shown, shown.contains("Train") && shown.contains("Hotel") && !shown.contains("Coffee"));
    }

    @Test
    public void aChartTurnedOffOnTheChartOrderScreenLeavesTheDashboard() throws Exception {
        FinanzasDataBase.instancia = null;
        main = Person.firstRunToMain();
        Person.saveMovement(main, "Coffee");
        Person.saveMovement(main, "Bus ticket");
        Person.nextScreen(main, 2);
        // With two movements saved, the dashboard includes the card of type 2.
        assertTrue(cardTypes().contains(2));

        Shadows.shadowOf(main).clickMenuItem(R.id.orderCharts);
        ActivityOrderCharts order = Robolectric.buildActivity(ActivityOrderCharts.class, Person.nextScreen(main, 1)).setup().get();
        View row = Person.findText(Person.layOut(order.findViewById(R.id.myRecyclerView)), "Pending movements");
        // Climbs from the caption to the direct child of the list, the whole row, which holds the
        // switch.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        Screens10.first(row, android.widget.CompoundButton.class).performClick();
        order.finish();
        // Turning the switch off stores false under ChartEnabled2 in MisFinanzasPref, with true as
        // the default when the key is absent.
        assertTrue(!main.getSharedPreferences("MisFinanzasPref", 0).getBoolean("ChartEnabled2", true));

        // The dashboard shown next has every card but the pending movements.
        BottomNavigationView navigation = main.findViewById(R.id.main_bottom_navigation);
        navigation.setSelectedItemId(R.id.menu_main_search);
        Person.nextScreen(main, 1);
        navigation.setSelectedItemId(R.id.menu_dashboard);
        Person.nextScreen(main, 2);
        // The rebuilt dashboard lacks type 2 but still has types 1 and 4, so only the turned-off
        // card left.
        assertTrue(cardTypes().toString(), !cardTypes().contains(2) && cardTypes().contains(1) && cardTypes().contains(4));
    }

    @Test
    public void aPendingExpenseCountsInTheBalanceOnceItsFormMarksItDone() throws Exception {
        FinanzasDataBase.instancia = null;
        main = Person.firstRunToMain();
        Person.saveMovement(main, "Coffee");
        ActivityAgregarMovimiento form = fill(R.id.main_fab_expense, "80", "Other", "Other", "Hotel");
        // The toolbar's switch, on for done: the person turns it off, so the expense waits (once the form
        // has loaded: its loads build the toolbar's menu again).
        Person.nextScreen(form, 2);
        pendingSwitch(form).performClick();
        save(form);
        // The switch turned off saves Hotel with MovimientoPendiente 1, and the header stays at
        // 1,487.5 because the pending 80 does not count yet.
        assertEquals("1", query("SELECT MovimientoPendiente FROM Movimiento WHERE MovimientoNombre = 'Hotel'"));
        assertEquals("US$ 1,487.5", header());

        // The dashboard's pending card has a row for pending income and one for pending expenses (their totals are the
        // scheduled movements', none here); each row opens the period's pending movements of its sign.
        BottomNavigationView navigation = main.findViewById(R.id.main_bottom_navigation);
        navigation.setSelectedItemId(R.id.menu_main_search);
        Person.nextScreen(main, 1);
        navigation.setSelectedItemId(R.id.menu_dashboard);
        Person.nextScreen(main, 2);
        RecyclerView.ViewHolder card = pendingCard();
        // No scheduled movements exist, so both rows show captions only.
        assertEquals("[Pending income, Pending expenses]", ScreenCapture.visibleTexts(card.itemView).toString());
        Person.press(card.itemView, "Pending income");
        assertEquals(1, Person.nextScreen(main, 1).getIntExtra("MovPendientesSigno", 0));
        Person.press(card.itemView, "Pending expenses");
        ActivityMostrarMovimientos pending = Robolectric.buildActivity(ActivityMostrarMovimientos.class, Person.nextScreen(main, 1)).setup().get();
        Person.nextScreen(pending, 1);
        RecyclerView list = Person.layOut((RecyclerView) pending.findViewById(R.id.rvListaSubCategoria));
        String shown = Screens10.texts(list);
        assertTrue(shown, shown.contains("Hotel") && !shown.contains("Coffee"));
        Person.press(list, "Hotel");
        Intent request = Person.nextScreen(pending, 1);
        // The list screen's title uses the pending movements string resource.
        assertEquals(pending.getString(R.string.movimientos_pendientes), ((TextView) pending.findViewById(R.id.txtViewAsociadoCategoriaNombreId)).getText().toString());
        ActivityAgregarMovimiento edit = Robolectric.buildActivity(ActivityAgregarMovimiento.class, request).setup().get();
        Person.nextScreen(edit, 1);
        assertEquals("Hotel", ((EditText) edit.findViewById(R.id.description_field)).getText().toString());
        // The edit form opens with the switch off, matching the stored pending flag. Turning it on
        // marks the expense done.
        assertTrue(!pendingSwitch(edit).isChecked());
        pendingSwitch(edit).performClick();
        edit.findViewById(R.id.save_button_movement).performClick();
        assertTrue(Person.waitFinished(edit, 5));
        Thread.sleep(300);
        // Relays the edit form's result to the list that started it, as the system would on
        // return.
        Shadows.shadowOf(pending).receiveResult(request, Shadows.shadowOf(edit).getResultCode(), Shadows.shadowOf(edit).getResultIntent());
        pending.finish();
        // Resuming the main screen by hand lets it run its resume work, and idling the looper lets
        // that finish before the header is read.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        ShadowLooper.idleMainLooper();
        // Id 2 is Hotel, saved after Coffee. Together with the count of 2, this shows the edit
        // updated the row instead of adding one; the header now takes off the 80.
        assertEquals("Hotel|80|-1|0", query("SELECT MovimientoNombre || '|' || MovimientoImporte || '|' || MovimientoSigno || '|' || MovimientoPendiente FROM Movimiento WHERE MovimientoId = 2"));
        assertEquals("2", query("SELECT COUNT(*) FROM Movimiento"));
        assertEquals("US$ 1,407.5", header());
    }

    /**
     * Idles first because the form rebuilds its toolbar menu as it loads, and the switch is looked
     * up in that menu.
     */
    private static android.widget.CompoundButton pendingSwitch(Activity form) {
        ShadowLooper.idleMainLooper();
        return form.findViewById(R.id.menu_pending_switch);
    }

    @Test
    public void anAccountChartTurnedOffInSettingsStaysOffOnItsOrderScreen() throws Exception {
        FinanzasDataBase.instancia = null;
        main = Person.firstRunToMain();
        ActivityConfiguracion settings = SettingsTest.openSettings(main);
        settings.findViewById(R.id.privacy_policies_text).performClick();
        ActivityCuentaOrderCharts order = Robolectric.buildActivity(ActivityCuentaOrderCharts.class, Person.nextScreen(settings, 1)).setup().get();
        RecyclerView rows = Person.layOut(order.findViewById(R.id.myRecyclerView));
        // The rows' texts are joined with "|" and each "|Show" is removed, leaving only chart
        // names in list order.
        assertEquals("|Balance by account|Expenses by account|Income by account|", "|" + String.join("|", com.pelvabex.sylara.start.ScreenCapture.visibleTexts(rows)).replace("|Show", "") + "|");
        Screens10.first(row(rows, "Expenses by account"), android.widget.CompoundButton.class).performClick();
        order.finish();
        // The account chart's switch stores false under ChartAccountEnabled2 when it is turned
        // off.
        assertTrue(!main.getSharedPreferences("MisFinanzasPref", 0).getBoolean("ChartAccountEnabled2", true));

        settings.findViewById(R.id.privacy_policies_text).performClick();
        order = Robolectric.buildActivity(ActivityCuentaOrderCharts.class, Person.nextScreen(settings, 1)).setup().get();
        rows = Person.layOut(order.findViewById(R.id.myRecyclerView));
        // The order screen opened again reads the stored choices: Expenses stays off and Income
        // stays on.
        assertTrue(!((android.widget.CompoundButton) Screens10.first(row(rows, "Expenses by account"), android.widget.CompoundButton.class)).isChecked());
        assertTrue(((android.widget.CompoundButton) Screens10.first(row(rows, "Income by account"), android.widget.CompoundButton.class)).isChecked());
    }

    /**
     * Climbs from the text to the list's direct child, so the whole row can be searched for its
     * switch.
     */
    private static View row(RecyclerView list, String text) {
        View row = Person.findText(list, text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /**
     * View types in adapter order; a position is found with indexOf, and a missing type gives -1.
     */
    private java.util.List<Integer> cardTypes() {
        RecyclerView cards = main.findViewById(R.id.recyclerviewDetalleFragmentPersonalizadoRangoFechas);
        java.util.List<Integer> types = new java.util.ArrayList<>();
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            types.add(cards.getAdapter().getItemViewType(i));
        }
        return types;
    }

    /**
     * First column of the first row as text, or null when the query returns no rows;
     * try-with-resources closes the cursor.
     */
    private String query(String sql) {
        try (Cursor cursor = FinanzasDataBase.getInstance(main).getOpenHelper().getReadableDatabase().query(sql)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** Presses save (unless the form already closes) and hands the form's result back to the main screen. */
    private void save(Activity form) throws Exception {
        // A form that is already closing is not pressed again, and only its finishing is awaited.
        if (!form.isFinishing()) {
            form.findViewById(R.id.save_button_movement).performClick();
        }
        assertTrue(Person.waitFinished(form, 5));
        // Waits 300 ms after the form finishes before its result is read.
        Thread.sleep(300);
        // Hands the form's result code and intent back to the main screen as the answer to the
        // intent it started, and the next pass lets main act on it.
        Shadows.shadowOf(main).receiveResult(form.getIntent(), Shadows.shadowOf(form).getResultCode(), Shadows.shadowOf(form).getResultIntent());
        Person.nextScreen(main, 1);
    }

    private String movements() {
        return MovementFormTest.movements(main);
    }

    /** A documents provider under the Downloads authority that gives no type and serves one file. */
    public static class Downloads extends ContentProvider {
        /**
         * Authority under which the provider is registered and to which the document uri belongs.
         */
        static final String AUTHORITY = "com.android.providers.downloads.documents";

        /** Registers it, as the system lists documents providers, and returns the file's document uri. */
        static Uri register(Context context, File file) {
            ProviderInfo info = new ProviderInfo();
            info.authority = AUTHORITY;
            info.packageName = context.getPackageName();
            info.name = Downloads.class.getName();
            ShadowPackageManager packages = Shadows.shadowOf(context.getPackageManager());
            // Listing the provider with the documents provider intent filter makes the package
            // manager report it as a documents provider.
            packages.addOrUpdateProvider(info);
            packages.addIntentFilterForProvider(new ComponentName(context, Downloads.class), new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
            // Creates the provider and attaches it to the authority, so content resolution of the
            // uri reaches openFile.
            Robolectric.setupContentProvider(Downloads.class, AUTHORITY);
            // The document id is "raw:" followed by the absolute path, which openFile reads back.
            return DocumentsContract.buildDocumentUri(AUTHORITY, "raw:" + file.getPath());
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // substring(4) drops the four characters of "raw:"; for "raw:/cache/receipt.png" it
            // opens /cache/receipt.png for reading only.
            return ParcelFileDescriptor.open(new File(DocumentsContract.getDocumentId(uri).substring(4)), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Text of the main screen's balance header, such as "US$ 1,487.5".
     */
    private String header() {
        return ((TextView) main.findViewById(R.id.main_header_balance)).getText().toString();
    }
}
