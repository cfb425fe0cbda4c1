/*
 * Runs the accounts screen under Robolectric. A fresh install gets a second account, which is
 * dragged by its icon above the row before it. The screen is then left and the stored CuentaOrden
 * order is checked. The screen is opened again to check that its first row matches.
 */
package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.start.Person;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The accounts screen: an account dragged by its handle above another keeps its place once the person leaves. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountOrderTest {

    @Test
    public void anAccountDraggedAboveAnotherKeepsItsPlace() throws Exception {
        // Clearing the database singleton makes the test start from an empty install.
        FinanzasDataBase.instancia = null;
        ActivityMain main = Person.firstRunToMain();
        Person.addAccount(main, "Bank", "200", null);
        ActivityController<ActivityCuenta> screen = openAccounts(main);
        RecyclerView list = screen.get().findViewById(R.id.list);
        Person.layOut(list);
        // Bank sits at position 1 because it was added after the account that the first run left,
        // shown as Wallet in the expected order.
        View bank = list.findViewHolderForAdapterPosition(1).itemView;
        Rect handle = new Rect();
        View icon = bank.findViewById(R.id.card_more);
        icon.getDrawingRect(handle);
        // Turns the icon's rectangle into the list's coordinates, because the touches are sent to
        // the list.
        list.offsetDescendantRectToMyCoords(icon, handle);
        float x = handle.exactCenterX();
        float y = handle.exactCenterY();
        // One row height plus 10 px above the grip's center, so the drop lands over the row above.
        // For example, y 150 and a 100 px row give 40.
        float up = y - bank.getHeight() - 10;
        touch(list, MotionEvent.ACTION_DOWN, x, y);
        // A midway move lets the drag advance in two steps rather than one jump.
        touch(list, MotionEvent.ACTION_MOVE, x, (y + up) / 2);
        touch(list, MotionEvent.ACTION_MOVE, x, up);
        touch(list, MotionEvent.ACTION_UP, x, up);
        screen.pause().stop();
        assertEquals("Bank,Wallet", order(main));

        screen = openAccounts(main);
        list = Person.layOut(screen.get().findViewById(R.id.list));
        assertEquals("Bank", ((android.widget.TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title)).getText().toString());
    }

    private static ActivityController<ActivityCuenta> openAccounts(ActivityMain main) throws Exception {
        main.openDrawerItem(R.id.main_nav_accounts);
        ActivityController<ActivityCuenta> screen = Robolectric.buildActivity(ActivityCuenta.class, Person.nextScreen(main, 1)).setup();
        // The list follows the table through Room's invalidation, on its own thread: give it a few seconds.
        RecyclerView list = screen.get().findViewById(R.id.list);
        // Up to 20 rounds, stopping once both accounts are shown.
        for (int i = 0; i < 20 && list.getAdapter().getItemCount() < 2; i++) {
            Person.nextScreen(screen.get(), 1);
        }
        return screen;
    }

    private static void touch(RecyclerView list, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and event time are the same, and meta state is 0.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        list.dispatchTouchEvent(event);
        event.recycle();
        // While the finger is down past the list's top, the helper's auto-scroll reposts itself each frame.
        if (action != MotionEvent.ACTION_MOVE) {
            // Running the queued work after down and up lets the touch start and the drop finish.
            ShadowLooper.idleMainLooper();
        }
        // Laying out after each event keeps row positions in step with the drag.
        Person.layOut(list);
    }

    private static String order(ActivityMain main) {
        StringBuilder names = new StringBuilder();
        try (Cursor cursor = FinanzasDataBase.getInstance(main).getOpenHelper().getReadableDatabase()
                .query("SELECT CuentaNombre FROM Cuenta ORDER BY CuentaOrden")) {
            while (cursor.moveToNext()) {
                // A comma goes only between names, so the result reads "Bank,Wallet".
                names.append(names.length() > 0 ? "," : "").append(cursor.getString(0));
            }
        }
        return names.toString();
    }
}
