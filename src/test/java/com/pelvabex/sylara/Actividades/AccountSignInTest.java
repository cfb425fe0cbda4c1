/*
 * Drives sign-in from the main screen's header, using Robolectric and the Firebase, Google and
 * Facebook client classes. The flows are e-mail registration followed by the account upload, a
 * refused password followed by a reset, a Google sign-in followed by a profile rename, and a
 * Facebook token login. Robolectric does not chain screens, so each test builds every next
 * activity by hand from the intent the previous one started. It then hands RESULT_OK back to the
 * waiting screen with receiveResult. Every test starts from a cleared database singleton with
 * nobody signed in.
 */
package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import android.app.AlertDialog;

import androidx.fragment.app.DialogFragment;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.internal.FacebookInitProvider;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginClient;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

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
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;

import finance.AppSettings;

/** Sign-in from the main screen's header: e-mail registration, a wrong password, the profile. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountSignInTest {

    /**
     * Each test needs a first-run database and no current user, otherwise the header's login link
     * and the upload would not appear.
     */
    @Before
    public void freshInstall() {
        FinanzasDataBase.instancia = null;
        FirebaseAuth.getInstance().signOut();
    }

    /** The sign-in stand-in lives as long as the test run: nobody stays signed in for the next tests. */
    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void registeringByEmailSignsInAndUploadsTheAccounts() throws Exception {
        ActivityMain main = Person.firstRunToMain();
        main.findViewById(R.id.main_header_login).performClick();
        // The intent is kept because it is needed twice: to build the login screen and later to
        // answer main with that screen's result.
        Intent loginIntent = Person.nextScreen(main, 1);
        // setup() takes the activity through create, start and resume, so its buttons are laid out
        // and clickable.
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class, loginIntent).setup().get();
        login.findViewById(R.id.btn_skipLogin).performClick();
        Intent registerIntent = Person.nextScreen(login, 1);
        ActivityRegister register = Robolectric.buildActivity(ActivityRegister.class, registerIntent).setup().get();
        // The register form opens in mode 1, registration; the switch button turns it to mode 2,
        // the sign-in used by the wrong-password test.
        assertEquals(1, register.mode);

        register.txtEmail.setText("bea@example.com");
        register.txtPassword.setText("secret123");
        // A confirmation that differs by one character must be refused before any account is
        // created, which the two checks below prove.
        register.txtPasswordConfirm.setText("secret124");
        register.btnAction.performClick();
        assertEquals(register.getString(R.string.errorPasswordNotMatch), ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        register.txtPasswordConfirm.setText("secret123");
        register.btnAction.performClick();
        // Two passes let the asynchronous account creation finish before the form is expected to
        // close.
        Person.nextScreen(register, 2);
        assertTrue(register.isFinishing());
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();

        // The results go back in the same order the screens were opened: register to login, then
        // login to main.
        Shadows.shadowOf(login).receiveResult(registerIntent, Activity.RESULT_OK, null);
        assertTrue(login.isFinishing());
        Shadows.shadowOf(main).receiveResult(loginIntent, Activity.RESULT_OK, null);
        Intent upload = Person.nextScreen(main, 1);
        // ModoAccion 1 is the extra value the upload request carries.
        assertEquals(1, upload.getIntExtra("ModoAccion", 0));
        ActivityLoadData loading = Robolectric.buildActivity(ActivityLoadData.class, upload).setup().get();
        // The loop stops as soon as loading finishes, and the cap of 40 passes keeps a stalled
        // load from hanging the test; the assert after it fails in that case.
        for (int i = 0; i < 40 && !loading.isFinishing(); i++) {
            Person.nextScreen(loading, 1);
        }
        assertTrue(loading.isFinishing());

        // Index 0 is the first-run Wallet account, which must have received a Firestore id during
        // the upload.
        AppSettings account = (AppSettings) FinanzasDataBase.getInstance(main).getCuentaDao().getAllWithCurrency().get(0);
        assertNotNull(account.fsId);
        // The uploaded document sits under usuarios, then the user's uid, then cuentas, then that
        // fsId, and holds the account name.
        assertEquals("Wallet", FirebaseFirestore.getInstance().collection("usuarios").document(uid)
                .collection("cuentas").document(account.fsId).get().getResult().getString("CuentaNombre"));
        // The header is refreshed by hand so the drawer reads the user who signed in after main
        // was created.
        main.refreshAccountHeader();
        NavigationView nav = main.findViewById(R.id.main_navigation_view);
        assertEquals("bea@example.com", ((TextView) nav.getHeaderView(0).findViewById(R.id.nav_header_email)).getText().toString());
        // Once someone is signed in, the header's login link is no longer shown.
        assertFalse(main.findViewById(R.id.main_header_login).isShown());
    }

    @Test
    public void aWrongPasswordIsRefusedAndTheFormOffersAReset() throws Exception {
        // The user is created and then signed out, so the credentials exist but nobody is signed
        // in when the form is used.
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
        // One pass lets the failed sign-in report back before the toast is read.
        Person.nextScreen(register, 1);

        assertEquals(register.getString(R.string.sign_in_invalid_credentials), ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        // A refused password keeps the form open so the person can retry or reset.
        assertFalse(register.isFinishing());

        // The secondary button sends the reset for the e-mail already typed, and success is
        // reported by toast.
        register.btnSecondary.performClick();
        Person.nextScreen(register, 1);
        assertEquals(register.getString(R.string.usuario_activity_resetpassword_successful_message), ShadowToast.getTextOfLatestToast());
    }
    @Test
    public void googleSignInThenTheProfileRenamesTheUser() throws Exception {
        ActivityMain main = Person.firstRunToMain();
        main.findViewById(R.id.main_header_login).performClick();
        Intent loginIntent = Person.nextScreen(main, 1);
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class, loginIntent).setup().get();
        login.findViewById(R.id.btn_googleAccount).performClick();
        Intent google = Person.nextScreen(login, 1);
        assertNotNull(google);
        // What Google Play services hands back for the account the person picks.
        Intent picked = new Intent()
                .putExtra("googleSignInAccount", GoogleSignInAccount.zaa("1001", "erin@example.com", "erin@example.com", "Erin",
                        "Erin", "Doe", null, 4102444800L, "1001", new HashSet<Scope>()))
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        Shadows.shadowOf(login).receiveResult(google, Activity.RESULT_OK, picked);
        // Two passes let the Google credential be exchanged for a Firebase user before the login
        // screen is expected to finish.
        Person.nextScreen(login, 2);
        assertTrue(login.isFinishing());
        assertEquals("erin@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        Shadows.shadowOf(main).receiveResult(loginIntent, Activity.RESULT_OK, null);
        // The same bounded wait as in the registration test lets the upload end before the drawer
        // is used.
        ActivityLoadData upload = Robolectric.buildActivity(ActivityLoadData.class, Person.nextScreen(main, 1)).setup().get();
        for (int i = 0; i < 40 && !upload.isFinishing(); i++) {
            Person.nextScreen(upload, 1);
        }

        // openDrawerItem returns true when the item was handled, here by starting the profile
        // screen.
        assertTrue(main.openDrawerItem(R.id.main_nav_profile));
        Intent profileIntent = Person.nextScreen(main, 1);
        ActivityUsuario profile = Robolectric.buildActivity(ActivityUsuario.class, profileIntent).setup().get();
        assertEquals("erin@example.com", profile.mailField.getText().toString());
        assertEquals(profile.getString(R.string.txt_cuenta_verificada), profile.verifyText.getText().toString());
        assertEquals(profile.getString(R.string.txt_free_plan), profile.limitedFeaturesText.getText().toString());
        // The options menu is filled into a RoboMenu by hand, so its items can be inspected
        // without a toolbar.
        RoboMenu menu = new RoboMenu(profile);
        profile.onCreateOptionsMenu(menu);
        // For this Google-only user, the unlink action stays hidden.
        assertFalse(menu.findItem(R.id.action_unlink_account).isVisible());
        profile.primaryLink.performClick();
        Person.nextScreen(profile, 1);
        // The rename dialog belongs to the DialogFragment tagged "Confirmar", so it is found
        // through the fragment manager.
        AlertDialog dialog = (AlertDialog) ((DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("Confirmar")).getDialog();
        ((EditText) dialog.findViewById(R.id.expense_edit_text)).setText("Erin D.");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The confirmed name appears on the profile at once, after the looper idles.
        assertEquals("Erin D.", profile.userNick.getText().toString());

        main.refreshAccountHeader();
        NavigationView nav = main.findViewById(R.id.main_navigation_view);
        // The drawer header reads the new name only after the main screen refreshes it.
        assertEquals("Erin D.", ((TextView) nav.getHeaderView(0).findViewById(R.id.nav_header_name)).getText().toString());
    }

    @Test
    public void facebookLoginSignsInWithItsToken() throws Exception {
        // Android starts the manifest's providers, the SDK's initialiser among them, when the app starts; Robolectric does not.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.pelvabex.sylara.FacebookInitProvider");
        ActivityMain main = Person.firstRunToMain();
        main.findViewById(R.id.main_header_login).performClick();
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class, Person.nextScreen(main, 1)).setup().get();
        login.findViewById(R.id.btn_email).performClick();
        Intent facebook = Person.nextScreen(login, 1);
        // The btn_email button starts FacebookActivity, and the test checks the target class
        // rather than opening that screen.
        assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());

        // What Facebook's login screen hands back once the person accepts.
        LoginClient.Request request = new LoginClient.Request(LoginBehavior.NATIVE_WITH_FALLBACK,
                new HashSet<>(Arrays.asList("email", "public_profile")), DefaultAudience.FRIENDS, "rerequest",
                login.getString(R.string.facebook_app_id), "auth-1");
        // The token uses the app's own Facebook app id, so it matches the id the login request
        // carries.
        AccessToken token = new AccessToken("fb-token-fred", login.getString(R.string.facebook_app_id), "4321",
                Arrays.asList("email", "public_profile"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        // The result is put under the extra key that the SDK's login reads back, holding a token
        // result for the request built above.
        Intent accepted = new Intent().putExtra("com.facebook.LoginFragment:Result", LoginClient.Result.createTokenResult(request, token));
        Shadows.shadowOf(login).receiveResult(facebook, Activity.RESULT_OK, accepted);
        Person.nextScreen(login, 2);

        // The signed-in user's first provider entry must be Facebook, which shows the token was
        // exchanged for a Firebase credential.
        assertEquals("facebook.com", FirebaseAuth.getInstance().getCurrentUser().getProviderData().get(0).getProviderId());
        assertTrue(login.isFinishing());
    }
}
