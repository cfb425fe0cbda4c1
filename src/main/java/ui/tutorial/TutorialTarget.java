/*
 * Holds the target view, texts and display options for one tutorial highlight. The constructor
 * rejects a null title or view, and the public option fields are set afterwards.
 */
package ui.tutorial;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import compat.ColorHelper;

public final class TutorialTarget {

    /**
     * -1 marks a color as unset; resolveColor maps it to null.
     */
    public int outerCircleColor = -1;
    public int targetCircleColor = -1;
    public int titleTextColor = -1;
    public int descriptionTextColor = -1;
    public int titleTextSize = 20;
    public int descriptionTextSize = 18;
    public boolean cancelable = true;
    public boolean tintTarget = true;
    public boolean drawShadow;
    public BitmapDrawable icon;

    public final CharSequence title;
    public final CharSequence description;
    public final View targetView;
    public Rect bounds;

    public TutorialTarget(View targetView, String title, String description) {
        if (title == null) throw new IllegalArgumentException("Cannot pass null title");
        this.title = title;
        // The description may be null; only the title and the view are checked.
        this.description = description;

        if (targetView == null) throw new IllegalArgumentException("Given null view to target");
        this.targetView = targetView;
    }

    // -1 means no color resource was set
    public static Integer resolveColor(Context context, int color) {
        // Returns null for the -1 sentinel instead of resolving it as a resource id; any other
        // value is resolved through ColorHelper.
        return color == -1 ? null : ColorHelper.getColor(context, color);
    }

}
