/*
 * Moves ticket and image files between the device and Firebase Storage. Both methods build the
 * remote path as folder + imageTicketPath + "/" + name, where folder is images/ for asset_type 1
 * and tickets/ for any other value. Both return at once, and results arrive later through the
 * listeners the caller passes in.
 */
package app.sylara.imports;

import android.content.Context;
import android.net.Uri;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.OnPausedListener;
import com.google.firebase.storage.OnProgressListener;
import com.google.firebase.storage.StorageMetadata;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.File;

import app.dates.FileExportUtils;

public abstract class StorageTransfer {

    /**
     * Saves the remote file into the app folder resolved from imagePath, under the last path
     * segment of docName.
     */
    public static void downloadFile(Context context, int asset_type, String docName, String imagePath, String imageTicketPath, OnSuccessListener<FileDownloadTask.TaskSnapshot> onSuccessListener, OnFailureListener onFailureListener) {

        String storageDir = FileExportUtils.getAppFolder(context.getApplicationContext(), imagePath);

        String attempImage = docName;
        // When docName holds a slash, the kept segment starts at that slash, so "scans/a.jpg"
        // yields "/a.jpg" for both the local file name and the remote child.
        if (docName.contains("/")) {
            int indexC = docName.lastIndexOf('/');
            attempImage = docName.substring(indexC);
        }

        try {
            String imageFilePath = storageDir + File.separator + attempImage;

            File image = new File(imageFilePath);

            FirebaseStorage storage = FirebaseStorage.getInstance();
            StorageReference storageRef = storage.getReference();

            String folder = "tickets/";
            if (asset_type == 1)
                folder = "images/";

            StorageReference fileRef = storageRef.child(folder + imageTicketPath + "/" + attempImage);

            // The local File is the download target; the two listeners are attached to the task
            // and fire after the transfer ends.
            fileRef.getFile(image)
                    .addOnSuccessListener(onSuccessListener)
                    .addOnFailureListener(onFailureListener);
        } catch (Exception e) {
            // An exception raised while building paths or references is only printed, and then
            // neither listener is called.
            e.printStackTrace();
        }
    }

    /**
     * Uploads the content behind imageUri as filename, labelled image/jpeg whatever the file
     * holds.
     */
    public static void uploadImage(int asset_type, String imageTicketPath, Uri imageUri, String filename,
                            OnProgressListener<UploadTask.TaskSnapshot> onProgressListener,
                            OnPausedListener<UploadTask.TaskSnapshot> onPausedListener,
                            OnFailureListener onFailureListener,
                            OnSuccessListener<UploadTask.TaskSnapshot> onSuccessListener) {

        // Servicio de almacenamiento
        FirebaseStorage storage = FirebaseStorage.getInstance();
        StorageReference storageRef = storage.getReference();

        // Configura los metadatos del archivo
        StorageMetadata metadata = new StorageMetadata.Builder()
                .setContentType("image/jpeg")
                .build();

        String folder = "tickets/";
        if (asset_type == 1)
            folder = "images/";

        StorageReference fileRef = storageRef.child(folder + imageTicketPath + "/" + filename);
        // Unlike downloadFile there is no try block, so any exception thrown here reaches the
        // caller instead of a listener.
        UploadTask uploadTask = fileRef.putFile(imageUri, metadata);

        uploadTask.addOnProgressListener(onProgressListener)
                .addOnPausedListener(onPausedListener)
                .addOnFailureListener(onFailureListener)
                .addOnSuccessListener(onSuccessListener);

    }
}
