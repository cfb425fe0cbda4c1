package androidx.fragment.app;

/**
 * AndroidX BackStackRecord (a fragment transaction) under its minified name; hands on to a transaction
 * begun on the manager: e add(containerViewId, fragment, tag), h commit (allowing state loss or not).
 */
public final class a_2 {
    public final FragmentTransaction transaction;

    public a_2(FragmentManager manager) {
        this.transaction = manager.beginTransaction();
    }

    public final void e(int containerViewId, Fragment fragment, String tag) {
        transaction.add(containerViewId, fragment, tag);
    }

    public final int h(boolean allowStateLoss) {
        return allowStateLoss ? transaction.commitAllowingStateLoss() : transaction.commit();
    }
}
