/*
 * Runs after a Firebase Storage file download succeeds. It wraps the local file at filePath in an
 * Attachment with the given name and type, marks it downloaded, and appends it to the form's
 * attachment list in ActivityAgregarMovimiento.
 */
package app.listeners;

import android.net.Uri;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.pelvabex.sylara.Actividades.ActivityAgregarMovimiento;

import finance.Attachment;

import java.io.File;

public final class ImageDownloadListener2 implements OnSuccessListener<FileDownloadTask.TaskSnapshot> {
    public final ActivityAgregarMovimiento activity;
    public final String name;
    public final String filePath;
    public final int type;

    public ImageDownloadListener2(ActivityAgregarMovimiento activity, String name, String filePath, int type) {
        this.activity = activity;
        this.name = name;
        this.filePath = filePath;
        this.type = type;
    }

    @Override
    public final void onSuccess(FileDownloadTask.TaskSnapshot result) {
        FileDownloadTask.TaskSnapshot snapshot = (FileDownloadTask.TaskSnapshot) result;
        Log.d("LOGTEST", "Download image sucess!");
        Uri imageUri = Uri.fromFile(new File(filePath));
        Attachment image = new Attachment(imageUri, name);
        image.downloaded = true;
        image.type = type;

        ActivityAgregarMovimiento parent = activity;
        parent.formViewModel.attachments.add(image);
        // The adapter is told the whole data set changed because the item was appended straight to
        // its backing list.
        parent.formViewModel.transactionAdapter.notifyDataSetChanged();
    }
}
