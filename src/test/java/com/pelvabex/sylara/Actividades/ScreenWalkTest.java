/*
 * Walks the app by simulated finger touches from the first run through the main screen's tabs,
 * dialogs, floating menu, forms, drawer and accounts screens. It collects layout faults instead of
 * failing at the first one. Each touch sends a down and an up event at a control's centre to the
 * window root, then advances the looper and draws frames so animations finish. Each look lays the
 * window out at 720x1480 px, walks its view tree with check, and saves a picture. Faults go into
 * one shared list, and the test compares that list with the empty string at the end, so the whole
 * walk's faults are reported together.
 */
package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.R;
import com.pelvabex.sylara.start.Person;
import com.pelvabex.sylara.start.ScreenCapture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A person's walk by touch from the first run over the screens within three touches of the main screen, on a
 * 360x740 dp phone: every control and text each screen shows has a size, lies on the screen (or in a list or
 * scroll view that brings it there) and takes a touch at its centre itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest {

    /**
     * 720x1480 px is the qualifiers' 360x740 dp at xhdpi's factor of two. look measures and lays
     * out every window at exactly this size.
     */
    private static final int WIDTH = 720;
    private static final int HEIGHT = 1480;
    /**
     * A relative path, so it resolves against the directory the tests run in.
     */
    private static final File PICTURES = new File("target/walk");

    /**
     * Filled by check across every screen of the single test. JUnit makes a new instance for each
     * test method, so the list starts empty.
     */
    private final List<String> faults = new ArrayList<>();

    @Test
    public void everyControlWithinThreeTouchesOfTheMainScreenShowsAndTakesItsTouch() throws Exception {
        ActivityMain main = Person.firstRunToMain();
        Person.saveMovement(main, "Lunch");
        View root = look(main, "dashboard");
        // The dashboard tab comes last, so the main screen is back on it before the header, chat
        // and floating buttons are touched.
        for (int tab : new int[]{R.id.menu_operaciones, R.id.menu_budgets, R.id.menu_main_search, R.id.menu_dashboard}) {
            touch(root, main.findViewById(tab));
            // Each tab is checked under its resource entry name, so faults and pictures read like
            // menu_budgets.
            look(main, main.getResources().getResourceEntryName(tab));
        }
        touch(root, main.findViewById(R.id.menu_main_chat));
        lookAtDialog("chat introduction");
        touch(root, main.findViewById(R.id.main_header_accounts));
        lookAtDialog("account picker");

        // The floating menu is expanded and checked first; its expense button is touched only
        // after that.
        touch(root, main.findViewById(R.id.fab_expand_menu_button));
        look(main, "floating menu");
        touch(root, main.findViewById(R.id.main_fab_expense));
        look(Person.open(main, ActivityAgregarMovimiento.class), "expense form");

        touch(root, main.findViewById(R.id.main_header_login));
        look(Person.open(main, ActivityLogin.class), "sign-in");

        DrawerLayout drawer = main.findViewById(R.id.main_drawer_layout);
        // The toolbar's navigation button is found by its content description. The assertion stops
        // the walk if the touch left the drawer closed, because check skips the items of a closed
        // drawer.
        touch(root, navigationButton(main));
        assertTrue("the drawer opens", drawer.isDrawerOpen(main.findViewById(R.id.main_navigation_view)));
        look(main, "drawer");
        touch(root, main.findViewById(R.id.main_nav_accounts));
        ActivityCuenta accounts = Person.open(main, ActivityCuenta.class);
        View accountsRoot = look(accounts, "accounts");
        // Touches on the accounts screen go to that screen's own root, because touch coordinates
        // are relative to the window.
        touch(accountsRoot, accounts.findViewById(R.id.floatingActionButton));
        look(Person.open(accounts, ActivityAgregarCuenta.class), "new account");

        // Comparing with the empty string puts every collected fault, one per line, into the
        // failure message.
        assertEquals("", String.join("\n", faults));
    }

    /** Lays the screen out on the phone, notes its faults, and returns its window's root. */
    private View look(Activity screen, String name) throws IOException {
        // Runs a second of posted work and animations before the layout, so the screen shows what
        // it loaded.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View root = screen.getWindow().getDecorView();
        // Measuring exactly at the phone size and laying out at 0,0 makes window locations and the
        // root's width and height match the screen that check compares against.
        root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, WIDTH, HEIGHT);
        check(root, root, name);
        ScreenCapture.screenshot(root, PICTURES, name);
        return root;
    }

    private void lookAtDialog(String name) throws IOException {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The newest dialog is checked in its own window at its current size, then dismissed, so
        // the walk goes on with the main window alone.
        assertTrue(name + " shows", dialog.isShowing());
        View root = dialog.getWindow().getDecorView();
        check(root, root, name);
        ScreenCapture.screenshot(root, PICTURES, name);
        dialog.dismiss();
    }

    /** Notes each shown control or text under view that has no size, lies off the screen or loses its touch to another view. */
    private void check(View root, View view, String screen) {
        // The return comes before the recursion, so a hidden, fully transparent or drawer-covered
        // view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0f || behindDrawer(view)) {
            return;
        }
        // A clickable RecyclerView is not itself treated as a control, but its children are still
        // checked.
        boolean control = view.isClickable() && !(view instanceof RecyclerView);
        // Only a TextView with at least one character counts as text; empty labels are ignored.
        boolean text = view instanceof TextView && ((TextView) view).length() > 0;
        if (control || text) {
            Rect place = place(view);
            String name = screen + ": " + name(view);
            View scroller = scroller(view);
            // At most one fault is noted per view, tested in order: size, then position, then
            // cover.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name + " is " + view.getWidth() + "x" + view.getHeight() + " px");
            } else if (place.left < 0 || place.right > root.getWidth()
                    || scroller == null && (place.top < 0 || place.bottom > root.getHeight())) {
                faults.add(name + " lies off the screen at " + place.toShortString());
            } else if (control && (scroller == null || place.intersect(place(scroller)))) {
                View taker = taker(root, place.centerX(), place.centerY());
                // The taker counts as the control when one contains the other, such as a clickable
                // row around a clickable child. A point that no view takes is not noted.
                if (taker != null && !within(taker, view) && !within(view, taker)) {
                    faults.add(name + " is covered by " + name(taker));
                }
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                check(root, ((ViewGroup) view).getChildAt(i), screen);
            }
        }
    }

    /** Presses control as a finger does: a touch at its centre, given to the window. */
    private static void touch(View root, View control) {
        Rect place = place(control);
        // A zero-size control's centre would be its corner, so a touch there would go to something
        // else; the test fails at once.
        assertTrue(name(control) + " has a size to touch", place.width() > 0 && place.height() > 0);
        // Down and up share one time, as in a tap without movement.
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, place.centerX(), place.centerY(), 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        // A throwaway full-window bitmap gives draw somewhere to paint.
        Canvas screen = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // Twenty frames of 50 ms give animations one second, the same time look idles.
        for (int frame = 0; frame < 20; frame++) {
            // what a window does while something moves: the drawer and the floating menu slide as they are drawn
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            root.draw(screen);
        }
    }

    /** The view that a touch at x,y goes to: the last drawn one there that takes touches. */
    private static View taker(View view, int x, int y) {
        // A view that is invisible or does not contain x,y is pruned along with its subtree.
        if (view.getVisibility() != View.VISIBLE || !place(view).contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            // Children are tried from last to first, because later children are drawn over earlier
            // ones. The deepest clickable match wins, and a group answers only when none of its
            // children does.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View taker = taker(((ViewGroup) view).getChildAt(i), x, y);
                if (taker != null) {
                    return taker;
                }
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static View navigationButton(Activity screen) {
        androidx.appcompat.widget.Toolbar toolbar = screen.findViewById(R.id.toolbar);
        ArrayList<View> found = new ArrayList<>();
        // The navigation icon is matched by the content description the toolbar gives it, and the
        // first match is taken.
        toolbar.findViewsWithText(found, toolbar.getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    /** A closed drawer, or the screen under an open one. */
    private static boolean behindDrawer(View view) {
        if (!(view.getParent() instanceof DrawerLayout)) {
            return false;
        }
        DrawerLayout drawer = (DrawerLayout) view.getParent();
        // For the DrawerLayout's content child (gravity 0), the answer is whether the start drawer
        // shows at all; for a drawer child, it is whether that drawer is hidden. For example, with
        // the start drawer half slid, the content is skipped and the drawer's items are checked.
        return ((DrawerLayout.LayoutParams) view.getLayoutParams()).gravity == 0
                ? drawer.isDrawerVisible(GravityCompat.START) : !drawer.isDrawerVisible(view);
    }

    private static View scroller(View view) {
        // Returns the nearest scrolling ancestor, so a scroll view inside a list answers with the
        // scroll view.
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent instanceof ScrollView || parent instanceof NestedScrollView || parent instanceof RecyclerView
                    || parent instanceof AbsListView || parent instanceof HorizontalScrollView) {
                return (View) parent;
            }
        }
        return null;
    }

    private static boolean within(View view, View outer) {
        // A view counts as within itself, because the loop starts at view.
        for (Object v = view; v instanceof View; v = ((View) v).getParent()) {
            if (v == outer) {
                return true;
            }
        }
        return false;
    }

    private static Rect place(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Uses window coordinates, matching the coordinates touch dispatches to the decor view.
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static String name(View view) {
        // Only ids in the app's own resource package, whose top byte is 0x7f, are looked up by
        // entry name. Other views are named by their class and, for texts, their quoted text.
        if (view.getId() != View.NO_ID && view.getId() >>> 24 == 0x7f) {
            return view.getResources().getResourceEntryName(view.getId());
        }
        return view.getClass().getSimpleName() + (view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "");
    }
}
