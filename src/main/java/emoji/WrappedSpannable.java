package emoji;

import android.text.Spannable;

/** A Spannable that glyph spans are set on; it hands them on to the text it wraps. */
public class WrappedSpannable {
    public final Spannable spannable;

    public WrappedSpannable(Spannable spannable) {
        this.spannable = spannable;
    }

    public void setSpan(Object span, int start, int end, int flags) {
        spannable.setSpan(span, start, end, flags);
    }

    @Override
    public String toString() {
        return spannable.toString();
    }
}
