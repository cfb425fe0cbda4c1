/*
 * Stand-in for a Firebase library internal that no registry serves. Only dead branches of
 * app.dispatch.CallbackDispatcher / app.work.SwitchRunnable name it (no caller builds them with
 * those kinds), so it hands the token back as a completed Task.
 */
package com.google.firebase.appcheck.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.appcheck.AppCheckToken;

public class DefaultFirebaseAppCheck {
    public static Task<AppCheckToken> c(DefaultFirebaseAppCheck appCheck, AppCheckToken token) {
        return Tasks.forResult(token);
    }
}
