package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.start.Person;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import finance.AppSettings;

/** Sign-in from the main screen's header: e-mail registration, a wrong password, the profile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountSignInTest {

    @Before
    public void freshInstall() {
        FinanzasDataBase.instancia = null;
        FirebaseAuth.getInstance().signOut();
    }

    /** The Auth stand-in lives on in this process: the next test starts signed out. */
    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void registeringByEmailSignsInAndUploadsTheAccounts() throws Exception {
        ActivityMain main = Person.firstRunToMain();
        main.findViewById(R.id.main_header_login).performClick();
        Intent loginIntent = Person.nextScreen(main, 1);
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class, loginIntent).setup().get();
        login.findViewById(R.id.btn_skipLogin).performClick();
        Intent registerIntent = Person.nextScreen(login, 1);
        ActivityRegister register = Robolectric.buildActivity(ActivityRegister.class, registerIntent).setup().get();
        assertEquals(1, register.mode);

        register.txtEmail.setText("bea@example.com");
        register.txtPassword.setText("secret123");
        register.txtPasswordConfirm.setText("secret124");
        register.btnAction.performClick();
        assertEquals(register.getString(R.string.errorPasswordNotMatch), ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        register.txtPasswordConfirm.setText("secret123");
        register.btnAction.performClick();
        Person.nextScreen(register, 2);
        assertTrue(register.isFinishing());
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();

        Shadows.shadowOf(login).receiveResult(registerIntent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        Shadows.shadowOf(main).receiveResult(loginIntent, Activity.RESULT_OK, null);
        Intent upload = Person.nextScreen(main, 1);
        assertEquals(1, upload.getIntExtra("ModoAccion", 0));
        ActivityLoadData loading = Robolectric.buildActivity(ActivityLoadData.class, upload).setup().get();
        for (int i = 0; i < 40 && !loading.isFinishing(); i++) {
            Person.nextScreen(loading, 1);
        }
        assertTrue(loading.isFinishing());

        AppSettings account = (AppSettings) FinanzasDataBase.getInstance(main).getCuentaDao().getAllWithCurrency().get(0);
        assertNotNull(account.fsId);
        assertEquals("Wallet", FirebaseFirestore.getInstance().collection("usuarios").document(uid)
                .collection("cuentas").document(account.fsId).get().getResult().getString("CuentaNombre"));
        main.refreshAccountHeader();
        NavigationView nav = main.findViewById(R.id.main_navigation_view);
        assertEquals("bea@example.com", ((TextView) nav.getHeaderView(0).findViewById(R.id.nav_header_email)).getText().toString());
        assertFalse(main.findViewById(R.id.main_header_login).isShown());
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheScreenStays() throws Exception {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("carl@example.com", "secret123");
        FirebaseAuth.getInstance().signOut();
        ActivityMain main = Person.firstRunToMain();
        main.findViewById(R.id.main_header_login).performClick();
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class, Person.nextScreen(main, 1)).setup().get();
        login.findViewById(R.id.btn_skipLogin).performClick();
        ActivityRegister register = Robolectric.buildActivity(ActivityRegister.class, Person.nextScreen(login, 1)).setup().get();
        register.findViewById(R.id.btn_switch_mode).performClick();
        assertEquals(2, register.mode);
        register.txtEmail.setText("carl@example.com");
        register.txtPassword.setText("wrong-one");
        register.btnAction.performClick();
        Person.nextScreen(register, 1);

        assertEquals(register.getString(R.string.sign_in_invalid_credentials), ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(register.isFinishing());
    }
}
