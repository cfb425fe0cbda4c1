/*
 * Checks that each start of ActivityMain shows a phrase dialog whose text and author match the
 * phrase most recently logged in FraseDicha, and that every start logs one more row. It reads the
 * Frase and FraseDicha tables straight from the Room database's SQLite helper. It closes each
 * dialog before the next start, so the latest dialog is the new one.
 */
package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.start.Person;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The random phrase: each start of the main screen shows a phrase of the shipped file with its author, and logs it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RandomPhraseTest {

    @Test
    public void eachStartShowsAndLogsAPhraseWithItsAuthor() throws Exception {
        // Drops a database cached by another test, so the log count starts from zero on this
        // install.
        FinanzasDataBase.instancia = null;
        ActivityMain main = Person.firstRunToMain();
        SupportSQLiteDatabase db = FinanzasDataBase.getInstance(main).getOpenHelper().getReadableDatabase();
        // The shipped phrase file loads ten rows into Frase.
        assertEquals(10, count(db, "SELECT count(*) FROM Frase"));
        checkShownPhrase(db, 1);
        // This is a second start of the main screen: idling the looper lets its dialog appear, and
        // the log should then hold two rows.
        ActivityMain next = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ShadowLooper.idleMainLooper();
        checkShownPhrase(db, 2);
    }

    private static void checkShownPhrase(SupportSQLiteDatabase db, int logged) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(logged, count(db, "SELECT count(*) FROM FraseDicha"));
        // The phrase expected on screen is the one the newest FraseDicha row refers to, found by
        // the highest FraseDichaId.
        try (Cursor phrase = db.query("SELECT FraseDescripcion, FraseAutor FROM Frase WHERE FraseId = "
                + "(SELECT ReferenciaFraseId FROM FraseDicha ORDER BY FraseDichaId DESC LIMIT 1)")) {
            assertTrue(phrase.moveToFirst());
            assertEquals(phrase.getString(0), ((TextView) dialog.findViewById(R.id.lblMotivacionGenerada)).getText().toString());
            assertEquals(phrase.getString(1), ((TextView) dialog.findViewById(R.id.lblMotivacionGeneradaAutor)).getText().toString());
        }
        // Dismissing here stops this dialog from being the latest one when the next start is
        // checked.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    private static int count(SupportSQLiteDatabase db, String sql) {
        try (Cursor cursor = db.query(sql)) {
            // A count(*) query always returns one row, so moveToFirst cannot miss here.
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }
}
