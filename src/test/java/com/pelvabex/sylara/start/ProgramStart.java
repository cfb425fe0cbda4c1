package com.pelvabex.sylara.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** The README's start command: runs StartTour under Robolectric and exits (Robolectric leaves threads behind). */
public final class ProgramStart {

    private ProgramStart() {
    }

    public static void main(String[] args) {
        // as surefire's argLine does: the preinstrumented android-all lacks Arm's native libraries
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(StartTour.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("[start] failed: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
