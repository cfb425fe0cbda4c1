package U0;

import androidx.viewpager2.widget.ViewPager2;

import app.recognition.GoalDao;

/**
 * ViewPager2 page-change callback chosen by kind. Kind 1: a page was selected, so the pager's
 * page accessibility actions are rebuilt for the new position.
 */
public final class e_2 extends ViewPager2.OnPageChangeCallback {
    public final Object host;
    public final int kind;

    public e_2(Object host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onPageSelected(int position) {
        if (kind == 1) {
            ((GoalDao) host).setAccessibilityActions();
        }
    }
}
