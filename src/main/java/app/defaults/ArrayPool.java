package app.defaults;

/**
 * One class for several small jobs; kind says which one an instance does.
 */
public class ArrayPool {
    public final int kind;

    public ArrayPool(int kind) {
        this.kind = kind;
    }

    /** The signing signatures of an installed package (before API 28). */
    @SuppressWarnings("deprecation")
    public android.content.pm.Signature[] getSignatures(android.content.pm.PackageManager packageManager, String providerPackage)
            throws android.content.pm.PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(providerPackage, android.content.pm.PackageManager.GET_SIGNATURES).signatures;
    }
}
