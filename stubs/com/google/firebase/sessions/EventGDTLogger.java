/*
 * Stand-in for a Firebase library internal that no registry serves. Only dead branches of
 * app.dispatch.CallbackDispatcher / app.work.SwitchRunnable name it (no caller builds them with
 * those kinds), so it logs nothing and hands the event back.
 */
package com.google.firebase.sessions;

public class EventGDTLogger {
    public static Object a(EventGDTLogger logger, SessionEvent event) {
        return event;
    }
}
