package com.pelvabex.sylara.Actividades;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.start.Person;
import com.pelvabex.sylara.start.ScreenCapture;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.util.Date;

import com.pelvabex.sylara.TiposDatos.DTEtiqueta;

import finance.AppSettings;
import finance.Transaction2;
import tasks.MovementSaveTask;

/** What a person does on the screens of categories, tags and scheduled movements, for those tests. */
final class Screens10 {

    private Screens10() {
    }

    /** The screen that activity opened (within a second), started and laid out; fails if none. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity activity) throws Exception {
        Intent intent = Person.nextScreen(activity, 1);
        if (intent == null) {
            throw new AssertionError(activity.getClass().getSimpleName() + " opened no screen");
        }
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        settle(screen);
        return screen;
    }

    /** Lets the screen's work finish and lays its window out on a 360x640dp phone. */
    static void settle(Activity activity) throws Exception {
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
        }
        ShadowLooper.idleMainLooper();
    }

    /** The visible texts under view, joined by '|' and framed by it. */
    static String texts(View view) {
        return "|" + String.join("|", ScreenCapture.visibleTexts(view)) + "|";
    }

    static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The dialog in front, laid out. */
    static View dialog() {
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Presses the floating add button the screen shows. */
    static void tapFab(android.app.Activity activity) {
        View fab = first(activity.getWindow().getDecorView(), com.google.android.material.floatingactionbutton.FloatingActionButton.class);
        fab.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Presses the confirming button of the dialog in front. */
    static void tapPositive() {
        tapButton(android.content.DialogInterface.BUTTON_POSITIVE);
    }

    /** Presses the other (negative) button of the dialog in front. */
    static void tapNegative() {
        tapButton(android.content.DialogInterface.BUTTON_NEGATIVE);
    }

    private static void tapButton(int which) {
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Button positive = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which);
        positive.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the row of the list (its groups expanded first) whose item reads text; the last such row. */
    static void tapListItem(android.widget.AbsListView list, String text) {
        if (list instanceof android.widget.ExpandableListView) {
            for (int g = 0; g < ((android.widget.ExpandableListView) list).getExpandableListAdapter().getGroupCount(); g++) {
                ((android.widget.ExpandableListView) list).expandGroup(g);
            }
        }
        int position = -1;
        java.util.List<Object> items = new java.util.ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            items.add(list.getItemAtPosition(i));
            if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                position = i;
            }
        }
        if (position < 0) {
            throw new AssertionError("no '" + text + "' in " + items);
        }
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
        ShadowLooper.idleMainLooper();
    }

    /** Waits (real time too, for the screen's threads) until the screen closes. */
    static void waitToClose(Activity activity) throws Exception {
        for (int i = 0; i < 40 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        if (!activity.isFinishing()) {
            throw new AssertionError(activity.getClass().getSimpleName() + " stayed open: " + texts(activity));
        }
    }

    /** Opens the menu of the list row that shows text (its last image button) and picks item. */
    static void rowMenu(View list, String text, int item) {
        View row = find(list, text);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        View button = null;
        for (View view : all(row)) {
            if (view instanceof android.widget.ImageView && view.hasOnClickListeners()) {
                button = view;
            }
        }
        button.performClick();
        android.widget.PopupMenu menu = org.robolectric.shadows.ShadowPopupMenu.getLatestPopupMenu();
        Shadows.shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(item));
        ShadowLooper.idleMainLooper();
    }

    private static java.util.List<View> all(View view) {
        java.util.List<View> views = new java.util.ArrayList<>();
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views.addAll(all(((ViewGroup) view).getChildAt(i)));
            }
        }
        return views;
    }

    /** The first visible view of that type under view. */
    static View first(View view, Class<?> type) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the visible view (a row, a button) whose own text, or a text inside it, is text. */
    static void tap(View root, String text) {
        View found = find(root, text);
        if (found == null) {
            throw new AssertionError("no '" + text + "' in " + texts(root));
        }
        while (!(found.hasOnClickListeners() || found instanceof android.widget.CompoundButton && found.isClickable()) && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        found.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Saves a movement as the movement form's save task does: amount, sign, subcategory, date. */
    static int movement(Activity activity, String description, String amount, int type, int subcategoryId, Date date, DTEtiqueta... tags) throws Exception {
        FinanzasDataBase db = FinanzasDataBase.getInstance(activity);
        Transaction2 movement = new Transaction2();
        movement.description = description;
        movement.amount = new BigDecimal(amount);
        movement.type = type;
        movement.date = date;
        movement.accountId = ((AppSettings) db.getCuentaDao().getAllWithCurrency().get(0)).id;
        movement.subcategoryId = subcategoryId;
        new MovementSaveTask(activity, 4, movement, tags.length == 0 ? null : java.util.Arrays.asList(tags)).call();
        return movement.id;
    }

    /** From the dashboard, next month (where every date still lies ahead whatever today is): the pending card's list. */
    static ActivityMostrarMovimientos pendingNextMonth(ActivityMain main) throws Exception {
        com.google.android.material.bottomnavigation.BottomNavigationView navigation = main.findViewById(com.pelvabex.sylara.R.id.main_bottom_navigation);
        navigation.setSelectedItemId(com.pelvabex.sylara.R.id.menu_operaciones);
        Person.nextScreen(main, 2);
        navigation.setSelectedItemId(com.pelvabex.sylara.R.id.menu_dashboard);
        Person.nextScreen(main, 3);
        main.findViewById(com.pelvabex.sylara.R.id.diaRangoFlechaDer).performClick();
        Person.nextScreen(main, 3);
        RecyclerView cards = main.findViewById(com.pelvabex.sylara.R.id.recyclerviewDetalleFragmentPersonalizadoRangoFechas);
        RecyclerView.ViewHolder pendingCard = cards.getAdapter().createViewHolder(cards, 2);
        for (int i = 0; i < cards.getAdapter().getItemCount(); i++) {
            if (cards.getAdapter().getItemViewType(i) == 2) {
                cards.getAdapter().bindViewHolder(pendingCard, i);
            }
        }
        Person.press(pendingCard.itemView, "Pending expenses");
        ActivityMostrarMovimientos pending = next(main);
        Person.nextScreen(pending, 2);
        settle(pending);
        return pending;
    }

    /** The rows the query reads from the app's database: columns joined by a space, rows by "; ". */
    static String sql(android.content.Context context, String query) {
        java.util.List<String> rows = new java.util.ArrayList<>();
        try (android.database.Cursor cursor = FinanzasDataBase.getInstance(context).getOpenHelper().getReadableDatabase().query(query)) {
            while (cursor.moveToNext()) {
                java.util.List<String> columns = new java.util.ArrayList<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    columns.add(cursor.getString(i));
                }
                rows.add(String.join(" ", columns));
            }
        }
        return String.join("; ", rows);
    }
}
