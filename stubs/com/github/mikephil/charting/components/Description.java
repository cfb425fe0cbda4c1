// Stand-in for MPAndroidChart, which no registry serves: the small text a chart draws in its
// bottom-right corner.
package com.github.mikephil.charting.components;

import android.graphics.Paint;

public class Description extends ComponentBase {
    private String text = "Description Label";
    private Paint.Align textAlign = Paint.Align.RIGHT;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * The app calls this one-letter method of the shrunk library with no arguments and ignores the
     * result; what it did there is not visible from the callers. Here it only returns the text.
     */
    public String a() {
        return text;
    }

    public void setTextAlign(Paint.Align align) {
        textAlign = align;
    }

    public Paint.Align getTextAlign() {
        return textAlign;
    }
}
