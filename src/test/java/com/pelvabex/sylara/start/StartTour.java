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
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * The program's start, as a person sees it: the launcher (ActivityStart, under the manifest's application
 * ContextoAplicacion), then every screen the app opens by itself, each waited on for a few seconds. For each
 * screen it prints the visible texts and saves a screenshot to target/screens. Run by ProgramStart, not by
 * the test suite (its name does not end in Test).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartTour {

    static final File SCREENS = new File("target/screens");
    private static final int MAX_SCREENS = 10;

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(ActivityStart.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        for (int screen = 1; screen <= MAX_SCREENS; screen++) {
            show(screen, activity);
            ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null) {
                System.out.println("[start] " + activity.getClass().getSimpleName()
                        + " waits for the person; it opens no other screen by itself.");
                return;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            activity = Robolectric.buildActivity(type, next).setup().get();
        }
    }

    private static void show(int screen, Activity activity) throws Exception {
        ShadowLooper.idleMainLooper();
        String name = String.format("%02d-%s", screen, activity.getClass().getSimpleName());
        File png = ScreenCapture.screenshot(activity, SCREENS, name);
        System.out.println("[start] screen " + screen + ": " + activity.getClass().getSimpleName());
        System.out.println("[start]   texts: " + ScreenCapture.visibleTexts(activity));
        System.out.println("[start]   screenshot: " + png.getPath());
    }
}
