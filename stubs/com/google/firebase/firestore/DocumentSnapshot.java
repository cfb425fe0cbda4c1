// Stand-in for the Cloud Firestore Android SDK, which no registry serves: a copy of one document's
// fields as read from the local store (no data when the document does not exist).
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.util.Date;
import java.util.Map;

public class DocumentSnapshot {
    private final DocumentReference ref;
    private final Map<String, Object> data;

    DocumentSnapshot(DocumentReference ref, Map<String, Object> data) {
        this.ref = ref;
        this.data = data;
    }

    public String getId() {
        return ref.getId();
    }

    public boolean exists() {
        return data != null;
    }

    /** The fields (a fresh copy each call), or null when the document does not exist. */
    public Map<String, Object> getData() {
        return data == null ? null : FirebaseFirestore.copyMap(data);
    }

    public boolean contains(String field) {
        return data != null && data.containsKey(field);
    }

    public Object get(String field) {
        Object value = data == null ? null : data.get(field);
        return value instanceof Map ? FirebaseFirestore.copyMap((Map<?, ?>) value) : value;
    }

    public String getString(String field) {
        return (String) get(field);
    }

    public Long getLong(String field) {
        Number value = (Number) get(field);
        return value == null ? null : value.longValue();
    }

    public Boolean getBoolean(String field) {
        return (Boolean) get(field);
    }

    public Date getDate(String field) {
        Timestamp value = (Timestamp) get(field);
        return value == null ? null : value.toDate();
    }
}
