/*
 * Bar chart view whose bars are drawn by a RoundedBarRenderer with a corner radius read from the
 * layout attributes. The constructor sets the view's flags, reads the radius and installs the
 * renderer through setRadius.
 */
package com.pelvabex.sylara.Auxiliares;

import N2.a_2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;

import dates.RoundedBarRenderer;
import res.StyleableIds;

public class RoundedBarChart extends a_2 {
    public RoundedBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Default bar chart flags
        C0 = false;
        D0 = true;
        E0 = false;
        F0 = false;

        final TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(
                attrs, StyleableIds.ATTRS, 0, 0);
        try {
            // Index 0 of StyleableIds.ATTRS, converted to whole pixels; when the attribute is
            // absent the radius is 0.
            int radius = styledAttributes.getDimensionPixelSize(0, 0);
            setRadius(radius);
        } finally {
            styledAttributes.recycle();
        }
    }

    /**
     * Each call builds a fresh renderer and replaces the current one, so the radius can be changed
     * after inflation.
     */
    public void setRadius(int radius) {
        RoundedBarRenderer renderer = new RoundedBarRenderer(this, getAnimator(), getViewPortHandler());
        renderer.roundRect = new RectF();
        renderer.radius = radius;
        setRenderer(renderer);
    }
}
