package app.scroll;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView scroll listener told only the new and the previous vertical offset, as
 * app.ui2.DispatchCallback reads them: it slides a panel in once the content leaves the top
 * (new offset above an old offset of 0) and out again when it is back at the top (new offset 0).
 */
public interface ScrollChangeListener extends NestedScrollView.OnScrollChangeListener {
    void animateScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY);

    @Override
    default void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        animateScrollChange(v, scrollY, oldScrollY);
    }
}
