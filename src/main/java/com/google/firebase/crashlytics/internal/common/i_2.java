/*
 * App logic under a shrunk library name (no registry serves it): the Drive restore job that
 * DriveSignInListener runs on DriveFolders.executor (kind 3). It takes the newest file in the
 * SylaRaBackup folder, rebuilds the database from its lines with FileExportUtils.parseBackupLines
 * and returns that file's Drive id (DriveBackupListener casts the result to String). A missing
 * folder or file throws IOException, which reaches DriveFailureListener.
 */
package com.google.firebase.crashlytics.internal.common;

import app.dates.DriveFolders;
import app.dates.FileExportUtils;

import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class i_2 implements Callable<String> {
    private final DriveFolders folders;
    private final int kind;

    public i_2(DriveFolders folders, int kind) {
        this.folders = folders;
        this.kind = kind;
    }

    @Override
    public String call() throws IOException {
        if (kind != 3) {
            throw new IllegalStateException("Unknown Drive job kind " + kind);
        }
        String folderId = folders.findOrCreateBackupFolder(false);
        if (folderId == null || folderId.isEmpty()) {
            throw new IOException("No SylaRaBackup folder on Drive");
        }
        FileList files = folders.drive.files().list()
                .setQ("'" + folderId + "' in parents and trashed = false"
                        + " and mimeType != 'application/vnd.google-apps.folder'")
                .setSpaces("drive")
                .setOrderBy("modifiedTime desc")
                .setPageSize(1)
                .setFields("files(id, name)")
                .execute();
        List<File> found = files.getFiles() == null ? Collections.emptyList() : files.getFiles();
        if (found.isEmpty()) {
            throw new IOException("No backup file in the SylaRaBackup folder");
        }
        String fileId = found.get(0).getId();
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        folders.drive.files().get(fileId).executeMediaAndDownloadTo(content);
        // Same line split as the local restore in ActivityConfiguracion.
        String[] lines = content.toString(StandardCharsets.UTF_8.name()).split("\n");
        ArrayList<String> lineList = new ArrayList<>(lines.length);
        Collections.addAll(lineList, lines);
        FileExportUtils.parseBackupLines(folders.context, lineList);
        return fileId;
    }
}
