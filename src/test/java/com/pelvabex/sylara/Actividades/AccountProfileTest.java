/*
 * Each test starts signed out with a cleared database and signs out again afterwards, so no
 * FirebaseAuth user carries into other tests. The test registers by e-mail and opens the profile
 * from the drawer. It checks the address shown, the verified text and the hidden resend link, then
 * taps the reset link and reads the toast.
 */
package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.firebase.auth.FirebaseAuth;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.start.Person;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The profile of a user registered by e-mail: the address verified by the registration's mail, the password reset it offers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountProfileTest {

    @Before
    public void freshInstall() {
        FinanzasDataBase.instancia = null;
        FirebaseAuth.getInstance().signOut();
    }

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void theProfileOffersThePasswordReset() throws Exception {
        ActivityMain main = Person.firstRunToMain();
        Person.registerByEmail(main, "gail@example.com", "secret123");
        // True means the drawer handled the profile item.
        assertTrue(main.openDrawerItem(R.id.main_nav_profile));
        // The intent main started for the profile, used to build that screen.
        Intent profileIntent = Person.nextScreen(main, 1);
        ActivityUsuario profile = Robolectric.buildActivity(ActivityUsuario.class, profileIntent).setup().get();
        assertEquals("gail@example.com", profile.mailField.getText().toString());
        // Registering sent the verification mail, which the stand-in counts as followed.
        assertEquals(profile.getString(R.string.txt_cuenta_verificada), profile.verifyText.getText().toString());
        // The resend link stays hidden because the address already counts as verified.
        assertEquals(View.GONE, profile.resendTextLink.getVisibility());

        profile.findViewById(R.id.txtUnlink).performClick();
        // Running the main looper lets the reset's answer post its toast before the toast is read.
        ShadowLooper.idleMainLooper();
        assertEquals(profile.getString(R.string.usuario_activity_resetpassword_successful_message), ShadowToast.getTextOfLatestToast());
    }
}
