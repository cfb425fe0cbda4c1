// Stand-in for ML Kit's Text result, which no registry serves. The app reads only the blocks
// (getTextBlocks) and, per block, its text (lines joined by '\n') and its bounding box in image pixels.
package com.google.mlkit.vision.text;

import android.graphics.Rect;

import java.util.Collections;
import java.util.List;

public final class Text {

    private final List<TextBlock> textBlocks;

    public Text(List<TextBlock> textBlocks) {
        this.textBlocks = Collections.unmodifiableList(textBlocks);
    }

    public List<TextBlock> getTextBlocks() {
        return textBlocks;
    }

    /** One region of text: its lines joined by '\n', and the box around them. */
    public static final class TextBlock {

        private final String text;
        private final Rect boundingBox;

        public TextBlock(String text, Rect boundingBox) {
            this.text = text;
            this.boundingBox = boundingBox;
        }

        public String getText() {
            return text;
        }

        /** May be null in the real API; this stand-in always sets it. */
        public Rect getBoundingBox() {
            return boundingBox;
        }
    }
}
