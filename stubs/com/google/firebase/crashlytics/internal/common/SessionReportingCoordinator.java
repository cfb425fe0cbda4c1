/*
 * Stand-in for a Firebase library internal that no registry serves. Only dead branches of
 * app.dispatch.CallbackDispatcher / app.work.SwitchRunnable name it (no caller builds them with
 * those kinds), so it reports nothing and returns null.
 */
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;

public class SessionReportingCoordinator {
    public static Object b(SessionReportingCoordinator coordinator, Task<?> task) {
        return null;
    }
}
