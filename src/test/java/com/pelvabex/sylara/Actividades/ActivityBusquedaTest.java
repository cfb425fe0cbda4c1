/*
 * Drives the search screen that the main screen's search section opens, using Robolectric. It
 * covers narrowing by text, date ranges that take in whole days, the filter's category picker and
 * its chips. Each test starts from a first run with two saved movements. openSearch stores the
 * request intent and the ActivityController in fields. The tests later use them to hand the search
 * screen's result back to main and to recreate the screen.
 */
package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import android.app.AlertDialog;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.start.Person;
import com.pelvabex.sylara.start.ScreenCapture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import java.util.Calendar;
import java.util.Date;

import app.budget.ui.SearchFragment;
import app.dialogs.CategorySelectionFragment;
import app.dialogs.TransactionFilterDialog;

/** The search section opens the search screen, which narrows the movements and hands its filter back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ActivityBusquedaTest {

    /**
     * The main screen is set up before each test and shared by the helpers that open the search
     * screen.
     */
    private ActivityMain main;

    @Before
    public void firstRunWithTwoMovements() throws Exception {
        FinanzasDataBase.instancia = null;
        main = Person.firstRunToMain();
        Person.saveMovement(main, "Coffee beans");
        Person.saveMovement(main, "Bus ticket");
    }

    @Test
    public void searchNarrowsTheMovementsAndReturnsItsFilterToTheSection() throws Exception {
        ActivityBusqueda search = openSearch();
        // With no text typed, both movements saved in setup are listed.
        assertEquals(2, search.results.size());
        ((EditText) search.findViewById(R.id.etBusqueda)).setText("coffee");
        // After two passes, "coffee" matches only "Coffee beans", whatever the letter case.
        Person.nextScreen(search, 2);
        assertEquals(1, search.results.size());

        AlertDialog dialog = openFilter(search);
        TransactionFilterDialog dates = (TransactionFilterDialog) search.getSupportFragmentManager().findFragmentByTag("FiltroBusqueda");
        // Each date row reads as what it sets, with no date until one is picked; pressing its caption opens the picker.
        View form = dialog.getWindow().getDecorView();
        assertEquals("[Start date, [Any date], End date, [Any date]]", ScreenCapture.visibleTexts(form).subList(0, 4).toString());
        Person.press(form, "Start date");
        assertTrue(ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        // Calendar months count from 0, so month 11 is December, shown below as 10/12/2026.
        dates.onDateSet(null, 2026, 11, 10);
        Person.press(form, "End date");
        dates.onDateSet(null, 2026, 11, 20);
        assertEquals("[Start date, 10/12/2026, End date, 20/12/2026]", ScreenCapture.visibleTexts(form).subList(0, 4).toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Person.nextScreen(search, 2);

        // Going back sets the screen's result to the filter it holds.
        search.onBackPressed();
        Intent filter = Shadows.shadowOf(search).getResultIntent();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(search).getResultCode());
        assertEquals("coffee", filter.getStringExtra("query"));
        // The stored request is the intent that started the search screen, so main takes this
        // result as that screen's answer.
        Shadows.shadowOf(main).receiveResult(request, Activity.RESULT_OK, filter);
        Person.nextScreen(main, 1);
        SearchFragment section = (SearchFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        // Granularity 4 is the same choice made by picking row 4 in the granularity menu in the
        // next test.
        assertEquals(4, section.viewModel.filterState.granularity);
        assertEquals(filter.getSerializableExtra("FechaInicio"), section.viewModel.filterState.startDate);
        assertEquals("10/12/2026 - 20/12/2026", ((TextView) section.requireView().findViewById(R.id.diaRangoInfoTextView)).getText().toString());
    }

    @Test
    public void aDateRangeTakesInItsWholeFirstAndLastDay() throws Exception {
        int other = FinanzasDataBase.getInstance(main).getSubCategoryDao().findFirstByCategoryType(2).id;
        Calendar today = Calendar.getInstance();
        // Today's entry is at 23:30, late in the day but inside it.
        today.set(Calendar.HOUR_OF_DAY, 23);
        today.set(Calendar.MINUTE, 30);
        BudgetsTest.saveExpense(main, other, "3", today.getTime());
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Only the hour is reset and the minute stays 30, so this entry falls at 00:30 yesterday.
        // Taking away 32 minutes below gives 23:58 on the day before, outside the range.
        yesterday.set(Calendar.HOUR_OF_DAY, 0);
        BudgetsTest.saveExpense(main, other, "5", yesterday.getTime());
        // Outside: the day before's last minutes.
        BudgetsTest.saveExpense(main, other, "8", new Date(yesterday.getTimeInMillis() - 32 * 60000L));

        ActivityBusqueda search = openSearch();
        pickDays(search, yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH),
                today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        // Today's two movements made now and the one late tonight, yesterday's from just after midnight.
        String shown = Screens10.texts(search);
        assertTrue(shown, shown.contains("|Today|-28 US$|") && shown.contains("|Yesterday|-5 US$|") && !shown.contains("|8 US$|"));

        // The section's list takes the same whole days.
        search.onBackPressed();
        // The search screen's result goes straight to main as the answer to the request it was
        // opened with.
        Shadows.shadowOf(main).receiveResult(request, Activity.RESULT_OK, Shadows.shadowOf(search).getResultIntent());
        Person.nextScreen(main, 3);
        shown = Screens10.texts(Person.layOut(main.findViewById(R.id.recyclerviewDetalleFragmentPersonalizadoRangoFechas)));
        assertTrue(shown, shown.contains("|Today|-28 US$|") && shown.contains("|Yesterday|-5 US$|") && !shown.contains("|8 US$|"));

        // So does the section's own custom range, picked from its granularity menu.
        Shadows.shadowOf(main).clickMenuItem(R.id.action_granularity);
        Person.nextScreen(main, 1);
        // Row 4 of the granularity menu is the custom range, which opens its own dialog.
        Person.pickInLatestDialog(4);
        Person.nextScreen(main, 1);
        AlertDialog range = (AlertDialog) ShadowDialog.getLatestDialog();
        pickDay(range, R.id.txtFechaInicio, yesterday);
        pickDay(range, R.id.txtFechaFin, today);
        range.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Person.nextScreen(main, 3);
        shown = Screens10.texts(Person.layOut(main.findViewById(R.id.recyclerviewDetalleFragmentPersonalizadoRangoFechas)));
        assertTrue(shown, shown.contains("|Today|-28 US$|") && shown.contains("|Yesterday|-5 US$|") && !shown.contains("|8 US$|"));
    }

    @Test
    public void theFiltersCategoryPickerKeepsItsTicksWhenTheScreenTurns() throws Exception {
        ActivityBusqueda search = openSearch();
        AlertDialog filter = openFilter(search);
        pickFirstSubcategory(search, filter);
        // Opened again, the picker ticks the chosen subcategory, and still does once the screen turns.
        filter.findViewById(R.id.add_category).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(firstSubcategoryBox(search).isChecked());
        // Recreating through the stored controller replaces the activity, so the box is read again
        // from screen.get(), the new instance.
        screen.recreate();
        ShadowLooper.idleMainLooper();
        assertTrue(firstSubcategoryBox(screen.get()).isChecked());
    }

    @Test
    public void aChipRemovedInACancelledFilterStillFilters() throws Exception {
        // An expense under a type-1 subcategory makes sure the category filter narrows to
        // something.
        BudgetsTest.saveExpense(main, FinanzasDataBase.getInstance(main).getSubCategoryDao().findFirstByCategoryType(1).id, "3", new Date());
        ActivityBusqueda search = openSearch();
        AlertDialog filter = openFilter(search);
        pickFirstSubcategory(search, filter);
        filter.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Person.nextScreen(search, 2);
        // The count under the category filter is kept, to compare after the cancelled edit.
        int narrowed = search.results.size();

        // Opened again, the chip removed and the dialog cancelled: the next search keeps the category.
        filter = openFilter(search);
        ((Chip) ((ChipGroup) filter.findViewById(R.id.chips_categories)).getChildAt(0)).performCloseIconClick();
        // The chip is removed and the dialog is then cancelled with its negative button.
        filter.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ((EditText) search.findViewById(R.id.etBusqueda)).setText(" ");
        Person.nextScreen(search, 2);
        assertEquals(narrowed, search.results.size());
    }

    /** The search screen's filter menu opens the filter dialog. */
    private static AlertDialog openFilter(ActivityBusqueda search) throws Exception {
        // One pass lets the filter fragment show its dialog before it is taken as the latest one.
        Shadows.shadowOf(search).clickMenuItem(R.id.filtro);
        Person.nextScreen(search, 1);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The filter's category picker: the first subcategory ticked and confirmed. */
    private static void pickFirstSubcategory(ActivityBusqueda search, AlertDialog filter) {
        filter.findViewById(R.id.add_category).performClick();
        ShadowLooper.idleMainLooper();
        firstSubcategoryBox(search).performClick();
        picker(search).requireView().findViewById(2131362508).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static CategorySelectionFragment picker(ActivityBusqueda search) {
        // The picker is looked up by the fragment tag it is shown under, "missiles".
        return (CategorySelectionFragment) search.getSupportFragmentManager().findFragmentByTag("missiles");
    }

    /** The box of the first subcategory of the first category that the filter's category picker lists. */
    private static CheckBox firstSubcategoryBox(ActivityBusqueda search) {
        ExpandableListView list = picker(search).expandableList;
        // getChildView with a null convertView builds a new row for group 0, child 0 from the
        // adapter, so the box reflects the adapter's tick state and not a row on screen.
        return list.getExpandableListAdapter().getChildView(0, 0, false, null, list).findViewById(R.id.cb);
    }

    /** The range picker's date field opens the calendar, where day is chosen. */
    private static void pickDay(AlertDialog range, int field, Calendar day) {
        range.findViewById(field).performClick();
        DatePickerDialog calendar = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate sets the calendar's day, and the positive button then passes it to the range
        // field.
        calendar.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        calendar.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * Set by openSearch, and used afterwards to send the search screen's result back to main.
     */
    private Intent request;
    /**
     * Kept so a test can recreate the search screen and read the new instance.
     */
    private ActivityController<ActivityBusqueda> screen;

    /** The search section's filter menu opens the search screen. */
    private ActivityBusqueda openSearch() throws Exception {
        ((BottomNavigationView) main.findViewById(R.id.main_bottom_navigation)).setSelectedItemId(R.id.menu_main_search);
        Person.nextScreen(main, 1);
        Shadows.shadowOf(main).clickMenuItem(R.id.filtro);
        // The started intent is kept in the request field, and the line after checks that it
        // targets the search screen.
        request = Person.nextScreen(main, 1);
        assertEquals(ActivityBusqueda.class.getName(), request.getComponent().getClassName());
        // The controller is built with setup() and kept so the screen can be recreated later.
        screen = Robolectric.buildActivity(ActivityBusqueda.class, request).setup();
        ActivityBusqueda search = screen.get();
        Person.nextScreen(search, 2);
        return search;
    }

    /** The search screen's filter dialog: the first and last day picked (months from 0), then continue. */
    private static void pickDays(ActivityBusqueda search, int year, int month, int day, int lastYear, int lastMonth, int lastDay) throws Exception {
        AlertDialog dialog = openFilter(search);
        TransactionFilterDialog dates = (TransactionFilterDialog) search.getSupportFragmentManager().findFragmentByTag("FiltroBusqueda");
        // Pressing each caption before onDateSet selects which date the callback fills, first the
        // start and then the end.
        Person.press(dialog.getWindow().getDecorView(), "Start date");
        dates.onDateSet(null, year, month, day);
        Person.press(dialog.getWindow().getDecorView(), "End date");
        dates.onDateSet(null, lastYear, lastMonth, lastDay);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Person.nextScreen(search, 2);
    }
}
