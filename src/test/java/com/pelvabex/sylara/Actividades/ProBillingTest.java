/*
 * Drives the app's screens under Robolectric to check the Pro gate and the purchase flows against
 * two stores: the default one, which leaves every plan card unclickable, and PaidStore, which is
 * set on BillingClient.store before the screens start. Each test starts from
 * Person.firstRunToMain. It moves between screens by taking the next started intent from
 * Person.nextScreen and building that activity itself. The @Before and @After methods clear the
 * static store, the cached database instance and the signed-in user, so state set by one test does
 * not leak into the next.
 */
package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.start.PaidStore;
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
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import app.budget.ui.ChatFragment;
import app.budget.ui.SubscriptionFragment;
import app.dates.SylaraUtils;

/** Pro: the assistant's Pro check refuses an unpaid user and offers the subscription screen, which lists what the store answers (nothing). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProBillingTest {

    @After
    public void closeTheStoreAndSignOut() {
        // Tests that set a PaidStore leave it in this static field, so clearing it keeps later
        // tests in the unpaid case that the first, third and fourth tests expect.
        BillingClient.store = null;
        FirebaseAuth.getInstance().signOut();
    }

    @Before
    public void freshInstall() {
        // Drops the database instance an earlier test cached, and signs out below, so each test
        // begins as a fresh install with no user.
        FinanzasDataBase.instancia = null;
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void theAssistantAsksForProAndTheSubscriptionScreenSellsNothing() throws Exception {
        ActivityMain main = Person.firstRunToMain();
        ((BottomNavigationView) main.findViewById(R.id.main_bottom_navigation)).setSelectedItemId(R.id.menu_main_chat);
        // Advances the screen once so the chat section's fragment is attached before the fragment
        // manager is searched.
        Person.nextScreen(main, 1);
        ChatFragment chat = null;
        // The chat tabs' pages belong to the activity's fragments.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Keeps the last ChatFragment found, and the assertion below fails if the section
            // never attached one.
            if (fragment instanceof ChatFragment) {
                chat = (ChatFragment) fragment;
            }
        }
        assertNotNull(chat);
        Person.nextScreen(main, 1);
        ((EditText) chat.getView().findViewById(R.id.user_text_edit)).setText("How much did I spend?");
        // Sending a question without Pro access is expected to open the Pro dialog instead of
        // answering.
        chat.getView().findViewById(R.id.save_button).performClick();
        Person.nextScreen(main, 1);

        // The Pro prompt is a platform AlertDialog, so the shadow's latest dialog is that prompt.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.pro_feature_message), Shadows.shadowOf(dialog).getMessage().toString());
        // The refused question stays in the field, so the user does not have to type it again.
        assertEquals("How much did I spend?", ((EditText) chat.getView().findViewById(R.id.user_text_edit)).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button starts the billing screen, and the captured intent is used to build
        // that activity by hand, because Robolectric does not follow startActivity.
        Intent billingIntent = Person.nextScreen(main, 1);
        assertEquals(ActivityBilling.class.getName(), billingIntent.getComponent().getClassName());

        ActivityBilling billing = Robolectric.buildActivity(ActivityBilling.class, billingIntent).setup().get();
        Person.nextScreen(billing, 1);
        SubscriptionFragment subscription = (SubscriptionFragment) billing.getSupportFragmentManager().findFragmentById(R.id.contenedorFacturacion);
        assertEquals(billing.getString(R.string.billing_choose_plan), subscription.titleView.getText().toString());
        // These price numbers are shown even with the default store, whose empty answer still
        // leaves every card without a click listener.
        assertEquals("14", subscription.annualNumberView.getText().toString());
        assertEquals("1", subscription.monthlyNumberView.getText().toString());
        assertFalse(subscription.annualCard.hasOnClickListeners());
        assertFalse(subscription.monthlyCard.hasOnClickListeners());
        assertFalse(subscription.onceCard.hasOnClickListeners());
        assertFalse(billing.isFinishing());
        // With no purchase, feature access stays denied and the annual Pro flag is never written
        // to the preferences.
        assertFalse(SylaraUtils.hasFeatureAccess(billing, ""));
        assertFalse(billing.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE).getBoolean("EsProAnual", false));
    }
    @Test
    public void aPaidSubscriptionOpensProHidesTheAdsAndLetsTheUserLogOut() throws Exception {
        // The store is set before the main screen starts, so every billing screen in this test
        // uses the paid store.
        BillingClient.store = new PaidStore();
        ActivityMain main = Person.firstRunToMain();
        // Registering creates a Firebase user whose uid names the Firestore document checked after
        // the purchase.
        Person.registerByEmail(main, "gina@example.com", "secret123");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();

        assertTrue(main.openDrawerItem(R.id.main_nav_pro));
        ActivityBilling billing = Robolectric.buildActivity(ActivityBilling.class, Person.nextScreen(main, 1)).setup().get();
        Person.nextScreen(billing, 1);
        SubscriptionFragment subscription = (SubscriptionFragment) billing.getSupportFragmentManager().findFragmentById(R.id.contenedorFacturacion);
        assertEquals("14", subscription.annualNumberView.getText().toString());
        // The annual price is split into whole part and decimals, here 14 and 49.
        assertEquals("49", subscription.annualDecimalsView.getText().toString());
        // The monthly card stays unclickable even with the paid store, so only the annual plan can
        // be bought here.
        assertFalse(subscription.monthlyCard.hasOnClickListeners());
        subscription.annualCard.performClick();
        // Two steps let the purchase complete and the billing screen close.
        Person.nextScreen(billing, 2);

        assertTrue(billing.isFinishing());
        // Access is checked through the main activity's context, which shows the purchase counts
        // outside the billing screen too.
        assertTrue(SylaraUtils.hasFeatureAccess(main, ""));
        // The purchase is also recorded as the license type on the user's Firestore document.
        assertEquals("sylara_annually_subscription", FirebaseFirestore.getInstance().collection("usuarios").document(uid)
                .get().getResult().getString("licenseType"));

        assertTrue(main.openDrawerItem(R.id.main_nav_accounts));
        ActivityCuenta accounts = Robolectric.buildActivity(ActivityCuenta.class, Person.nextScreen(main, 1)).setup().get();
        // With Pro, the accounts screen hides its ad banner, whereas the unpaid test expects it to
        // be visible.
        assertEquals(View.GONE, accounts.findViewById(R.id.adView).getVisibility());

        assertTrue(main.openDrawerItem(R.id.main_nav_profile));
        Intent profileIntent = Person.nextScreen(main, 1);
        ActivityUsuario profile = Robolectric.buildActivity(ActivityUsuario.class, profileIntent).setup().get();
        // The profile names the annual plan the user now holds.
        assertEquals(profile.getString(R.string.txt_plan_anual), profile.limitedFeaturesText.getText().toString());
        RoboMenu menu = new RoboMenu(profile);
        profile.onCreateOptionsMenu(menu);
        // The menu offers unlinking for this signed-in user, and choosing it opens a confirmation
        // dialog fragment tagged Confirmar.
        assertTrue(menu.findItem(R.id.action_unlink_account).isVisible());
        profile.onOptionsItemSelected(menu.findItem(R.id.action_unlink_account));
        Person.nextScreen(profile, 1);
        DialogFragment confirm = (DialogFragment) profile.getSupportFragmentManager().findFragmentByTag("Confirmar");
        ((androidx.appcompat.app.AlertDialog) confirm.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Person.nextScreen(profile, 1);

        // After unlinking there is no Firebase user, the profile closes, FirstRun is back to true
        // and the accounts table is empty.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(profile.isFinishing());
        assertTrue(main.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE).getBoolean("FirstRun", false));
        assertEquals(0, FinanzasDataBase.getInstance(main).getCuentaDao().countAccounts());
        // Robolectric does not pass results between activities, so the profile's RESULT_OK is
        // handed to main by hand, and main then starts ActivityStart.
        Shadows.shadowOf(main).receiveResult(profileIntent, Activity.RESULT_OK, null);
        assertEquals(ActivityStart.class.getName(), Person.nextScreen(main, 1).getComponent().getClassName());
    }

    @Test
    public void anUnpaidUserSeesTheBanner() throws Exception {
        ActivityMain main = Person.firstRunToMain();
        assertTrue(main.openDrawerItem(R.id.main_nav_accounts));
        ActivityCuenta accounts = Robolectric.buildActivity(ActivityCuenta.class, Person.nextScreen(main, 1)).setup().get();
        // Without a paid store, the accounts screen shows its ad banner and stays open.
        assertEquals(View.VISIBLE, accounts.findViewById(R.id.adView).getVisibility());
        assertFalse(accounts.isFinishing());
    }

    @Test
    public void scanCreditsAreSoldOnlyByAStoreThatSells() throws Exception {
        ActivityMain main = Person.firstRunToMain();
        assertTrue(main.openDrawerItem(R.id.main_nav_receipts));
        ActivityReconocimiento receipts = Robolectric.buildActivity(ActivityReconocimiento.class, Person.nextScreen(main, 1)).setup().get();
        // Tapping the scan counter on the receipts screen opens the screen that sells scan
        // credits.
        receipts.findViewById(R.id.reconocimiento_contador).performClick();
        Intent buyIntent = Person.nextScreen(receipts, 1);
        ActivityBillingScans unpaid = Robolectric.buildActivity(ActivityBillingScans.class, buyIntent).setup().get();
        Person.nextScreen(unpaid, 1);
        // With the default store, the screen still titles the 30-scan pack but leaves it
        // unclickable.
        assertEquals(unpaid.getString(R.string.buy_scan_activity_title, 30), unpaid.scansTextView.getText().toString());
        assertFalse(unpaid.contentLayout.hasOnClickListeners());
        SharedPreferences prefs = main.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);
        // These are the credits before any purchase, kept as the baseline for the check at the
        // end.
        int credits = ActivityAgregarReconocimiento.getScanCredits(prefs, false);

        BillingClient.store = new PaidStore();
        // The same intent is launched again against the paid store, which gives a fresh screen
        // that can sell.
        ActivityBillingScans paid = Robolectric.buildActivity(ActivityBillingScans.class, buyIntent).setup().get();
        Person.nextScreen(paid, 1);
        // The price is shown split into 2 and 49.
        assertEquals("2", paid.priceNumberView.getText().toString());
        assertEquals("49", paid.priceDecimalsView.getText().toString());
        paid.contentLayout.performClick();
        Person.nextScreen(paid, 1);

        // Buying adds exactly 30 to the baseline credits, and the screen then closes.
        assertEquals(credits + 30, prefs.getInt("purchaseScansCredits", 0));
        assertTrue(paid.isFinishing());
    }
}
