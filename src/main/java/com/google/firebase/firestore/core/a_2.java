/*
 * App logic under a shrunk library name (no registry serves it): the Drive backup upload job that
 * DriveSignInListener runs on DriveFolders.executor (kind 4, with the export file built by
 * FileExportUtils.buildExportText). It puts the file into the SylaRaBackup folder, creating the
 * folder when missing, and returns the new Drive file id (DriveBackupListener casts the result to
 * String). A failed upload throws IOException, which reaches DriveFailureListener.
 */
package com.google.firebase.firestore.core;

import app.dates.DriveFolders;

import com.google.api.client.http.FileContent;
import com.google.api.services.drive.model.File;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.Callable;

public final class a_2 implements Callable<String> {
    private final int kind;
    private final DriveFolders folders;
    private final java.io.File exportFile;

    public a_2(int kind, DriveFolders folders, java.io.File exportFile) {
        this.kind = kind;
        this.folders = folders;
        this.exportFile = exportFile;
    }

    @Override
    public String call() throws IOException {
        if (kind != 4) {
            throw new IllegalStateException("Unknown Drive job kind " + kind);
        }
        String folderId = folders.findOrCreateBackupFolder(true);
        if (folderId == null || folderId.isEmpty()) {
            throw new IOException("Could not create the SylaRaBackup folder on Drive");
        }
        File metadata = new File();
        metadata.setName(exportFile.getName());
        metadata.setParents(Collections.singletonList(folderId));
        File created = folders.drive.files()
                .create(metadata, new FileContent("text/plain", exportFile))
                .setFields("id")
                .execute();
        return created.getId();
    }
}
