/*
 * Walks the app's lock through its screens with Robolectric: enabling a PIN or a fingerprint from
 * the settings, the ActivityPassword lock shown when ActivityMain starts again, and the way back
 * in. Each step builds the next activity from the intent the previous one started. Toasts and
 * field visibility tell which mode ActivityPassword is in. The fingerprint test calls AndroidX
 * BiometricPrompt's callback directly and changes what the shadowed BiometricManager reports.
 */
package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.biometric.BiometricPrompt;
import androidx.biometric.BiometricViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.start.Person;
import com.pelvabex.sylara.start.ScreenCapture;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The lock: a PIN or a fingerprint set in the settings, asked on the next start, a wrong one refused, the right one lets in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PasswordLockTest {

    @Before
    public void freshInstall() {
        // Resets the database singleton before each test so each one begins as a first install.
        FinanzasDataBase.instancia = null;
    }

    @Test
    public void aPinLocksTheNextStartUntilTheRightOneIsTyped() throws Exception {
        ActivityMain main = Person.firstRunToMain();
        ActivityConfiguracion settings = SettingsTest.openSettings(main);
        settings.findViewById(R.id.passwordSwitch).performClick();
        ActivityPassword create = Robolectric.buildActivity(ActivityPassword.class, Person.nextScreen(settings, 1)).setup().get();
        // A visible confirmation field and a Save button mark the create mode.
        assertEquals(View.VISIBLE, create.confirmPinField.getVisibility());
        assertEquals("Save", create.actionButton.getText().toString());
        type(create.pinField, "1234");
        type(create.confirmPinField, "1243");
        // Mismatched PINs show a toast and keep the screen open for another try.
        create.actionButton.performClick();
        assertEquals(create.getString(R.string.password_mismatch), ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
        // Only the confirmation is cleared; the first field keeps 1234.
        create.confirmPinField.setText("");
        type(create.confirmPinField, "1234");
        create.actionButton.performClick();
        assertEquals(create.getString(R.string.password_enabled), ShadowToast.getTextOfLatestToast());
        assertTrue(create.isFinishing());

        // The next start asks for the PIN before the main screen.
        ActivityMain locked = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // With a PIN set, ActivityMain finishes at once and starts ActivityPassword instead.
        assertTrue(locked.isFinishing());
        Intent ask = Person.nextScreen(locked, 1);
        assertEquals(ActivityPassword.class.getName(), ask.getComponent().getClassName());
        ActivityPassword lock = Robolectric.buildActivity(ActivityPassword.class, ask).setup().get();
        assertEquals(View.GONE, lock.confirmPinField.getVisibility());
        assertTrue(ScreenCapture.visibleTexts(lock.getWindow().getDecorView()).contains("Enter your 4-digit PIN"));
        // No button is pressed: typing the fourth digit is enough for the PIN to be checked, which
        // is why type appends one digit at a time.
        type(lock.pinField, "4321");
        assertEquals(lock.getString(R.string.password_wrong), lock.errorText.getText().toString());
        // A wrong PIN starts no screen.
        assertEquals(null, Person.nextScreen(lock, 1));
        type(lock.pinField, "1234");
        Intent in = Person.nextScreen(lock, 1);
        ActivityMain unlocked = Robolectric.buildActivity(ActivityMain.class, in).setup().get();
        assertFalse(unlocked.isFinishing());
        assertEquals(View.VISIBLE, unlocked.findViewById(R.id.main_bottom_navigation).getVisibility());

        // Turning it off asks for the PIN once more; then the start goes straight in.
        ActivityConfiguracion again = SettingsTest.openSettings(unlocked);
        again.findViewById(R.id.passwordSwitch).performClick();
        ActivityPassword off = Robolectric.buildActivity(ActivityPassword.class, Person.nextScreen(again, 1)).setup().get();
        type(off.pinField, "1234");
        // Disabling needs the right PIN; after that a fresh ActivityMain is not finishing, so no
        // lock is asked.
        assertTrue(off.isFinishing());
        assertFalse(Robolectric.buildActivity(ActivityMain.class).setup().get().isFinishing());
    }

    @Test
    public void aFingerprintEnrolledFromTheSettingsOpensTheNextStart() throws Exception {
        ShadowBiometricManager sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class));
        // The sensor reports no enrolled finger, so enabling sends the person to the system's
        // enrolment.
        sensor.setAuthenticatorType(BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED);
        ActivityMain main = Person.firstRunToMain();
        ActivityConfiguracion settings = SettingsTest.openSettings(main);
        settings.findViewById(R.id.fingerprintSwitch).performClick();
        ActivityPassword enable = Robolectric.buildActivity(ActivityPassword.class, Person.nextScreen(settings, 1)).setup().get();
        // No finger is enrolled: the system's enrolment opens; the person enrolls one and comes back.
        Intent enroll = Shadows.shadowOf(enable).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_BIOMETRIC_ENROLL, enroll.getAction());
        // The sensor is then made strong and able to authenticate, as after enrolment, before the
        // OK result comes back.
        sensor.setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG);
        sensor.setCanAuthenticate(true);
        Shadows.shadowOf(enable).receiveResult(enroll, Activity.RESULT_OK, null);
        // An OK result from enrolment finishes the enable screen.
        assertTrue(enable.isFinishing());

        // The next start asks for the finger: a finger not recognised is refused, the enrolled one lets in.
        ActivityMain locked = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ActivityPassword prompt = Robolectric.buildActivity(ActivityPassword.class, Person.nextScreen(locked, 1)).setup().get();
        assertEquals(View.GONE, prompt.pinField.getVisibility());
        // The AndroidX prompt keeps the activity's callback in its BiometricViewModel;
        // getClientCallback is reached through reflection so the test can call the callback as the
        // sensor would.
        BiometricPrompt.AuthenticationCallback reader = ReflectionHelpers.callInstanceMethod(
                new ViewModelProvider(prompt).get(BiometricViewModel.class), "getClientCallback");
        reader.onAuthenticationFailed();
        assertEquals(prompt.getString(R.string.fpr_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(prompt.isFinishing());
        // The result object is built through ReflectionHelpers, with no crypto object and the
        // biometric result type.
        reader.onAuthenticationSucceeded(ReflectionHelpers.callConstructor(BiometricPrompt.AuthenticationResult.class,
                ReflectionHelpers.ClassParameter.from(BiometricPrompt.CryptoObject.class, null),
                ReflectionHelpers.ClassParameter.from(int.class, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)));
        Intent in = Person.nextScreen(prompt, 1);
        assertFalse(Robolectric.buildActivity(ActivityMain.class, in).setup().get().isFinishing());
    }

    /** Types the digits one by one, as the keyboard does. */
    private static void type(EditText field, String digits) {
        for (char digit : digits.toCharArray()) {
            // Each append is a separate edit, so listeners see 1, 12, 123 and then 1234.
            field.getText().append(digit);
        }
    }
}
