/*
 * Drives the chat section of the bottom bar through the Pro check and a two-question conversation.
 * Each step is checked both in the rendered lists and in the MessageGroup and Message tables.
 * Every reply in the chat is the ERROR text, so the shown list alternates question and error. The
 * pager's second tab lists the conversations, and opening one goes back to the first tab with its
 * stored messages.
 */
package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.start.PaidStore;
import com.pelvabex.sylara.start.Person;
import com.pelvabex.sylara.start.ScreenCapture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.dialogs.PremiumDialogFragment;
import vision.VisionClient;

/** The assistant chat section: the Pro check, messages stored and shown, the conversation listed and reopened. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AssistantChatTest {

    /**
     * The reply text expected in the chat: this Spanish prefix followed by
     * VisionClient.NOT_AVAILABLE.
     */
    private static final String ERROR = "Por favor, intenta nuevamente más tarde. Error: " + VisionClient.NOT_AVAILABLE;

    @Test
    public void messagesAreStoredInAConversationThatIsListedAndReopened() throws Exception {
        FinanzasDataBase.instancia = null;
        ActivityMain main = Person.firstRunToMain();
        ((BottomNavigationView) main.findViewById(R.id.main_bottom_navigation)).setSelectedItemId(R.id.menu_main_chat);
        Person.nextScreen(main, 1);

        // Without Pro the assistant is not reached: the Pro offer opens and nothing is stored.
        send(main, "How much did I spend?");
        // The Pro offer is a PremiumDialogFragment in the activity's fragment manager.
        assertTrue(shows(main, PremiumDialogFragment.class));
        assertEquals(0, count(main, "SELECT count(*) FROM MessageGroup"));

        // The person takes the offer and buys Pro, from a store that sells (the billing stand-in never does).
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog())
                .getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // The offer's positive button starts the billing screen; its captured intent is passed to
        // PaidStore.buyAnnual, which completes the annual purchase.
        PaidStore.buyAnnual(Person.nextScreen(main, 1));
        // The first question is still in the field, so this press sends it now that Pro is active.
        main.findViewById(R.id.save_button).performClick();
        Person.nextScreen(main, 2);
        // Sending clears the input field.
        assertEquals("", ((EditText) main.findViewById(R.id.user_text_edit)).getText().toString());
        assertEquals(List.of("How much did I spend?", ERROR), shown(main, R.id.command_list));
        send(main, "And on food?");
        Person.nextScreen(main, 2);
        assertEquals(List.of("How much did I spend?", ERROR, "And on food?", ERROR), shown(main, R.id.command_list));

        // Both questions belong to a single conversation.
        assertEquals(1, count(main, "SELECT count(*) FROM MessageGroup"));
        // Only the two questions are stored under that group; the error replies are not, which is
        // why the reopened chat shows no errors.
        assertEquals(2, count(main, "SELECT count(*) FROM Message WHERE GroupId = (SELECT GroupMessageId FROM MessageGroup)"));

        // The conversations tab lists it; opening it brings its stored messages back to the chat tab.
        ViewPager2 pager = main.findViewById(R.id.tabs_view_pager);
        // false switches the tab without the smooth scroll, so one nextScreen is enough to settle
        // it.
        pager.setCurrentItem(1, false);
        Person.nextScreen(main, 1);
        // The conversation is listed under its first question.
        assertEquals("How much did I spend?", shown(main, R.id.command_group_list).get(0));
        RecyclerView conversations = main.findViewById(R.id.command_group_list);
        conversations.findViewHolderForAdapterPosition(0).itemView.performClick();
        Person.nextScreen(main, 1);
        // Opening a conversation switches the pager back to the chat tab.
        assertEquals(0, pager.getCurrentItem());
        assertEquals(List.of("How much did I spend?", "And on food?"), shown(main, R.id.command_list));
    }

    private static void send(ActivityMain main, String text) {
        ((EditText) main.findViewById(R.id.user_text_edit)).setText(text);
        main.findViewById(R.id.save_button).performClick();
        // Idling runs the work the send button posted before the caller checks the screen.
        ShadowLooper.idleMainLooper();
    }

    /** The texts of the list's rows, laid out tall enough to hold them all, as scrolling through it shows them. */
    private static List<String> shown(ActivityMain main, int id) {
        RecyclerView list = main.findViewById(id);
        // An exact 4000 px height makes every row lay out at once, so texts below the 640dp screen
        // are included.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return new ArrayList<>(ScreenCapture.visibleTexts(list));
    }

    private static boolean shows(ActivityMain main, Class<?> dialog) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // isInstance also matches subclasses of the given dialog class.
            if (dialog.isInstance(fragment)) {
                return true;
            }
        }
        return false;
    }

    private static int count(ActivityMain main, String sql) {
        try (Cursor cursor = FinanzasDataBase.getInstance(main).getOpenHelper().getReadableDatabase().query(sql)) {
            // A count(*) query always returns one row, so the first column of the first row holds
            // the count.
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}
