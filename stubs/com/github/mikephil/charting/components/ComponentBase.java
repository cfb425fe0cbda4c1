// Stand-in for MPAndroidChart, which no registry serves: settings shared by axes, legend and
// description. The app's code writes two of them as the one-letter fields of the shrunk library:
// `a` (enabled) and `e` (text colour); the accessors read and write the same fields.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.utils.Utils;

public abstract class ComponentBase {
    /** Enabled (drawn) flag. */
    public boolean a = true;
    /** Text colour. */
    public int e = Color.BLACK;

    protected float mXOffset = Utils.convertDpToPixel(5f);
    protected float mYOffset = Utils.convertDpToPixel(5f);
    protected Typeface mTypeface;
    protected float mTextSize = Utils.convertDpToPixel(10f);

    public boolean isEnabled() {
        return a;
    }

    public void setEnabled(boolean enabled) {
        a = enabled;
    }

    public int getTextColor() {
        return e;
    }

    public void setTextColor(int color) {
        e = color;
    }

    /** Size in dp (clamped to 6..24). */
    public void setTextSize(float sizeDp) {
        mTextSize = Utils.convertDpToPixel(Math.max(6f, Math.min(sizeDp, 24f)));
    }

    /** Size in pixels. */
    public float getTextSize() {
        return mTextSize;
    }

    public void setTypeface(Typeface typeface) {
        mTypeface = typeface;
    }

    public Typeface getTypeface() {
        return mTypeface;
    }

    public void setXOffset(float offsetDp) {
        mXOffset = Utils.convertDpToPixel(offsetDp);
    }

    public float getXOffset() {
        return mXOffset;
    }

    public void setYOffset(float offsetDp) {
        mYOffset = Utils.convertDpToPixel(offsetDp);
    }

    public float getYOffset() {
        return mYOffset;
    }
}
