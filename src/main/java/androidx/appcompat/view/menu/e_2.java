/*
 * App logic under a shrunk library name: string concatenation helpers, a two-entry map and the
 * last item of a list.
 */
package androidx.appcompat.view.menu;

import java.util.HashMap;
import java.util.List;

public final class e_2 {
    private e_2() {
    }

    /** first + second. */
    public static String A(String first, String second) {
        return first + second;
    }

    /** The item fromEnd places from the end of the list: g(1, list) is the last item. */
    public static Object g(int fromEnd, List list) {
        return list.get(list.size() - fromEnd);
    }

    /** prefix + number, e.g. a per-widget preference key ("WidgetCuentas_" + widget id). */
    public static String i(int number, String prefix) {
        return prefix + number;
    }

    /** first + second. */
    public static String m(String first, String second) {
        return first + second;
    }

    /** first + second + third. */
    public static String n(String first, String second, String third) {
        return first + second + third;
    }

    /** The builder's text followed by the two parts. */
    public static String p(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    /** The builder's text followed by the four parts. */
    public static String q(StringBuilder builder, String first, String second, String third, String fourth) {
        return builder.append(first).append(second).append(third).append(fourth).toString();
    }

    /** A builder holding prefix + number + suffix, to be appended to. */
    public static StringBuilder s(int number, String prefix, String suffix) {
        return new StringBuilder(prefix).append(number).append(suffix);
    }

    /** A map holding the two keys with their values (a Firestore document). */
    public static HashMap u(String key1, Object value1, String key2, Object value2) {
        HashMap map = new HashMap();
        map.put(key1, value1);
        map.put(key2, value2);
        return map;
    }
}
