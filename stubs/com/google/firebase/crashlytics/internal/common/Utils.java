/*
 * Stand-in for a Firebase library internal that no registry serves. Only dead branches of
 * app.dispatch.CallbackDispatcher / app.work.SwitchRunnable name it (no caller builds them with
 * those kinds), so it only releases the latch and returns null.
 */
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

public class Utils {
    public static Object a(CountDownLatch latch, Task<?> task) {
        latch.countDown();
        return null;
    }
}
