/*
 * Drives the app under Robolectric to check that files reach Firebase Storage and come back, with
 * the helper stored mapping a Storage path onto a local folder. Before and after each test the
 * shared database instance is dropped and FirebaseAuth is signed out, so no user or rows carry
 * over between tests. The first test registers, saves an expense with a picked picture and
 * compares the uploaded bytes under images/uid/name. It then signs the same user in on a fresh
 * install and checks that the file arrives only once the movement is opened. The second test scans
 * a ticket while signed out and checks that registering uploads it under tickets/uid.
 */
package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.storage.FirebaseStorage;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.budget.ui.EditRecognitionFragment;
import app.dates.FileExportUtils;

/**
 * Files through the Storage stand-in: a signed-in user's movement attachment goes up and the same user's fresh install
 * fetches it when the movement opens; a ticket photo scanned before signing in goes up with the sign-in's upload.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ReceiptScanTest.DecodingMediaStore.class)
public class AttachmentSyncTest {

    @Before
    public void freshInstall() {
        // Nulling the shared FinanzasDataBase instance makes the next access build a new one
        // rather than reuse one an earlier test opened.
        FinanzasDataBase.instancia = null;
        // FirebaseAuth is a process-wide singleton, so signing out here keeps the first-run flow
        // from starting with a user left by another test.
        FirebaseAuth.getInstance().signOut();
    }

    @After
    public void signOut() {
        FirebaseAuth.getInstance().signOut();
    }

    @Test
    public void anAttachmentGoesUpAndComesBackWithItsMovement() throws Exception {
        ActivityMain main = Person.firstRunToMain();
        Person.registerByEmail(main, "hana@example.com", "secret123");
        // The uid is read only after registration, because every Storage path checked below is
        // keyed by it.
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();

        main.findViewById(R.id.main_fab_expense).performClick();
        // Robolectric records started activities instead of launching them, so the form is built
        // by hand from the intent the expense button started.
        Intent request = Person.nextScreen(main, 1);
        ActivityAgregarMovimiento form = Robolectric.buildActivity(ActivityAgregarMovimiento.class, request).setup().get();
        Person.enterAmount("12.5");
        Person.pickCategory("Other", "Other");
        ((EditText) form.findViewById(R.id.description_field)).setText("Printer");
        // The file button opens the system's picker; the person picks a picture of the bill.
        form.findViewById(R.id.photo_button).performClick();
        Intent chooser = Person.nextScreen(form, 1);
        // The file picker arrives wrapped in a chooser, so the result below is delivered against
        // this chooser intent, the request the form is waiting on.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // drawTicket writes a picture of a one-line ticket into the form's cache; its bytes are
        // the reference for both comparisons below.
        File bill = ReceiptScanTest.drawTicket(form.getCacheDir(), new String[][]{{"PRINTER", "12.50"}});
        // The result is delivered before saving so that the saved movement carries the attachment.
        Shadows.shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(bill)));
        form.findViewById(R.id.save_button_movement).performClick();
        // Saving finishes the form asynchronously, so the table is read only after waitFinished
        // reports the form finished within its limit.
        assertTrue(Person.waitFinished(form, 5));

        List<String> saved = ReceiptScanTest.table(main, "SELECT MovimientoAdjuntoPath FROM Movimiento WHERE MovimientoNombre = 'Printer'");
        assertEquals(1, saved.size());
        String name = saved.get(0);
        // The column holds a bare file name with the adjunto_ prefix rather than a path; the same
        // name is the key in Storage and in the Attachs folder.
        assertTrue(name, name.startsWith("adjunto_"));
        byte[] picture = Files.readAllBytes(bill.toPath());
        // Identical bytes under images/uid/name show that the picked file was uploaded unchanged.
        assertArrayEquals(picture, Files.readAllBytes(stored("images/" + uid + "/" + name).toPath()));

        // The same user on a fresh install: the movement comes back, its file when the person opens it.
        ActivityLoadData loading = Person.signInOnFreshInstall(main, "hana@example.com", "secret123");
        // The loading screen gets up to 30 waits to download the account's data before it starts
        // the main screen.
        ActivityMain again = Robolectric.buildActivity(ActivityMain.class, Person.nextScreen(loading, 30)).setup().get();
        File local = new File(FileExportUtils.buildAppFilePath(again, "Attachs", name));
        // Right after the load the attachment must not be on disk yet: the movement is restored
        // without its file.
        assertTrue(!local.exists());
        // Filtering on a positive subcategory id leaves only user movements, so the text must show
        // just Printer with the same attachment name as before.
        assertEquals("[Printer " + name + "]", ReceiptScanTest.table(again, "SELECT MovimientoNombre, MovimientoAdjuntoPath FROM Movimiento WHERE MovimientoSubCategoriaId > 0").toString());
        assertEquals("[1]", ReceiptScanTest.table(again, "SELECT COUNT(*) FROM Cuenta").toString());
        BottomNavigationView sections = again.findViewById(R.id.main_bottom_navigation);
        sections.setSelectedItemId(R.id.menu_main_search);
        // The search section's list (not the dashboard's, which may still be attached), once Room has filled it; after
        // five seconds the person opens the section again.
        RecyclerView list = null;
        // Up to 15 passes, stopping once a Printer row is laid out; on passes 5 and 10 the
        // dashboard is selected and then search again, so the section reloads its data.
        for (int i = 0; i < 15 && (list == null || Person.findText(Person.layOut(list), "Printer") == null); i++) {
            if (i == 5 || i == 10) {
                sections.setSelectedItemId(R.id.menu_dashboard);
                Person.nextScreen(again, 1);
                sections.setSelectedItemId(R.id.menu_main_search);
            }
            Person.nextScreen(again, 1);
            // The list is looked up again on each pass because switching sections replaces the
            // fragment in the container, which would leave an older reference stale.
            list = again.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container).requireView()
                    .findViewById(R.id.recyclerviewDetalleFragmentPersonalizadoRangoFechas);
        }
        // On failure the message lists the accounts, the selected-accounts preference and the
        // movement's account and date, the values that decide whether the row is listed.
        assertTrue("accounts " + ReceiptScanTest.table(again, "SELECT CuentaId, CuentaNombre FROM Cuenta") + ", selected "
                + again.getSharedPreferences("MisFinanzasPref", 0).getString("CuentasSeleccionadas", "") + ", movement's "
                + ReceiptScanTest.table(again, "SELECT MovimientoCuentaId, MovimientoFecha FROM Movimiento WHERE MovimientoNombre = 'Printer'"),
                Person.findText(Person.layOut(list), "Printer") != null);
        Person.press(Person.layOut(list), "Printer");
        ActivityAgregarMovimiento opened = Robolectric.buildActivity(ActivityAgregarMovimiento.class, Person.nextScreen(again, 1)).setup().get();
        // Opening the movement starts the download; up to 20 passes wait for the file to appear in
        // the Attachs folder.
        for (int i = 0; i < 20 && !local.exists(); i++) {
            Person.nextScreen(opened, 1);
        }
        assertArrayEquals(picture, Files.readAllBytes(local.toPath()));
    }

    @Test
    public void aTicketScannedBeforeSigningInGoesUpWithTheSignIn() throws Exception {
        ActivityMain main = Person.firstRunToMain();
        ActivityAgregarReconocimiento scan = ReceiptScanTest.scanButton(main);
        Intent camera = Person.nextScreen(scan, 1);
        ReceiptScanTest.photograph(scan, camera, new String[][]{{"MILK", "1.25"}, {"BREAD", "2.40"}});
        EditRecognitionFragment review = ReceiptScanTest.review(scan);
        // The button saves the reviewed recognition, and idling the main looper runs the posted
        // work so that the row is in the table before it is read.
        review.requireView().findViewById(R.id.recognition_fab).performClick();
        ShadowLooper.idleMainLooper();
        List<String> tickets = ReceiptScanTest.table(main, "SELECT ReconocimientoTicket FROM Reconocimiento");
        assertEquals(1, tickets.size());
        // The ticket column holds only a file name, which is resolved under the app's Tickets
        // folder.
        File photo = new File(FileExportUtils.buildAppFilePath(main, "Tickets", tickets.get(0)));

        // Registering after the scan checks that the sign-in's upload includes a ticket stored
        // while no one was signed in.
        Person.registerByEmail(main, "ivan@example.com", "secret123");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(stored("tickets/" + uid + "/" + photo.getName()).toPath()));
    }

    /** Where the Storage stand-in keeps a path (README: firebase.storage.root). */
    private static File stored(String path) {
        // The root comes from the system property named by FirebaseStorage.ROOT_PROPERTY, or else
        // a firebase-storage folder under java.io.tmpdir; the relative Storage path is then joined
        // below it.
        String root = System.getProperty(FirebaseStorage.ROOT_PROPERTY, new File(System.getProperty("java.io.tmpdir"), "firebase-storage").getPath());
        return new File(root, path);
    }
}
