/*
 * Looks up, and when needed creates, named folders in the user's Google Drive through the held
 * Drive client, and writes an in-memory byte stream to a local file. Both folder methods walk the
 * folder listing page by page until the next-page token is null and return the first acceptable
 * match's id, else create the folder. Listing errors propagate as IOException, while creation
 * errors are printed and leave an empty string as the result.
 */
package app.dates;

import android.content.Context;

import androidx.appcompat.view.menu.e_2;

import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;

import util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class DriveFolders {
    public final Drive drive;
    public final Context context;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public DriveFolders(Drive driveFolder, Context context) {
        this.drive = driveFolder;
        this.context = context;
    }

    public static void writeStreamToFile(ByteArrayOutputStream outputStream, String file, String path) throws IOException {
        // The target path is whatever e_2.p builds from StringUtils.begin(file), the platform
        // separator and path; try-with-resources closes the file stream even when writeTo throws,
        // in which case the flush and close below are skipped.
        try (FileOutputStream fileOutputStream = new FileOutputStream(e_2.p(StringUtils.begin(file), File.separator, path))) {
            outputStream.writeTo(fileOutputStream);
        }
        outputStream.flush();
        outputStream.close();
    }

    // find or create the drive folder for attachments
    public final String findOrCreateAttachmentsFolder(String folderId) throws IOException {
        // find folder
        String pageToken = null;
        FileList result;
        do {
            // The name filter is in the query itself, and parents is requested so each match can
            // be checked against folderId below.
            result = drive.files().list()
                    .setQ("mimeType='application/vnd.google-apps.folder' and trashed = false and name = '" + "SylaRaAttachs" + "'")
                    .setSpaces("drive")
                    .setFields("nextPageToken, files(id, name, parents)")
                    .setPageToken(pageToken)
                    .execute();
            for (com.google.api.services.drive.model.File file : result.getFiles()) {
                if (file.getName().compareTo("SylaRaAttachs") == 0) {
                    // Only the first parent is compared, so a folder with the right name elsewhere
                    // in Drive is passed over and the search goes on.
                    if(file.getParents().get(0).compareTo(folderId) == 0) return file.getId();
                }
            }
            pageToken = result.getNextPageToken();
        } while (pageToken != null);
        // create folder
        String id = "";
        com.google.api.services.drive.model.File fileMetadata = new com.google.api.services.drive.model.File();
        fileMetadata.setName("SylaRaAttachs");
        fileMetadata.setMimeType("application/vnd.google-apps.folder");
        // Placing the new folder under folderId lets the parent check above find it on the next
        // call.
        fileMetadata.setParents(Collections.singletonList(folderId));
        try { id = drive.files().create(fileMetadata).setFields("id").execute().getId(); } catch (Exception e) { e.printStackTrace(); }
        return id;

    }

    // find the drive folder for backups, creating it only when asked to
    public final String findOrCreateBackupFolder(boolean create) throws IOException {
        // find folder
        String pageToken = null;
        FileList result;
        do {
            // Unlike the attachments lookup, this query lists every non-trashed folder, and the
            // name is matched on the client side.
            result = drive.files().list()
                    .setQ("mimeType='application/vnd.google-apps.folder' and trashed = false")
                    .setSpaces("drive")
                    .setFields("nextPageToken, files(id, name)")
                    .setPageToken(pageToken)
                    .execute();
            for (com.google.api.services.drive.model.File file : result.getFiles()) {
                if (file.getName().compareTo("SylaRaBackup") == 0) {
                    // The first folder named SylaRaBackup on any page wins, with no parent check.
                    return file.getId();
                }
            }
            pageToken = result.getNextPageToken();
        } while (pageToken != null);
        // create folder
        String id = "";
        // With create false a missing folder yields the empty string, so callers can test for a
        // backup without making one.
        if(create) {
            com.google.api.services.drive.model.File fileMetadata = new com.google.api.services.drive.model.File();
            fileMetadata.setName("SylaRaBackup");
            fileMetadata.setMimeType("application/vnd.google-apps.folder");
            try { id = drive.files().create(fileMetadata).setFields("id").execute().getId(); } catch (Exception e) { e.printStackTrace(); }
        }
        return id;
    }
}
