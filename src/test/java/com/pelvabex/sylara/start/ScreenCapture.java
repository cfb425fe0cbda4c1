/*
 * Collects what a screen shows and draws it to an image. visibleTexts walks the view tree
 * depth-first from a root. It skips any view that is not VISIBLE, together with its whole subtree,
 * and records each TextView's trimmed text, or its hint in brackets when the text is blank.
 * screenshot lays out a never-laid-out activity window at display size, then draws the root over
 * white into an ARGB bitmap saved as PNG.
 */
package com.pelvabex.sylara.start;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** What a person sees on a screen: its visible texts, and a PNG of its window. */
public final class ScreenCapture {

    private ScreenCapture() {
    }

    static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // The return comes before the child loop, so INVISIBLE or GONE hides the whole subtree,
        // not just this view.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text wins over hint, and whitespace-only text counts as blank: an EditText holding "
            // " with hint "Amount" yields "[Amount]".
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            } else if (hint != null && hint.toString().trim().length() > 0) {
                texts.add("[" + hint.toString().trim() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG file and returns it. */
    static File screenshot(Activity activity, File folder, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Before the first layout the width is 0, so display metrics are used; under StartTour's
        // w360dp-h640dp-xhdpi qualifiers that gives 720 by 1280 pixels.
        int width = root.getWidth() > 0 ? root.getWidth() : activity.getResources().getDisplayMetrics().widthPixels;
        int height = root.getHeight() > 0 ? root.getHeight() : activity.getResources().getDisplayMetrics().heightPixels;
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
        }
        return screenshot(root, folder, name);
    }

    /** Draws a laid-out window root (an activity's or a dialog's) into a PNG file and returns it. */
    public static File screenshot(View root, File folder, String name) throws IOException {
        // createBitmap needs positive sizes, so this overload requires a root that is already laid
        // out; it measures nothing itself.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Filling with white first makes transparent window areas come out white in the PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        // The result is ignored; if the folder cannot be made, the FileOutputStream below throws
        // IOException.
        folder.mkdirs();
        // A repeated name overwrites the earlier file.
        File file = new File(folder, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
