package f4;

/**
 * Kotlin's collection builder (MapBuilder) under its minified name: b = size, c = read-only flag,
 * f() = checkIsMutable, d = the shared empty instance.
 */
public final class c_2 {
    public static final c_2 d = new c_2();

    static {
        d.c = true;
    }

    public int b;
    public boolean c;

    public void f() {
        if (c) {
            throw new UnsupportedOperationException();
        }
    }
}
