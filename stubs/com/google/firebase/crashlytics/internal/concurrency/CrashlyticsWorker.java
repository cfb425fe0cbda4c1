/*
 * Stand-in for a Firebase library internal that no registry serves. Only dead branches of
 * app.dispatch.CallbackDispatcher / app.work.SwitchRunnable name it (no caller builds them with
 * those kinds), so it runs what it is given and returns null.
 */
package com.google.firebase.crashlytics.internal.concurrency;

import com.google.android.gms.tasks.Task;

public class CrashlyticsWorker {
    public static Object d(Runnable runnable, Task<?> previous) {
        runnable.run();
        return null;
    }

    public static Object e(Object work, Task<?> previous) {
        return null;
    }
}
