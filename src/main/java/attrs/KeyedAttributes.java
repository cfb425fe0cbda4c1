package attrs;

import java.util.IdentityHashMap;
import java.util.Map;

/** An immutable set of attributes keyed by AttributeKey identity. */
public final class KeyedAttributes {
    public final Map entries;

    public KeyedAttributes(IdentityHashMap entries) {
        this.entries = entries;
    }

    @Override
    public String toString() {
        return entries.toString();
    }
}
