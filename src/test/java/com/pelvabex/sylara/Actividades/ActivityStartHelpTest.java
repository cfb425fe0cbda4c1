/*
 * Builds the intro slides activity directly and presses its skip button, expecting the activity to
 * finish with RESULT_OK. The button is found by its text, SKIP, through a depth-first walk of the
 * window's view tree.
 */
package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The intro slides, under the manifest's application: declared in the build's manifest, built from its resources. */
@RunWith(RobolectricTestRunner.class)
public class ActivityStartHelpTest {

    @Test
    public void skippingTheSlidesReturnsOk() {
        ActivityStartHelp activity = Robolectric.buildActivity(ActivityStartHelp.class).setup().get();
        // At least one slide is current once setup has run.
        assertNotNull(activity.getCurrentSlide());

        Button skip = findButton(activity.getWindow().getDecorView(), "SKIP");
        assertNotNull(skip);
        skip.performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
    }

    private static Button findButton(View view, String text) {
        // contentEquals because getText returns a CharSequence, which need not be a String.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        // Depth-first in child order: the first match found wins, and null comes back when no
        // button in the subtree has the text.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button found = findButton(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
