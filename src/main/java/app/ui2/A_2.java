/*
 * App logic under a shrunk name: a scroll listener chosen by kind. 8 (ActivityMostrarReconocimiento)
 * lifts the action bar with a shadow once the content is scrolled and drops it back at the top.
 */
package app.ui2;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

public final class A_2 implements NestedScrollView.OnScrollChangeListener {
    /** Action bar elevation while scrolled, in dp. */
    private static final float ELEVATION_DP = 4f;

    public final AppCompatActivity activity;
    public final int kind;

    public A_2(AppCompatActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        ActionBar bar = activity.getSupportActionBar();
        if (bar != null) {
            bar.setElevation(scrollY > 0 ? ELEVATION_DP * view.getResources().getDisplayMetrics().density : 0f);
        }
    }
}
