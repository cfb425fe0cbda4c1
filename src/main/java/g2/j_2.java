package g2;

/** Facebook AppEvents' anonymous device GUID holder under its minified name: e = GUID, c() = lock. */
public final class j_2 {
    public static volatile String e;
    private static final Object LOCK = new Object();

    private j_2() {
    }

    public static String a() {
        return e;
    }

    public static Object c() {
        return LOCK;
    }
}
