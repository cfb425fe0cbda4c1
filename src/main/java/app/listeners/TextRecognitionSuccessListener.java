package app.listeners;

import android.graphics.Bitmap;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.text.Text;
import com.pelvabex.sylara.Actividades.ActivityAgregarReconocimiento;
import com.pelvabex.sylara.R;

/**
 * Text recognition result for a scanned ticket (ActivityAgregarReconocimiento.recognizeTextFromBitmap).
 * The blocks are kept in scanState.textBlocks; with smart scan on ("useSmartScan", isProcessing) they
 * go with the image to the receipt-reading prompt (observeSubcategoriesForText), otherwise they are
 * paired locally (parseTextBlocks). A ticket with no text closes the progress dialog and says so,
 * since both paths need at least one block.
 */
public final class TextRecognitionSuccessListener implements OnSuccessListener<Text> {
    public final ActivityAgregarReconocimiento activity;
    public final Bitmap bitmap;

    public TextRecognitionSuccessListener(ActivityAgregarReconocimiento activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void onSuccess(Text text) {
        activity.scanState.textBlocks = text.getTextBlocks();
        if (activity.scanState.textBlocks == null || activity.scanState.textBlocks.isEmpty()) {
            activity.hideProgressDialog();
            Toast.makeText(activity, R.string.scan_alert_unable_to_read, Toast.LENGTH_SHORT).show();
            return;
        }
        if (activity.scanState.isProcessing) {
            activity.observeSubcategoriesForText(bitmap);
        } else {
            activity.parseTextBlocks();
        }
    }
}
