// Stand-in for the Cloud Firestore Android SDK, which no registry serves: collects set / update /
// delete writes and applies them together to the local store on commit().
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WriteBatch {
    enum Kind { SET, UPDATE, DELETE }

    static final class Write {
        final Kind kind;
        final DocumentReference ref;
        final Map<String, Object> data;

        // The data is checked and copied now, so later changes by the caller do not leak in.
        Write(Kind kind, DocumentReference ref, Map<?, ?> data) {
            this.kind = kind;
            this.ref = ref;
            this.data = data == null ? null : FirebaseFirestore.copyMap(data);
        }
    }

    private final FirebaseFirestore firestore;
    private final List<Write> writes = new ArrayList<>();
    private boolean committed;

    WriteBatch(FirebaseFirestore firestore) {
        this.firestore = firestore;
    }

    /**
     * Only a Map is accepted here, while the Firestore SDK also maps custom objects to fields.
     */
    public WriteBatch set(DocumentReference documentRef, Object data) {
        if (!(data instanceof Map)) {
            throw new IllegalArgumentException("This stand-in only stores Maps, not " + data);
        }
        return add(new Write(Kind.SET, documentRef, (Map<?, ?>) data));
    }

    public WriteBatch update(DocumentReference documentRef, Map<?, ?> data) {
        return add(new Write(Kind.UPDATE, documentRef, data));
    }

    public WriteBatch update(DocumentReference documentRef, String field, Object value, Object... moreFieldsAndValues) {
        return add(new Write(Kind.UPDATE, documentRef, fieldMap(field, value, moreFieldsAndValues)));
    }

    public WriteBatch delete(DocumentReference documentRef) {
        return add(new Write(Kind.DELETE, documentRef, null));
    }

    /**
     * The writes are applied on the calling thread and the returned Task is already complete,
     * whereas the Firestore SDK completes it later.
     */
    public Task<Void> commit() {
        if (committed) {
            throw new IllegalStateException("A write batch can no longer be used after commit() has been called.");
        }
        committed = true;
        try {
            firestore.commit(writes);
            return Tasks.forResult(null);
        } catch (RuntimeException e) {
            return Tasks.forException(e);
        }
    }

    private WriteBatch add(Write write) {
        if (committed) {
            throw new IllegalStateException("A write batch can no longer be used after commit() has been called.");
        }
        writes.add(write);
        return this;
    }

    static Map<String, Object> fieldMap(String field, Object value, Object[] moreFieldsAndValues) {
        if (moreFieldsAndValues.length % 2 != 0) {
            throw new IllegalArgumentException("Fields and values must come in pairs");
        }
        Map<String, Object> data = new HashMap<>();
        data.put(field, value);
        for (int i = 0; i < moreFieldsAndValues.length; i += 2) {
            data.put((String) moreFieldsAndValues[i], moreFieldsAndValues[i + 1]);
        }
        return data;
    }
}
