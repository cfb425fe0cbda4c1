package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.start.Person;
import com.pelvabex.sylara.start.ScreenCapture;

import app.budget.ui.EditRecognitionFragment;
import app.budget.ui.EditRecordFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/** Receipt scanning from the main screen's floating menu: a drawn ticket becomes reviewed movements. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = ReceiptScanTest.DecodingMediaStore.class)
public class ReceiptScanTest {

    @Test
    public void aDrawnTicketBecomesReviewedMovements() throws Exception {
        FinanzasDataBase.instancia = null;
        ActivityMain main = Person.firstRunToMain();
        int bread = PieChartTest.addCategory(main, "Bread");
        ActivityAgregarReconocimiento scan = scanButton(main);

        // The camera (the host's part) writes the photo of the ticket where the screen asked.
        Intent camera = Person.nextScreen(scan, 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        photograph(scan, camera, new String[][]{{"MILK", "1.25"}, {"BREAD", "2.40"}, {"COFFEE BEANS", "3.10"}, {"ORANGES", "0.90"}, {"TAX", "0.50"}, {"TOTAL", "8.15"}});

        // Recognition and the reading service answer on other threads; the review screen then lists the items,
        // each in the category that shares a whole word with it (the category form names its subcategory
        // "Bread others"), else the default one.
        EditRecognitionFragment review = review(scan);
        assertEquals("[MILK|1.25|Other, BREAD|2.40|Bread others, COFFEE BEANS|3.10|Other, ORANGES|0.90|Other]", rows(review.recyclerView).toString());
        assertEquals("7.65", review.totalView.getText().toString());
        assertEquals(99, scan.getSharedPreferences("MisFinanzasPref", 0).getInt("purchaseScansCredits", 0));

        review.requireView().findViewById(R.id.recognition_fab).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(scan.isFinishing());
        assertEquals("[MILK 1.25 -1 2, BREAD 2.40 -1 " + bread + ", COFFEE BEANS 3.10 -1 2, ORANGES 0.90 -1 2]",
                table(main, "SELECT MovimientoNombre, MovimientoImporte, MovimientoSigno, MovimientoSubCategoriaId FROM Movimiento").toString());
        assertEquals("[4]", table(main, "SELECT COUNT(*) FROM ReconocimientoItem WHERE ItemMovimientoId > 0").toString());

        // The drawer's receipts screen keeps the scan in its history.
        main.openDrawerItem(R.id.main_nav_receipts);
        ActivityReconocimiento history = Robolectric.buildActivity(ActivityReconocimiento.class, Person.nextScreen(main, 1)).setup().get();
        assertTrue(Person.until(30, () -> String.join("|", ScreenCapture.visibleTexts(history.getWindow().getDecorView())).contains("|7.65 US$|")
                && history.<android.widget.ImageView>findViewById(R.id.imgViewHistory).getDrawable() instanceof android.graphics.drawable.BitmapDrawable));
        String row = String.join("|", ScreenCapture.visibleTexts(history.findViewById(2131363178)));
        assertTrue(row, row.startsWith("4 operations|") && row.contains("|7.65 US$|"));
        android.widget.ImageView photo = history.findViewById(R.id.imgViewHistory);
        assertEquals(600, ((android.graphics.drawable.BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());

        // Its row opens the review of the saved receipt, each item with an image to delete it and one to add it as a movement.
        history.findViewById(R.id.card_container).performClick();
        EditRecognitionFragment saved = review(Person.open(history, ActivityAgregarReconocimiento.class));
        android.view.View breadRow = Person.layOut(saved.recyclerView).findViewHolderForAdapterPosition(1).itemView;
        for (int image : new int[]{R.id.category_image_view, R.id.category_secondary_image}) {
            android.widget.ImageView shown = breadRow.findViewById(image);
            assertTrue(shown.isShown() && shown.getDrawable() != null);
        }
        breadRow.findViewById(R.id.category_image_view).performClick();
        assertEquals("|Delete this item?|Cancel|Yes|", Screens10.texts(Screens10.dialog()));
        Person.press(Screens10.dialog(), "Yes");
        assertEquals("[MILK|1.25|Other, COFFEE BEANS|3.10|Other, ORANGES|0.90|Other]", rows(saved.recyclerView).toString());
        Person.layOut(saved.recyclerView).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.category_secondary_image).performClick();
        assertEquals("|Add this item as a movement?|Cancel|Yes|", Screens10.texts(Screens10.dialog()));
        Person.press(Screens10.dialog(), "Yes");
        assertEquals("[MILK 1.25 2 Wallet]", table(main, "SELECT MovimientoNombre, MovimientoImporte, MovimientoSubCategoriaId, CuentaNombre"
                + " FROM Movimiento JOIN Cuenta ON MovimientoCuentaId = CuentaId WHERE MovimientoId > 4").toString());
    }

    @Test
    public void pastTheFreeScansOrCreditsTheScanIsRefusedOrOnlyCropped() throws Exception {
        FinanzasDataBase.instancia = null;
        ActivityMain main = Person.firstRunToMain();
        android.content.SharedPreferences prefs = main.getSharedPreferences("MisFinanzasPref", 0);

        // Without Pro, after more than five scans the scan button leads to the purchase screen.
        prefs.edit().putInt("TicketScanCount", 6).commit();
        ActivityAgregarReconocimiento refused = scanButton(main);
        assertEquals(ActivityBilling.class.getName(), Person.nextScreen(refused, 1).getComponent().getClassName());
        assertTrue(refused.isFinishing());

        // With no scan credits left the photo is only offered to the cropper, not read.
        prefs.edit().putInt("TicketScanCount", 0).putInt("purchaseScansCredits", 0).putString("lastDateCredits",
                new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new java.util.Date())).commit();
        ActivityAgregarReconocimiento scan = scanButton(main);
        Intent camera = Person.nextScreen(scan, 1);
        photograph(scan, camera, new String[][]{{"MILK", "1.25"}});
        assertEquals("com.canhub.cropper.CropImageActivity", Person.nextScreen(scan, 1).getComponent().getClassName());
        assertEquals("[0]", table(main, "SELECT COUNT(*) FROM Reconocimiento").toString());
        assertEquals(0, prefs.getInt("purchaseScansCredits", -1));
    }

    @Test
    public void aReceiptsRowInTheSearchSectionOpensItsEditorWhoseChangeIsSaved() throws Exception {
        FinanzasDataBase.instancia = null;
        ActivityMain main = Person.firstRunToMain();
        Person.saveMovement(main, "Coffee");
        ActivityAgregarReconocimiento scan = scanButton(main);
        photograph(scan, Person.nextScreen(scan, 1), new String[][]{{"MILK", "1.25"}, {"BREAD", "2.40"}, {"TOTAL", "3.65"}});
        EditRecognitionFragment review = review(scan);
        // The review's delete asks first; its Cancel keeps the receipt.
        ((androidx.appcompat.widget.Toolbar) scan.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_delete, 0);
        assertEquals("|Delete this receipt?|Also delete its movements|Cancel|Yes|", Screens10.texts(Screens10.dialog()));
        Person.press(Screens10.dialog(), "Cancel");
        assertTrue(!scan.isFinishing() && table(main, "SELECT COUNT(*) FROM Reconocimiento").equals(java.util.List.of("1")));
        review.requireView().findViewById(R.id.recognition_fab).performClick();
        ShadowLooper.idleMainLooper();

        // The search section groups the receipt's movements in one row, under the found movements' totals.
        ((BottomNavigationView) main.findViewById(R.id.main_bottom_navigation)).setSelectedItemId(R.id.menu_main_search);
        assertTrue(Person.until(20, () -> main.findViewById(R.id.recyclerviewDetalleFragmentPersonalizadoRangoFechas) != null && rows(Person.layOut(
                main.findViewById(R.id.recyclerviewDetalleFragmentPersonalizadoRangoFechas))).toString().contains("Receipt scan")));
        RecyclerView list = Person.layOut(main.findViewById(R.id.recyclerviewDetalleFragmentPersonalizadoRangoFechas));
        String shown = rows(list).toString();
        assertTrue(shown, shown.startsWith("[Income|0|00|US$|0 transaction|Expenses|16|15|US$|3 transactions, ")
                && shown.contains(", Receipt scan|2 transactions|") && shown.contains("|-3.65 US$, ") && shown.contains("|Coffee|") && !shown.contains("MILK"));

        // Its row opens the receipt's editor: the person renames a product and goes on, which saves it.
        Person.press(list, "Receipt scan");
        ActivityEditarReconocimiento editor = Person.open(main, ActivityEditarReconocimiento.class);
        RecyclerView products = editor.findViewById(R.id.items_recyclerview1);
        // The editor loads the receipt's products and prices on other threads.
        assertTrue(Person.until(20, () -> Person.layOut(products) != null && Person.layOut((RecyclerView) editor.findViewById(R.id.items_recyclerview2)) != null
                && ScreenCapture.visibleTexts(editor.getWindow().getDecorView()).toString().endsWith("Products:, 2, Prices:, 2, Total:, 3.65, MILK, BREAD, 1.25, 2.40]")));
        // The editor's delete asks with its own texts; Cancel keeps the receipt.
        Shadows.shadowOf(editor).clickMenuItem(R.id.delete_menu);
        assertEquals("|Delete receipt|Delete this receipt? Its movements stay.|Cancel|Delete receipt|", Screens10.texts(Screens10.dialog()));
        Person.press(Screens10.dialog(), "Cancel");
        assertTrue(!editor.isFinishing() && table(main, "SELECT COUNT(*) FROM Reconocimiento").equals(java.util.List.of("1")));
        rename(products, "BREAD", "RYE BREAD");
        Person.press(editor.getWindow().getDecorView(), "Continue");
        ActivityMostrarReconocimiento receipt = Person.open(editor, ActivityMostrarReconocimiento.class);
        Person.nextScreen(receipt, 1);
        assertEquals("[MILK|1.25|Other, RYE BREAD|2.40|Other]", rows(receipt.findViewById(R.id.recyclerMovimientos)).toString());
        assertEquals("[MILK 1.25, RYE BREAD 2.40]", table(main, "SELECT ItemTexto, ItemPrecio FROM ReconocimientoItem").toString());

        // The receipt screen's delete asks; its confirming button deletes the receipt (its movements stay, the box unticked).
        Shadows.shadowOf(receipt).clickMenuItem(R.id.guardarReconocimiento);
        assertEquals("|Delete this receipt?|Also delete its movements|Cancel|Accept|", Screens10.texts(Screens10.dialog()));
        Person.press(Screens10.dialog(), "Accept");
        assertTrue(receipt.isFinishing());
        assertEquals("[0]", table(main, "SELECT COUNT(*) FROM Reconocimiento").toString());
        assertEquals("[Coffee, MILK, BREAD]", table(main, "SELECT MovimientoNombre FROM Movimiento").toString());
    }

    @Test
    public void aReceiptWhoseMovementIsDeletedIsPairedAgainAndReviewed() throws Exception {
        FinanzasDataBase.instancia = null;
        ActivityMain main = Person.firstRunToMain();
        ActivityAgregarReconocimiento scan = scanButton(main);
        photograph(scan, Person.nextScreen(scan, 1), new String[][]{{"MILK", "1.25"}});
        review(scan).requireView().findViewById(R.id.recognition_fab).performClick();
        ShadowLooper.idleMainLooper();
        // The person deletes the movement the ticket made, from its row (the receipt's movements listed one by one).
        flipScanSetting(main, "Group the movements of a receipt");
        assertTrue(Person.waitFinished(MovementFormTest.deleteRow(main, "MILK"), 5));

        // With nothing paired left, the receipt opens in the pairing editor; pairing again stacks the review
        // over it, which shows its item and offers its Edit action (the editor's menu holds the review's item).
        main.openDrawerItem(R.id.main_nav_receipts);
        ActivityReconocimiento history = Robolectric.buildActivity(ActivityReconocimiento.class, Person.nextScreen(main, 1)).setup().get();
        androidx.recyclerview.widget.RecyclerView receipts = history.findViewById(R.id.receipts_list);
        assertTrue(Person.until(20, () -> Person.layOut(receipts).findViewById(R.id.card_container) != null));
        // Its row counts no movements, in the account's currency.
        String row = rows(receipts).get(0);
        assertTrue(row, row.startsWith("0 operations|") && row.contains("|0 US$|"));
        receipts.findViewById(R.id.card_container).performClick();
        ActivityAgregarReconocimiento receipt = Person.open(history, ActivityAgregarReconocimiento.class);
        receipt.findViewById(R.id.fab_add).performClick();
        EditRecognitionFragment again = review(receipt);
        assertEquals("[MILK|1.25|Other]", rows(again.recyclerView).toString());
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) receipt.findViewById(R.id.toolbar)).getMenu();
        assertEquals("Edit", menu.findItem(R.id.action_edit).getTitle().toString());
        assertTrue(menu.findItem(R.id.action_edit).isVisible());
        // Edit opens the pairing editor again over the review.
        menu.performIdentifierAction(R.id.action_edit, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(3, receipt.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void theReviewsEditOpensTheManualPairingOfTheTicket() throws Exception {
        FinanzasDataBase.instancia = null;
        ActivityAgregarReconocimiento scan = scanButton(Person.firstRunToMain());
        photograph(scan, Person.nextScreen(scan, 1), new String[][]{{"MILK", "1.25"}, {"BREAD", "2.40"}, {"TOTAL", "3.65"}});
        review(scan);

        // The review's Edit: the manual pairing shows the ticket's photo, its texts, its amounts and their sum.
        Shadows.shadowOf(scan).clickMenuItem(R.id.action_edit);
        ShadowLooper.idleMainLooper();
        EditRecordFragment pairing = (EditRecordFragment) scan.getSupportFragmentManager().findFragmentByTag("FragmentEditarReconocimiento");
        for (int i = 0; i < 40 && pairing.rowAdapter.getItemCount() == 0; i++) {
            Person.nextScreen(scan, 1);
        }
        android.view.View screen = pairing.requireView();
        assertEquals("[MILK, BREAD] [1.25, 2.40] 3.65", ScreenCapture.visibleTexts(Person.layOut(screen.findViewById(R.id.recyclerColumns))) + " "
                + ScreenCapture.visibleTexts(Person.layOut(screen.findViewById(R.id.recyclerRows))) + " " + pairing.sumText.getText());
        android.widget.ImageView photo = screen.findViewById(R.id.editmovement_attach_img);
        assertEquals(600, ((android.graphics.drawable.BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());

        // Pairing them in their order gives the review back with the same items.
        screen.findViewById(R.id.fab_add).performClick();
        ShadowLooper.idleMainLooper();
        EditRecognitionFragment review = review(scan);
        assertEquals("[MILK|1.25|Other, BREAD|2.40|Other]", rows(review.recyclerView).toString());

        // The person renames BREAD and confirms: the rows the review shows (not the pairing's drafts, which the screen
        // under it keeps writing to the shared rows) are saved as expenses in their category, each linked to its item.
        rename(Person.layOut(review.recyclerView), "BREAD", "RYE BREAD");
        review.requireView().findViewById(R.id.recognition_fab).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(scan.isFinishing());
        assertEquals("[MILK 1.25 -1 2, RYE BREAD 2.40 -1 2]",
                table(scan, "SELECT MovimientoNombre, MovimientoImporte, MovimientoSigno, MovimientoSubCategoriaId FROM Movimiento").toString());
        assertEquals("[MILK 1.25 2 MILK, BREAD 2.40 2 RYE BREAD]", table(scan, "SELECT ItemTexto, ItemPrecio, ItemReconocimientoSubcategoriaId,"
                + " MovimientoNombre FROM ReconocimientoItem LEFT JOIN Movimiento ON ItemMovimientoId = MovimientoId").toString());
    }

    /** Presses the product's name in the list and types the new one in the dialog it opens. */
    static void rename(RecyclerView list, String from, String to) {
        Person.press(list, from);
        android.app.AlertDialog name = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) Screens10.first(name.getWindow().getDecorView(), android.widget.EditText.class)).setText(to);
        name.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The main screen's scan button: the scan screen, which asks the camera for a photo. */
    static ActivityAgregarReconocimiento scanButton(ActivityMain main) throws InterruptedException {
        main.findViewById(R.id.main_fab_scan).performClick();
        return Robolectric.buildActivity(ActivityAgregarReconocimiento.class, Person.nextScreen(main, 1)).setup().get();
    }

    @Test
    public void withSmartScanOffTheTicketIsPairedOnTheDevice() throws Exception {
        FinanzasDataBase.instancia = null;
        ActivityMain main = Person.firstRunToMain();
        flipScanSetting(main, "Read receipts with smart scan");
        assertTrue(!main.getSharedPreferences("MisFinanzasPref", 0).getBoolean("useSmartScan", true));

        ActivityAgregarReconocimiento scan = scanButton(main);
        photograph(scan, Person.nextScreen(scan, 1), new String[][]{{"MILK", "1.25"}, {"BREAD", "2.40"}, {"APPLES", "3.10"}});
        // The screen pairs each product with the price on its line itself, without the reading service.
        EditRecognitionFragment review = review(scan);
        assertEquals("[MILK|1.25|Other, BREAD|2.40|Other, APPLES|3.10|Other]", rows(review.recyclerView).toString());
        assertEquals("6.75", review.totalView.getText().toString());
        // A cleared amount left for the next row keeps the item's amount.
        RecyclerView items = Person.layOut(review.recyclerView);
        android.widget.EditText milk = items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.category_input_field);
        milk.requestFocus();
        milk.setText("");
        items.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.category_input_field).requestFocus();
        assertTrue(!milk.hasFocus());
        review.requireView().findViewById(R.id.recognition_fab).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[MILK 1.25 -1 2, BREAD 2.40 -1 2, APPLES 3.10 -1 2]",
                table(main, "SELECT MovimientoNombre, MovimientoImporte, MovimientoSigno, MovimientoSubCategoriaId FROM Movimiento").toString());
    }

    /** From the drawer's receipts screen, its menu's scan settings: the person flips the switch that reads text. */
    static void flipScanSetting(ActivityMain main, String text) throws Exception {
        main.openDrawerItem(R.id.main_nav_receipts);
        ActivityReconocimiento history = Robolectric.buildActivity(ActivityReconocimiento.class, Person.nextScreen(main, 1)).setup().get();
        android.view.Menu menu = ((androidx.appcompat.widget.Toolbar) history.findViewById(R.id.my_toolbar)).getMenu();
        assertEquals("Scan settings", menu.findItem(R.id.ayuda_scan_recon).getTitle().toString());
        Shadows.shadowOf(history).clickMenuItem(R.id.ayuda_scan_recon);
        Person.press(Person.open(history, ActivityConfiguracionRec.class).getWindow().getDecorView(), text);
    }

    /** The camera (the host's part) writes a drawn ticket with these lines where the screen asked, and returns. */
    static void photograph(ActivityAgregarReconocimiento scan, Intent camera, String[][] lines) throws Exception {
        File png = drawTicket(scan.getCacheDir(), lines);
        Shadows.shadowOf(scan.getContentResolver()).registerInputStreamSupplier(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), () -> {
            try {
                return new FileInputStream(png);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        Shadows.shadowOf(scan).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** The review of the scan, once recognition and the reading service (other threads) have listed its items. */
    static EditRecognitionFragment review(ActivityAgregarReconocimiento scan) throws InterruptedException {
        EditRecognitionFragment review = null;
        for (int i = 0; i < 80 && (review == null || review.recyclerView.getAdapter() == null); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(250);
            review = (EditRecognitionFragment) scan.getSupportFragmentManager().findFragmentByTag("FragmentMostrarReconocimiento");
        }
        return review;
    }

    static java.util.List<String> table(android.content.Context context, String sql) {
        java.util.List<String> out = new java.util.ArrayList<>();
        try (android.database.Cursor c = FinanzasDataBase.getInstance(context).l(new androidx.sqlite.db.SimpleSQLiteQuery(sql), null)) {
            while (c.moveToNext()) {
                StringBuilder row = new StringBuilder();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    row.append(i == 0 ? "" : " ").append(c.getString(i));
                }
                out.add(row.toString());
            }
        }
        return out;
    }

    static java.util.List<String> rows(androidx.recyclerview.widget.RecyclerView list) {
        java.util.List<String> texts = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            androidx.recyclerview.widget.RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(row, i);
            texts.add(String.join("|", ScreenCapture.visibleTexts(row.itemView)));
        }
        return texts;
    }

    /** A white ticket with a shop name, then one line per row: name on the left, price on the right. */
    static File drawTicket(File folder, String[][] rows) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(600, 140 + rows.length * 60, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(34);
        paint.setTypeface(Typeface.MONOSPACE);
        canvas.drawText("CORNER SHOP", 180, 70, paint);
        for (int i = 0; i < rows.length; i++) {
            int y = 150 + i * 60;
            canvas.drawText(rows[i][0], 40, y, paint);
            canvas.drawText(rows[i][1], 560 - paint.measureText(rows[i][1]), y, paint);
        }
        File file = new File(folder, "ticket.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The device's MediaStore decodes the photo (Robolectric's own answers a blank 100x100 bitmap). */
    @org.robolectric.annotation.Implements(MediaStore.Images.Media.class)
    public static class DecodingMediaStore {
        @org.robolectric.annotation.Implementation
        protected static Bitmap getBitmap(android.content.ContentResolver resolver, Uri uri) throws java.io.IOException {
            try (java.io.InputStream in = resolver.openInputStream(uri)) {
                return android.graphics.BitmapFactory.decodeStream(in);
            }
        }
    }
}
