package app.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelvabex.sylara.R;

import app.budget.ui.PeriodListFragment;
import app.budget.ui.PeriodSummaryFragment;
import app.budget.ui.RecordListFragment;

/**
 * The pages of the goals screen, in the order AdapterUpdateObserver numbers them: the records
 * (RecordListFragment, query 1), the goals of query 2 (PeriodListFragment) and those of query 3
 * (PeriodSummaryFragment). Only the current page is resumed.
 */
public final class ObjectivePagerAdapter extends FragmentPagerAdapter {

    private final Context context;

    /** The context gives the tabs their titles: active, completed and inactive goals. */
    public ObjectivePagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(position == 0 ? R.string.goals_tab_active : position == 1 ? R.string.goals_tab_completed : R.string.goals_tab_inactive);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new RecordListFragment();
            case 1:
                return new PeriodListFragment();
            default:
                return new PeriodSummaryFragment();
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
