package rxmain;

import io.reactivex.rxjava3.core.Scheduler;

/** RxAndroid AndroidSchedulers under an alias: mainThread() as {@link M3.c_2#a()}. */
public final class MainSchedulers {
    private MainSchedulers() {
    }

    public static Scheduler mainThread() {
        return M3.c_2.a();
    }
}
