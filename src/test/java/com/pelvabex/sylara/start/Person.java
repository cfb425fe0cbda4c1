package com.pelvabex.sylara.start;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.Actividades.ActivityInitial;
import com.pelvabex.sylara.Actividades.ActivityMain;
import com.pelvabex.sylara.Actividades.ActivityStartHelp;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.math.BigDecimal;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import finance.AppSettings;
import finance.Transaction2;
import tasks.MovementSaveTask;
import com.pelvabex.sylara.Actividades.ActivityLoadData;
import com.pelvabex.sylara.Actividades.ActivityLogin;
import com.pelvabex.sylara.Actividades.ActivityRegister;

/** What a person does on the screens that wait for them, for the start tour and the tests. */
public final class Person {

    private Person() {
    }

    /** Does this screen's step, if the person has one for it; false when the screen just waits. */
    static boolean act(Activity activity) {
        if (activity instanceof ActivityStartHelp) {
            System.out.println("[start]   the person presses SKIP on the slides");
            skipSlides(activity);
            return true;
        }
        if (activity instanceof ActivityInitial) {
            System.out.println("[start]   the person names the account Wallet, gives 1500 and the first currency listed, presses start");
            createFirstAccount((ActivityInitial) activity, "Wallet", "1500");
            return true;
        }
        return false;
    }

    /** A fresh install's first run, as a person does it, up to the main screen it opens. */
    public static ActivityMain firstRunToMain() {
        ActivityInitial initial = Robolectric.buildActivity(ActivityInitial.class).setup().get();
        while (Shadows.shadowOf(initial).getNextStartedActivity() != null) {
            // the slides it opened over itself: the person skips them
        }
        createFirstAccount(initial, "Wallet", "1500");
        Intent main = Shadows.shadowOf(initial).getNextStartedActivity();
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class, main).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * The screen that activity opens next, waiting (real time too: the loading screen works on threads)
     * up to seconds for it; null if none.
     */
    public static Intent nextScreen(Activity activity, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 4; i++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(250);
        }
        return null;
    }

    /** Saves an expense of 12.50 in the first account and the default category, as the movement form's save task does. */
    public static void saveMovement(Activity activity, String description) throws Exception {
        FinanzasDataBase db = FinanzasDataBase.getInstance(activity);
        Transaction2 movement = new Transaction2();
        movement.description = description;
        movement.amount = new BigDecimal("12.50");
        movement.type = -1;
        movement.date = new Date();
        movement.accountId = ((AppSettings) db.getCuentaDao().getAllWithCurrency().get(0)).id;
        movement.subcategoryId = db.getSubCategoryDao().findFirstByCategoryType(2).id;
        new MovementSaveTask(activity, 4, movement, null).call();
    }

    public static void skipSlides(Activity slides) {
        find(slides.getWindow().getDecorView(), "SKIP").performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Types the name and balance, picks the first row of the currency picker the screen shows, presses start. */
    public static void createFirstAccount(ActivityInitial initial, String name, String balance) {
        initial.secondaryInputField.setText(name);
        initial.inputField.setText(balance);
        ViewGroup picker = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView list = (RecyclerView) find(picker, null);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        initial.findViewById(R.id.button_initial_start).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The button with this text, or (text null) the first list, under view. */
    private static View find(View view, String text) {
        if (text == null ? view instanceof RecyclerView
                : view instanceof Button && text.contentEquals(((Button) view).getText())) {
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

    /** Presses the view showing this text (a button, a calculator key, a row) under view. */
    public static void press(View view, String text) {
        View found = withText(view, text, true);
        if (found == null) {
            throw new AssertionError("nothing shows \"" + text + "\" among " + ScreenCapture.visibleTexts(view));
        }
        found.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Types the amount on the calculator dialog showing now, key by key, and presses OK. */
    public static void enterAmount(String amount) {
        ShadowLooper.idleMainLooper();
        View calculator = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (char key : amount.toCharArray()) {
            press(calculator, String.valueOf(key));
        }
        calculator.findViewById(com.maltaisn.calcdialog.R.id.calc_btn_ok).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Opens the group in the category picker showing now and picks its child with this name. */
    public static void pickCategory(String group, String child) {
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ExpandableListView list = picker.findViewById(R.id.category_list);
        for (int g = 0; g < list.getExpandableListAdapter().getGroupCount(); g++) {
            if (withText(list.getExpandableListAdapter().getGroupView(g, false, null, list), group, false) != null) {
                list.expandGroup(g);
                list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 720, 2000);
                for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
                    int position = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c));
                    View row = list.getChildAt(position - list.getFirstVisiblePosition());
                    if (withText(row, child, false) != null) {
                        list.performItemClick(row, position, list.getItemIdAtPosition(position));
                        ShadowLooper.idleMainLooper();
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no " + group + " / " + child + " to pick");
    }

    /** Waits (real time too: saves run on io threads) up to seconds for the screen to finish. */
    public static boolean waitFinished(Activity screen, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 4 && !screen.isFinishing(); i++) {
            Thread.sleep(250);
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        }
        return screen.isFinishing();
    }

    /** Waits (real time too: screens fill from other threads) up to seconds until the condition holds; whether it does. */
    public static boolean until(int seconds, java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < seconds * 4 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Thread.sleep(250);
        }
        return condition.getAsBoolean();
    }

    /** Lays the list out at the person's screen size, so its rows can be seen and pressed. */
    public static RecyclerView layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 2400);
        return list;
    }

    /**
     * The visible text view with this text under view; pressable: the nearest view from it up that
     * takes a press (a key, a row), the first text that has one.
     */
    private static View withText(View view, String text, boolean pressable) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View pressed = view;
            while (pressable && pressed != null && !pressed.isClickable()) {
                pressed = pressed.getParent() instanceof View ? (View) pressed.getParent() : null;
            }
            if (pressed != null) {
                return pressed;
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text, pressable);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The screen that activity opens next, started and shown. */
    public static <T extends Activity> T open(Activity from, Class<T> screen) throws InterruptedException {
        Intent next = nextScreen(from, 2);
        if (next == null || !screen.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + ", got " + next);
        }
        T opened = Robolectric.buildActivity(screen, next).setup().get();
        ShadowLooper.idleMainLooper();
        return opened;
    }

    /** Presses the row at position of the first list in the dialog shown last. */
    public static void pickInLatestDialog(int position) {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        RecyclerView list = (RecyclerView) find(dialog, null);
        if (list != null) {
            pressRow(list, position);
            return;
        }
        dialog.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.AT_MOST));
        dialog.layout(0, 0, 720, dialog.getMeasuredHeight());
        android.widget.ListView rows = listView(dialog);
        rows.performItemClick(rows.getChildAt(position), position, position);
        ShadowLooper.idleMainLooper();
    }

    /** Types digits (and '.') on the calculator dialog shown last, then presses OK. */
    public static void typeInCalculator(String number) {
        enterAmount(number);
    }

    /** The visible text view showing exactly this text under view, or null. */
    public static android.widget.TextView findText(View view, String text) {
        if (view.getVisibility() == View.VISIBLE && view instanceof android.widget.TextView
                && text.contentEquals(((android.widget.TextView) view).getText())) {
            return (android.widget.TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.widget.TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays the list out on a tall screen and presses the row at position. */
    public static void pressRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 3000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * From the main screen's header: sign-in, e-mail, a new account with this address and password,
     * back to the main screen, which uploads this device's data (the loading screen, until it closes).
     */
    public static void registerByEmail(ActivityMain main, String email, String password) throws InterruptedException {
        main.findViewById(R.id.main_header_login).performClick();
        Intent loginIntent = nextScreen(main, 1);
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class, loginIntent).setup().get();
        login.findViewById(R.id.btn_skipLogin).performClick();
        Intent registerIntent = nextScreen(login, 1);
        ActivityRegister register = Robolectric.buildActivity(ActivityRegister.class, registerIntent).setup().get();
        register.txtEmail.setText(email);
        register.txtPassword.setText(password);
        register.txtPasswordConfirm.setText(password);
        register.btnAction.performClick();
        nextScreen(register, 2);
        Shadows.shadowOf(login).receiveResult(registerIntent, Activity.RESULT_OK, null);
        Shadows.shadowOf(main).receiveResult(loginIntent, Activity.RESULT_OK, null);
        ActivityLoadData upload = Robolectric.buildActivity(ActivityLoadData.class, nextScreen(main, 1)).setup().get();
        for (int i = 0; i < 40 && !upload.isFinishing(); i++) {
            nextScreen(upload, 1);
        }
    }

    private static android.widget.ListView listView(View view) {
        if (view instanceof android.widget.ListView) {
            return (android.widget.ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.widget.ListView found = listView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * From the main screen's drawer, the accounts screen and its form: an account with this name, initial
     * balance and the first currency whose name holds currency (typed into the picker's search; null takes the first row). Returns the accounts screen.
     */
    public static com.pelvabex.sylara.Actividades.ActivityCuenta addAccount(ActivityMain main, String name, String balance, String currency) throws InterruptedException {
        main.openDrawerItem(R.id.main_nav_accounts);
        com.pelvabex.sylara.Actividades.ActivityCuenta accounts = open(main, com.pelvabex.sylara.Actividades.ActivityCuenta.class);
        accounts.findViewById(R.id.floatingActionButton).performClick();
        com.pelvabex.sylara.Actividades.ActivityAgregarCuenta form = open(accounts, com.pelvabex.sylara.Actividades.ActivityAgregarCuenta.class);
        form.nameInput.setText(name);
        form.initialAmountInput.performClick();
        ShadowLooper.idleMainLooper();
        typeInCalculator(balance);
        form.periodInput.performClick();
        if (currency != null) {
            ((app.dates.AccountPickerDialog) ShadowDialog.getLatestDialog()).searchInput.setText(currency);
            nextScreen(form, 1);
        }
        pickInLatestDialog(0);
        form.findViewById(R.id.btnCancelar).performClick();
        return accounts;
    }

    /**
     * From the main screen's drawer, the accounts screen and its form with the card switch on: a card with this name,
     * limit (typed on the limit's calculator; null leaves none) and the first currency.
     */
    public static void addCard(ActivityMain main, String name, String limit) throws InterruptedException {
        main.openDrawerItem(R.id.main_nav_accounts);
        com.pelvabex.sylara.Actividades.ActivityCuenta accounts = open(main, com.pelvabex.sylara.Actividades.ActivityCuenta.class);
        accounts.findViewById(R.id.floatingActionButton).performClick();
        com.pelvabex.sylara.Actividades.ActivityAgregarCuenta form = open(accounts, com.pelvabex.sylara.Actividades.ActivityAgregarCuenta.class);
        form.nameInput.setText(name);
        form.switchCreditCard.performClick();
        ShadowLooper.idleMainLooper();
        if (limit != null) {
            form.balanceInput.performClick();
            typeInCalculator(limit);
        }
        form.periodInput.performClick();
        pickInLatestDialog(0);
        form.findViewById(R.id.btnCancelar).performClick();
    }

    /** The drawer's cards, then the card at position in its picker: the card screen. */
    public static com.pelvabex.sylara.Actividades.ActivityTarjeta openCard(ActivityMain main, int position) throws InterruptedException {
        main.openDrawerItem(R.id.main_nav_cards);
        ShadowLooper.idleMainLooper();
        pickInLatestDialog(position);
        return open(main, com.pelvabex.sylara.Actividades.ActivityTarjeta.class);
    }

    /**
     * The same user on a fresh install: the old screen's database, settings, files and sign-in gone; on the first-run
     * screen the person signs in with e-mail and password; returns the loading screen, which opens the main screen.
     */
    public static ActivityLoadData signInOnFreshInstall(Activity old, String email, String password) throws InterruptedException {
        // The old install's own threads (its upload, its charts) end first: none opens the database once it is gone.
        for (int i = 0; i < 240 && !EarlierThreads.busy().isEmpty(); i++) {
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            Thread.sleep(250);
        }
        FinanzasDataBase.instancia.close();
        FinanzasDataBase.instancia = null;
        old.deleteDatabase("finanzasDB");
        old.getSharedPreferences("MisFinanzasPref", android.content.Context.MODE_PRIVATE).edit().clear().commit();
        deleteTree(new java.io.File(old.getFilesDir(), "SylaRa"));
        com.google.firebase.auth.FirebaseAuth.getInstance().signOut();
        ActivityInitial initial = Robolectric.buildActivity(ActivityInitial.class).setup().get();
        nextScreen(initial, 1);
        initial.findViewById(R.id.button_initial_signin).performClick();
        Intent signIn = nextScreen(initial, 1);
        ActivityRegister register = Robolectric.buildActivity(ActivityRegister.class, signIn).setup().get();
        if (register.mode != 2) {
            register.findViewById(R.id.btn_switch_mode).performClick();
        }
        register.txtEmail.setText(email);
        register.txtPassword.setText(password);
        register.btnAction.performClick();
        nextScreen(register, 2);
        if (!register.isFinishing()) {
            throw new AssertionError("the sign-in form stayed open");
        }
        Shadows.shadowOf(initial).receiveResult(signIn, Activity.RESULT_OK, null);
        return Robolectric.buildActivity(ActivityLoadData.class, nextScreen(initial, 2)).setup().get();
    }

    private static void deleteTree(java.io.File file) {
        java.io.File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            deleteTree(children[i]);
            children[i].delete();
        }
    }
}
