// Stand-in for the Cloud Firestore Android SDK, which no registry serves: filters, ordering and
// limit over one collection of the local store, evaluated when get() is called.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    private enum Op { EQUAL, GREATER_OR_EQUAL, LESS_OR_EQUAL }

    private static final class Filter {
        final String field;
        final Op op;
        final Object value;

        Filter(String field, Op op, Object value) {
            this.field = field;
            this.op = op;
            this.value = value;
        }
    }

    private static final class Order {
        final String field;
        final Direction direction;

        Order(String field, Direction direction) {
            this.field = field;
            this.direction = direction;
        }
    }

    final FirebaseFirestore firestore;
    private final CollectionReference collection;
    private final List<Filter> filters;
    private final List<Order> orders;

    Query(FirebaseFirestore firestore, CollectionReference collection) {
        this(firestore, collection, Collections.emptyList(), Collections.emptyList());
    }

    private Query(FirebaseFirestore firestore, CollectionReference collection, List<Filter> filters, List<Order> orders) {
        this.firestore = firestore;
        this.collection = collection;
        this.filters = filters;
        this.orders = orders;
    }

    CollectionReference collection() {
        return collection;
    }

    /** startAfter: only documents ordered after this one are returned. */
    private DocumentSnapshot cursor;
    /** limit: at most this many documents (negative: no limit). */
    private long limit = -1;

    public Query startAfter(DocumentSnapshot snapshot) {
        Query more = carry(new Query(firestore, collection(), filters, orders));
        more.cursor = snapshot;
        return more;
    }

    /**
     * limit(0) returns no documents and a negative value removes the limit, whereas the Firestore
     * SDK rejects any limit that is not positive with an IllegalArgumentException.
     */
    public Query limit(long limit) {
        Query more = carry(new Query(firestore, collection(), filters, orders));
        more.limit = limit;
        return more;
    }

    /** A derived query keeps this one's cursor and limit. */
    private Query carry(Query more) {
        more.cursor = cursor;
        more.limit = limit;
        return more;
    }

    /** The query's order: the ordered-by fields, then (as Firestore does) the document id. */
    private int compareDocs(DocumentSnapshot a, DocumentSnapshot b) {
        for (Order order : orders) {
            int result = compareValues(a.get(order.field), b.get(order.field));
            if (result != 0) {
                return order.direction == Direction.ASCENDING ? result : -result;
            }
        }
        return a.getId().compareTo(b.getId());
    }

    public Query whereEqualTo(String field, Object value) {
        return withFilter(new Filter(field, Op.EQUAL, FirebaseFirestore.toStored(value)));
    }

    public Query whereGreaterThanOrEqualTo(String field, Object value) {
        return withFilter(new Filter(field, Op.GREATER_OR_EQUAL, FirebaseFirestore.toStored(value)));
    }

    public Query whereLessThanOrEqualTo(String field, Object value) {
        return withFilter(new Filter(field, Op.LESS_OR_EQUAL, FirebaseFirestore.toStored(value)));
    }

    public Query orderBy(String field, Direction direction) {
        List<Order> more = new ArrayList<>(orders);
        more.add(new Order(field, direction));
        return carry(new Query(firestore, collection(), filters, more));
    }

    /**
     * The result is worked out on the calling thread and the returned Task is already complete,
     * unlike the Firestore SDK, whose get() completes its Task later.
     */
    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> matches = new ArrayList<>();
        for (DocumentSnapshot doc : firestore.readCollection(collection())) {
            if (matches(doc)) {
                matches.add((QueryDocumentSnapshot) doc);
            }
        }
        // The list comes ordered by id, and the sort is stable, so ties stay in id order.
        matches.sort((a, b) -> {
            for (Order order : orders) {
                int result = compareValues(a.get(order.field), b.get(order.field));
                if (result != 0) {
                    return order.direction == Direction.ASCENDING ? result : -result;
                }
            }
            return 0;
        });
        if (cursor != null) {
            int first = 0;
            while (first < matches.size() && compareDocs(matches.get(first), cursor) <= 0) {
                first++;
            }
            matches = new ArrayList<>(matches.subList(first, matches.size()));
        }
        if (limit >= 0 && matches.size() > limit) {
            matches = new ArrayList<>(matches.subList(0, (int) limit));
        }
        return Tasks.forResult(new QuerySnapshot(matches));
    }

    private Query withFilter(Filter filter) {
        List<Filter> more = new ArrayList<>(filters);
        more.add(filter);
        return carry(new Query(firestore, collection(), more, orders));
    }

    private boolean matches(DocumentSnapshot doc) {
        // As in Firestore, a document without an ordered-by field is left out.
        for (Order order : orders) {
            if (!doc.contains(order.field)) {
                return false;
            }
        }
        for (Filter filter : filters) {
            if (!doc.contains(filter.field)) {
                return false;
            }
            Object value = doc.get(filter.field);
            // Range filters only match values of the same kind (numbers with numbers, ...).
            if (typeRank(value) != typeRank(filter.value)) {
                return false;
            }
            // A list or map that is not equal counts as greater here, so a ≥ filter matches every
            // unequal list and ≤ matches only an equal one, whereas Firestore compares arrays
            // element by element.
            int result = typeRank(value) >= 6 ? (Objects.equals(value, filter.value) ? 0 : 1)
                    : compareValues(value, filter.value);
            boolean ok = filter.op == Op.EQUAL ? result == 0
                    : filter.op == Op.GREATER_OR_EQUAL ? result >= 0 : result <= 0;
            if (!ok) {
                return false;
            }
        }
        return true;
    }

    private static int typeRank(Object value) {
        if (value == null) return 0;
        if (value instanceof Boolean) return 1;
        if (value instanceof Number) return 2;
        if (value instanceof Timestamp) return 3;
        if (value instanceof String) return 4;
        if (value instanceof DocumentReference) return 5;
        if (value instanceof List) return 6;
        // Every value not listed, such as a map, Blob or GeoPoint, shares this rank here, while
        // Firestore gives bytes, geopoints and maps their own places in its value order.
        return 7;
    }

    /** Firestore's value order: by kind first, then within a kind. Lists and maps only compare by kind. */
    private static int compareValues(Object a, Object b) {
        int byType = Integer.compare(typeRank(a), typeRank(b));
        if (byType != 0) {
            return byType;
        }
        if (a instanceof Boolean) {
            return Boolean.compare((Boolean) a, (Boolean) b);
        }
        if (a instanceof Number) {
            if (a instanceof Long && b instanceof Long) {
                return Long.compare((Long) a, (Long) b);
            }
            // Double.compare puts NaN after every other number, whereas Firestore sorts NaN before
            // all other numbers.
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Timestamp) {
            return ((Timestamp) a).compareTo((Timestamp) b);
        }
        if (a instanceof String) {
            return ((String) a).compareTo((String) b);
        }
        if (a instanceof DocumentReference) {
            return ((DocumentReference) a).getPath().compareTo(((DocumentReference) b).getPath());
        }
        // Lists and maps tie with every value of their kind here, so ordering by such a field
        // leaves them in id order, whereas Firestore orders arrays element by element and maps by
        // their entries.
        return 0;
    }
}
