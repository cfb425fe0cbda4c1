package C5;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.viewpager2.widget.ViewPager2;

import app.recognition.GoalDao;

/**
 * A holder chosen by kind. Kind 18 is ViewPager2's "next page" accessibility command: a is the
 * GoalDao that keeps the pager. b is a slot other kinds keep a launcher in.
 */
public final class y_2 implements AccessibilityViewCommand {
    public final Object a;
    public final int kind;
    public Object b;

    public y_2(Object a, int kind) {
        this.a = a;
        this.kind = kind;
    }

    /** Kind 18: moves to the next page, smoothly, only while user input is enabled. */
    @Override
    public boolean perform(View view, CommandArguments arguments) {
        if (kind == 18) {
            ViewPager2 pager = (ViewPager2) ((GoalDao) a).deleteAdapter;
            if (pager.isUserInputEnabled()) {
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            }
            return true;
        }
        return false;
    }
}
