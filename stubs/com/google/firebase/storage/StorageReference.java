/*
 * Stand-in for the Firebase Storage SDK, which no registry serves: a path in the local store kept
 * by FirebaseStorage. Work is done at once; the returned tasks are already complete.
 */
package com.google.firebase.storage;

import android.app.ActivityThread;
import android.app.Application;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {
    private final File root;
    private final String path;

    StorageReference(File root, String path) {
        this.root = root;
        this.path = path;
    }

    /** A reference below this one; empty segments ("a//b", leading or trailing '/') are dropped. */
    public StorageReference child(String pathString) {
        StringBuilder joined = new StringBuilder(path);
        for (String segment : pathString.split("/")) {
            if (segment.isEmpty()) {
                continue;
            }
            if (segment.equals(".") || segment.equals("..")) {
                throw new IllegalArgumentException("Invalid storage path: " + pathString);
            }
            if (joined.length() > 0) {
                joined.append('/');
            }
            joined.append(segment);
        }
        return new StorageReference(root, joined.toString());
    }

    /** Copies the stored object into destinationFile. */
    public FileDownloadTask getFile(File destinationFile) {
        File source = location();
        if (!source.isFile()) {
            // The failure is a FileNotFoundException, whereas Firebase fails its tasks with a
            // StorageException (code ERROR_OBJECT_NOT_FOUND), so code that checks for
            // StorageException or its error code will not recognise this case.
            return new FileDownloadTask(Tasks.forException(notFound()));
        }
        try {
            File parent = destinationFile.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            try (InputStream in = new FileInputStream(source)) {
                copy(in, destinationFile);
            }
            return new FileDownloadTask(Tasks.forResult(new FileDownloadTask.TaskSnapshot()));
        } catch (IOException e) {
            return new FileDownloadTask(Tasks.forException(e));
        }
    }

    /**
     * Stores the content of uri here. file: URIs are read directly; other schemes (content:) go
     * through the running application's ContentResolver. The metadata is not kept.
     */
    public UploadTask putFile(Uri uri, StorageMetadata metadata) {
        try {
            File target = location();
            File parent = target.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            long bytes;
            try (InputStream in = open(uri)) {
                bytes = copy(in, target);
            }
            return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot(bytes, bytes)));
        } catch (IOException | RuntimeException e) {
            // Errors come back as IOException rather than the StorageException that Firebase
            // reports, and any RuntimeException, such as the null-uri check in open, is wrapped
            // the same way.
            return new UploadTask(Tasks.forException(e instanceof IOException ? e : new IOException(e)));
        }
    }

    /** Removes the stored object; fails when there is none. */
    public Task<Void> delete() {
        File target = location();
        if (!target.isFile()) {
            return Tasks.forException(notFound());
        }
        if (!target.delete()) {
            return Tasks.forException(new IOException("Could not delete " + target));
        }
        return Tasks.forResult(null);
    }

    private File location() {
        return path.isEmpty() ? root : new File(root, path.replace('/', File.separatorChar));
    }

    private FileNotFoundException notFound() {
        return new FileNotFoundException("Object does not exist at location: " + path);
    }

    private static InputStream open(Uri uri) throws IOException {
        if (uri == null) {
            throw new IllegalArgumentException("uri cannot be null");
        }
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        Application application = ActivityThread.currentApplication();
        if (application == null) {
            throw new IOException("No application to read " + uri + " with");
        }
        InputStream in = application.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new FileNotFoundException("Cannot open " + uri);
        }
        return in;
    }

    private static long copy(InputStream in, File target) throws IOException {
        long total = 0;
        byte[] buffer = new byte[8192];
        try (OutputStream out = new FileOutputStream(target)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                total += read;
            }
        }
        return total;
    }
}
