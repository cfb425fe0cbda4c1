package f1;

/**
 * Facebook LoginManager's start-activity delegate for an androidx ActivityResultRegistryOwner under
 * its minified name: a is the registry owner, b the callback manager that receives the login result.
 */
public final class c_2 {
    public final Object a;
    public final Object b;

    public c_2(Object a, Object b) {
        this.a = a;
        this.b = b;
    }
}
