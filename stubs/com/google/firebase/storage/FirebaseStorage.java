/*
 * Stand-in for the Firebase Storage SDK, which no registry serves: a small working store that
 * keeps the files on this machine, under the folder named by the system property
 * "firebase.storage.root", or else java.io.tmpdir/firebase-storage.
 */
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
    public static final String ROOT_PROPERTY = "firebase.storage.root";
    private static FirebaseStorage instance;

    private final File root;

    private FirebaseStorage(File root) {
        this.root = root;
    }

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) {
            String folder = System.getProperty(ROOT_PROPERTY);
            if (folder == null || folder.isEmpty()) {
                folder = new File(System.getProperty("java.io.tmpdir"), "firebase-storage").getPath();
            }
            instance = new FirebaseStorage(new File(folder));
        }
        return instance;
    }

    /** The reference to the root of the store. */
    public StorageReference getReference() {
        return new StorageReference(root, "");
    }
}
