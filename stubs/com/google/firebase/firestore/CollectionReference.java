// Stand-in for the Cloud Firestore Android SDK, which no registry serves: the path of one
// collection in the local store; as a Query it returns all of its documents.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class CollectionReference extends Query {
    private final String path;

    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, null);
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /** A reference with a new random id; nothing is stored until it is written. */
    public DocumentReference document() {
        return document(firestore.newId());
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, this, documentPath);
    }

    /** Stores the data under a new random id and answers with the new document's reference. */
    public Task<DocumentReference> add(Object data) {
        DocumentReference ref = document();
        Task<Void> written = ref.set(data);
        return written.isSuccessful() ? Tasks.forResult(ref) : Tasks.forException(written.getException());
    }

    @Override
    CollectionReference collection() {
        return this;
    }
}
