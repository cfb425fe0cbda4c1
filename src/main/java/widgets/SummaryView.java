package widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Chart area of a dashboard card, declared in the layouts as widgets.SummaryView. The adapters only look
 * it up; the chart is drawn into it as a child.
 */
public class SummaryView extends FrameLayout {

    public SummaryView(Context context) {
        super(context);
    }

    public SummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
