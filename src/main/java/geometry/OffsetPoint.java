package geometry;

import com.github.mikephil.charting.utils.MPPointF;

/** The shift of a chart marker from the selected point, in pixels. */
public class OffsetPoint extends MPPointF {
    public OffsetPoint(float x, float y) {
        super(x, y);
    }
}
