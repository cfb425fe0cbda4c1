/*
 * Stand-in for a Firebase library internal that no registry serves. Only dead branches of
 * app.dispatch.CallbackDispatcher / app.work.SwitchRunnable name it (no caller builds them with
 * those kinds), so it is empty.
 */
package com.google.firebase.appcheck;

public abstract class AppCheckToken {
}
