// Stand-in for the Cloud Firestore Android SDK, which no registry serves. One shared store keeps
// every document in memory on this machine for the life of the process: collection path ->
// document id -> fields. Reads and writes answer at once with completed Tasks from the served
// play-services-tasks.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final Map<String, TreeMap<String, Map<String, Object>>> collections = new HashMap<>();
    private final Random random = new Random();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, checkCollectionPath(collectionPath));
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    // ---- the store, used by the other classes of this package ----

    static String checkCollectionPath(String path) {
        if (path == null || path.isEmpty() || path.startsWith("/") || path.endsWith("/")
                || path.contains("//") || path.split("/").length % 2 != 1) {
            throw new IllegalArgumentException("Invalid collection path: " + path);
        }
        return path;
    }

    static String checkId(String id) {
        if (id == null || id.isEmpty() || id.contains("/")) {
            throw new IllegalArgumentException("Invalid document id: " + id);
        }
        return id;
    }

    synchronized String newId() {
        StringBuilder id = new StringBuilder(20);
        for (int i = 0; i < 20; i++) {
            id.append(ID_CHARS.charAt(random.nextInt(ID_CHARS.length())));
        }
        return id.toString();
    }

    /** A copy of the stored fields, or null when the document does not exist. */
    synchronized Map<String, Object> read(DocumentReference ref) {
        TreeMap<String, Map<String, Object>> docs = collections.get(ref.getParent().getPath());
        Map<String, Object> data = docs == null ? null : docs.get(ref.getId());
        return data == null ? null : copyMap(data);
    }

    /** Copies of every document of one collection, ordered by document id. */
    synchronized List<DocumentSnapshot> readCollection(CollectionReference collection) {
        List<DocumentSnapshot> result = new ArrayList<>();
        TreeMap<String, Map<String, Object>> docs = collections.get(collection.getPath());
        if (docs != null) {
            for (Map.Entry<String, Map<String, Object>> entry : docs.entrySet()) {
                result.add(new QueryDocumentSnapshot(collection.document(entry.getKey()), copyMap(entry.getValue())));
            }
        }
        return result;
    }

    /** Applies the writes all together, or none of them when one update finds no document. */
    synchronized void commit(List<WriteBatch.Write> writes) {
        Map<String, Map<String, Object>> pending = new LinkedHashMap<>();
        for (WriteBatch.Write write : writes) {
            String path = write.ref.getPath();
            Map<String, Object> current = pending.containsKey(path) ? pending.get(path) : read(write.ref);
            switch (write.kind) {
                case SET:
                    current = copyMap(write.data);
                    break;
                case UPDATE:
                    if (current == null) {
                        throw new IllegalStateException("NOT_FOUND: No document to update: " + path);
                    }
                    current.putAll(copyMap(write.data));
                    break;
                default:
                    current = null;
                    break;
            }
            pending.put(path, current);
        }
        for (WriteBatch.Write write : writes) {
            String path = write.ref.getPath();
            if (!pending.containsKey(path)) {
                continue;
            }
            Map<String, Object> data = pending.remove(path);
            String collectionPath = write.ref.getParent().getPath();
            if (data == null) {
                TreeMap<String, Map<String, Object>> docs = collections.get(collectionPath);
                if (docs != null) {
                    docs.remove(write.ref.getId());
                }
            } else {
                collections.computeIfAbsent(collectionPath, key -> new TreeMap<>()).put(write.ref.getId(), data);
            }
        }
    }

    // ---- values: the types Firestore keeps, with ints widened to Long and Dates to Timestamps ----

    static Map<String, Object> copyMap(Map<?, ?> map) {
        Map<String, Object> copy = new HashMap<>();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (!(entry.getKey() instanceof String)) {
                throw new IllegalArgumentException("Field names must be strings: " + entry.getKey());
            }
            copy.put((String) entry.getKey(), toStored(entry.getValue()));
        }
        return copy;
    }

    static Object toStored(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean || value instanceof Long
                || value instanceof Double || value instanceof Timestamp || value instanceof DocumentReference) {
            return value;
        }
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Date) {
            return new Timestamp((Date) value);
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof Map) {
            return copyMap((Map<?, ?>) value);
        }
        if (value instanceof List) {
            List<Object> copy = new ArrayList<>();
            for (Object item : (List<?>) value) {
                copy.add(toStored(item));
            }
            return copy;
        }
        return beanToMap(value);
    }

    /**
     * A plain object (such as a DTEtiqueta in a movement's tag list) is stored as a map of its
     * public getters, each named after the getter or the @PropertyName on it or on its field.
     */
    private static Map<String, Object> beanToMap(Object bean) {
        // Only public non-static getters become fields here. The Firestore SDK's mapper also
        // stores public fields and leaves out members marked @Exclude, and neither happens in this
        // stub.
        Class<?> type = bean.getClass();
        if (type.getName().startsWith("java.") || type.getName().startsWith("android.") || type.isArray()) {
            throw new IllegalArgumentException("Unsupported value type for Firestore: " + type.getName());
        }
        Map<String, Object> map = new HashMap<>();
        for (Method getter : type.getMethods()) {
            String name = getter.getName();
            int prefix = name.startsWith("get") ? 3 : name.startsWith("is") ? 2 : 0;
            if (prefix == 0 || name.length() == prefix || getter.getParameterCount() != 0
                    || Modifier.isStatic(getter.getModifiers()) || getter.getDeclaringClass() == Object.class) {
                continue;
            }
            String property = Character.toLowerCase(name.charAt(prefix)) + name.substring(prefix + 1);
            PropertyName renamed = getter.getAnnotation(PropertyName.class);
            for (Field field : type.getDeclaredFields()) {
                if (renamed == null && field.getName().equalsIgnoreCase(property)) {
                    renamed = field.getAnnotation(PropertyName.class);
                }
            }
            try {
                map.put(renamed != null ? renamed.value() : property, toStored(getter.invoke(bean)));
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Could not read " + name + " of " + type.getName(), e);
            }
        }
        if (map.isEmpty()) {
            throw new IllegalArgumentException("No properties to store on " + type.getName());
        }
        return map;
    }
}
