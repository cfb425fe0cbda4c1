package widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Chart area of a dashboard card, declared in the layouts as widgets.ChartView. The adapters only look
 * it up; the chart is drawn into it as a child.
 */
public class ChartView extends FrameLayout {

    public ChartView(Context context) {
        super(context);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
