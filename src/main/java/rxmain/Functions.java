package rxmain;

import io.reactivex.rxjava3.core.Scheduler;

import rxworkers.ObserverHolder;

/** RxAndroid's main-thread scheduler under an alias: mainThread is AndroidSchedulers.mainThread(). */
public final class Functions {
    public static final Scheduler mainThread = new ObserverHolder(M3.c_2.a());

    private Functions() {
    }
}
