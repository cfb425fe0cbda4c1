package res;

import com.pelvabex.sylara.R;

/** Attribute sets read with obtainStyledAttributes. */
public final class StyleableIds {
    private StyleableIds() {
    }

    /** RoundedBarChart: index 0 is the bars' corner radius. */
    public static final int[] ATTRS = {R.attr.cornerRadius};
}
