package com.pelvabex.sylara.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** The README's start command: runs StartTour under Robolectric and exits (Robolectric leaves threads behind). */
public final class ProgramStart {

    private ProgramStart() {
    }

    public static void main(String[] args) throws java.io.IOException {
        // as surefire's argLine does: the preinstrumented android-all lacks Arm's native libraries
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // the exchange-rate stand-in, which the transfer form's rate lookup reaches through this setting
        System.setProperty(app.finance.TransferViewModel.RATES_URL_PROPERTY, rates.RateServer.start(rates.RateServer.RATES).url());
        Result result = JUnitCore.runClasses(StartTour.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("[start] failed: " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
