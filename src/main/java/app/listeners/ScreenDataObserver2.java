/*
 * Receives values in a(...) and updates the screen chosen by mode. The default mode refreshes a
 * group list fragment and mode 2 loads chat messages for a group id. Mode 1 shows an account on
 * the budget screen, and mode 0 binds an account on the add-budget screen. Null values are ignored
 * in modes 0, 1 and 2.
 */
package app.listeners;

import androidx.lifecycle.E_2;

import com.pelvabex.sylara.Actividades.ActivityAgregarPresupuesto;
import com.pelvabex.sylara.Actividades.ActivityPresupuesto;

import java.util.List;

import app.adapter.DatedItemAdapter;
import app.budget.ui.ChatFragment;
import app.budget.ui.GroupListFragment;
import finance.AppSettings;

public final class ScreenDataObserver2 implements E_2 {
    public final int mode;
    public final Object target;

    public ScreenDataObserver2(Object target, int mode) {
        this.mode = mode;
        this.target = target;

    }

    @Override
    public final void a(Object o) {
        switch (this.mode) {
            default:
                List sections = (List) o;
                GroupListFragment fragment = (GroupListFragment) this.target;
                // The adapter's list reference is replaced with the delivered one, not copied, and
                // notifyDataSetChanged then redraws all rows.
                DatedItemAdapter groupAdapter = fragment.groupAdapter;
                groupAdapter.items = sections;
                groupAdapter.notifyDataSetChanged();
                // A non-empty list hides the empty-state views (8 is View.GONE). An empty list
                // shows them again (0 is View.VISIBLE).
                if (sections.size() > 0) {
                    fragment.emptyHint.setVisibility(8);
                    fragment.emptyTitle.setVisibility(8);
                    fragment.emptyImage.setVisibility(8);
                } else {
                    fragment.emptyHint.setVisibility(0);
                    fragment.emptyTitle.setVisibility(0);
                    fragment.emptyImage.setVisibility(0);
                }
                return;
            case 2:
                Integer groupId = (Integer) o;
                // -1 counts as no group, like null, and loads nothing.
                if (groupId != null && groupId != -1) {
                    ((ChatFragment) this.target).loadMessages(groupId.intValue());
                    return;
                }
                return;

            case 1:
                AppSettings settings = (AppSettings) o;
                if (settings != null) {
                    ActivityPresupuesto activity = (ActivityPresupuesto) this.target;
                    activity.txvMonto.setText(settings.title);
                    // accountId is set before the notify call, so the view pager refreshes only
                    // after the new id is in place.
                    activity.pagerAdapter.accountId = settings.id;
                    activity.viewPager.getAdapter().notifyDataSetChanged();
                    return;
                }
                return;
            case 0:
                AppSettings settings2 = (AppSettings) o;
                if (settings2 != null) {
                    ActivityAgregarPresupuesto addActivity = (ActivityAgregarPresupuesto) target;
                    // All five values come from one AppSettings: id, symbol, color, title and the
                    // result of displayText().
                    addActivity.bindAccount(settings2.id, settings2.symbol, settings2.color, settings2.title, settings2.displayText());
                    return;
                }
                return;
        }
    }
}
