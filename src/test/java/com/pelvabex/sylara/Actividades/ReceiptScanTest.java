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
        ActivityAgregarReconocimiento scan = scanButton(main);

        // The camera (the host's part) writes the photo of the ticket where the screen asked.
        Intent camera = Person.nextScreen(scan, 1);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        photograph(scan, camera, new String[][]{{"MILK", "1.25"}, {"BREAD", "2.40"}, {"APPLES", "3.10"}, {"TAX", "0.50"}, {"TOTAL", "7.25"}});

        // Recognition and the reading service answer on other threads; the review screen then lists the items.
        EditRecognitionFragment review = review(scan);
        assertEquals("[MILK|1.25|Other, BREAD|2.40|Other, APPLES|3.10|Other]", rows(review.recyclerView).toString());
        assertEquals("6.75", review.totalView.getText().toString());
        assertEquals(99, scan.getSharedPreferences("MisFinanzasPref", 0).getInt("purchaseScansCredits", 0));

        review.requireView().findViewById(R.id.recognition_fab).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(scan.isFinishing());
        assertEquals("[MILK 1.25 -1 2, BREAD 2.40 -1 2, APPLES 3.10 -1 2]",
                table(main, "SELECT MovimientoNombre, MovimientoImporte, MovimientoSigno, MovimientoSubCategoriaId FROM Movimiento").toString());
        assertEquals("[3]", table(main, "SELECT COUNT(*) FROM ReconocimientoItem WHERE ItemMovimientoId > 0").toString());

        // The drawer's receipts screen keeps the scan in its history.
        main.openDrawerItem(R.id.main_nav_receipts);
        ActivityReconocimiento history = Robolectric.buildActivity(ActivityReconocimiento.class, Person.nextScreen(main, 1)).setup().get();
        Person.nextScreen(history, 2);
        assertTrue(ScreenCapture.visibleTexts(history.getWindow().getDecorView()).toString().contains("6.75"));
        android.widget.ImageView photo = history.findViewById(R.id.imgViewHistory);
        assertEquals(600, ((android.graphics.drawable.BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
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
        assertEquals("[MILK|1.25|Other, BREAD|2.40|Other]", rows(review(scan).recyclerView).toString());
    }

    /** The main screen's scan button: the scan screen, which asks the camera for a photo. */
    static ActivityAgregarReconocimiento scanButton(ActivityMain main) throws InterruptedException {
        main.findViewById(R.id.main_fab_scan).performClick();
        return Robolectric.buildActivity(ActivityAgregarReconocimiento.class, Person.nextScreen(main, 1)).setup().get();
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
