/*
 * Checks voice entry from the main screen's mic button: a first-use explanation dialog, the
 * recognizer intent, and the heard phrase split into an amount and a description on the movement
 * form, which then saves it. speak plays the device recognizer by handing a result back to the
 * main screen, and ReceiptScanTest.table reads the saved row back as a list.
 */
package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.widget.TextView;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.start.Person;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

/** Voice entry from the main screen's mic: the spoken text fills the movement form, which saves it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VoiceEntryTest {

    @Test
    public void aSpokenPhraseBecomesASavedMovement() throws Exception {
        // This class has no @Before, so the database singleton is reset here.
        FinanzasDataBase.instancia = null;
        ActivityMain main = Person.firstRunToMain();

        // The first time, the mic explains itself; OK opens the device's recognizer.
        main.findViewById(R.id.main_fab_mic).performClick();
        // The explanation dialog appears only once the main looper runs.
        ShadowLooper.idleMainLooper();
        ((AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent recognizer = Person.nextScreen(main, 1);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.getAction());

        // A phrase without an amount makes no movement and costs no credit.
        speak(main, recognizer, "lunch with friends");
        // A phrase with no number is refused with a toast, and the nextScreen check that follows
        // confirms no form opens.
        assertEquals(main.getString(R.string.main_voice_no_amount), ShadowToast.getTextOfLatestToast());
        assertNull(Person.nextScreen(main, 1));

        // Later entries go straight to the recognizer.
        main.findViewById(R.id.main_fab_mic).performClick();
        // On this second press no dialog comes first; the recognizer opens straight away.
        recognizer = Person.nextScreen(main, 1);
        // The trailing 23,40 becomes the amount and the text before it the description; the saved
        // row shows it as 23.40.
        speak(main, recognizer, "taxi to the airport 23,40");
        Intent form = Person.nextScreen(main, 1);
        ActivityAgregarMovimiento movement = Robolectric.buildActivity(ActivityAgregarMovimiento.class, form).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals("taxi to the airport", ((TextView) movement.findViewById(R.id.description_field)).getText().toString());
        movement.findViewById(R.id.save_button_movement).performClick();
        Person.nextScreen(movement, 2);
        // The row holds the description, the amount, account 1 and subcategory 2.
        assertEquals("[taxi to the airport 23.40 1 2]", ReceiptScanTest.table(main,
                "SELECT MovimientoNombre, MovimientoImporte, MovimientoCuentaId, MovimientoSubCategoriaId FROM Movimiento").toString());
        // micCredits reads as 5 when unset; the one saved voice entry leaves 4, and the phrase
        // without an amount used none.
        assertEquals(4, main.getSharedPreferences("MisFinanzasPref", 0).getInt("micCredits", 5));
    }

    /** The device's recognizer hands back what it heard. */
    private static void speak(ActivityMain main, Intent recognizer, String phrase) {
        // RecognizerIntent.EXTRA_RESULTS carries the candidate phrases; here the list has exactly
        // one.
        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Collections.singletonList(phrase)));
        Shadows.shadowOf(main).receiveResult(recognizer, Activity.RESULT_OK, heard);
        ShadowLooper.idleMainLooper();
    }
}
