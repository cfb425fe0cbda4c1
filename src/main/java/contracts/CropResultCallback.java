package contracts;

import androidx.activity.result.ActivityResultCallback;

import com.canhub.cropper.CropImageView;
import com.pelvabex.sylara.Actividades.ActivityAgregarReconocimiento;

/**
 * Result of the ticket cropper launched by ActivityAgregarReconocimiento.launchCropper (kind 23):
 * a successful crop goes on to text recognition (handleImageResult mode 4) with the cropped image.
 * A cancelled or failed crop changes nothing.
 */
public final class CropResultCallback implements ActivityResultCallback<CropImageView.CropResult> {
    public final ActivityAgregarReconocimiento activity;
    public final int kind;

    public CropResultCallback(ActivityAgregarReconocimiento activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onActivityResult(CropImageView.CropResult result) {
        if (result != null && result.isSuccessful()) {
            activity.handleImageResult(result.getUriContent(), 4);
        }
    }
}
