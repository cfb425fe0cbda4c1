/*
 * Walks the app from its launcher through the screens it opens, for at most MAX_SCREENS rounds.
 * Each round shows the current activity, idles the main looper and checks the application's queue
 * of started activities; if nothing started, Person.act gets a turn. A started intent pushes the
 * current activity onto callers and builds the new one. A finishing activity hands its result to
 * the nearest unfinished caller, which becomes current again. The walk ends when a screen stays
 * put, or without a message after twelve rounds.
 */
package com.pelvabex.sylara.start;

import android.app.Activity;
import android.content.Intent;

import com.pelvabex.sylara.Actividades.ActivityStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.concurrent.TimeUnit;

/**
 * The program's start, as a person sees it: the launcher (ActivityStart, under the manifest's application
 * ContextoAplicacion), then every screen the app opens by itself, each waited on for a few seconds. For each
 * screen it prints the visible texts and saves a screenshot to target/screens. Run by ProgramStart, not by
 * the test suite (its name does not end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTour {

    static final File SCREENS = new File("target/screens");
    /**
     * Bounds the walk so screens that keep reopening each other cannot loop forever; returning to
     * a caller also uses a round.
     */
    private static final int MAX_SCREENS = 12;

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(ActivityStart.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        Deque<Activity> callers = new ArrayDeque<>();
        for (int screen = 1; screen <= MAX_SCREENS; screen++) {
            show(screen, activity);
            // Six seconds of simulated time lets delayed posts, such as a splash timer, run before
            // the queue is checked.
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
            Intent next = nextStarted();
            // Only when nothing started and the screen is not finishing; if Person.act returns
            // true, one more idle second is allowed.
            if (next == null && !activity.isFinishing() && Person.act(activity)) {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                next = nextStarted();
            }
            if (next != null) {
                callers.push(activity);
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                activity = Robolectric.buildActivity(type, next).setup().get();
                continue;
            }
            // Drops callers that have finished themselves. For example, in A→B→C where B finished
            // while starting C, C's result goes to A.
            while (activity.isFinishing() && !callers.isEmpty() && callers.peek().isFinishing()) {
                callers.pop();
            }
            if (activity.isFinishing() && !callers.isEmpty()) {
                ShadowActivity done = Shadows.shadowOf(activity);
                // Delivers the finished activity's result code and data as onActivityResult would,
                // with its own intent standing for the request.
                Shadows.shadowOf(callers.peek()).receiveResult(activity.getIntent(), done.getResultCode(), done.getResultIntent());
                activity = callers.pop();
                continue;
            }
            System.out.println("[start] " + activity.getClass().getSimpleName()
                    + " waits for the person; it opens no other screen by itself.");
            return;
        }
    }

    private static Intent nextStarted() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void show(int screen, Activity activity) throws Exception {
        // Runs pending main-looper tasks so the captured screen is in its settled state.
        ShadowLooper.idleMainLooper();
        // Screen 3 of ActivityStart becomes "03-ActivityStart", which keeps the files sorted in
        // visit order.
        String name = String.format("%02d-%s", screen, activity.getClass().getSimpleName());
        File png = ScreenCapture.screenshot(activity, SCREENS, name);
        System.out.println("[start] screen " + screen + ": " + activity.getClass().getSimpleName());
        System.out.println("[start]   texts: " + ScreenCapture.visibleTexts(activity));
        System.out.println("[start]   screenshot: " + png.getPath());
    }
}
