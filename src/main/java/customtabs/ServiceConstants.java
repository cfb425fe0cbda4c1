package customtabs;

/** Values CustomTabsClient reads around its service transactions. */
public final class ServiceConstants {
    /** Read when the service did not handle a transaction; nothing sets it, so it stays 0. */
    public static int fallback;

    private ServiceConstants() {
    }
}
