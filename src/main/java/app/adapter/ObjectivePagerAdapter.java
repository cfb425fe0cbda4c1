package app.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.budget.ui.PeriodListFragment;
import app.budget.ui.PeriodSummaryFragment;
import app.budget.ui.RecordListFragment;

/**
 * The pages of the goals screen, in the order AdapterUpdateObserver numbers them: the records
 * (RecordListFragment, query 1), the goals of query 2 (PeriodListFragment) and those of query 3
 * (PeriodSummaryFragment). Only the current page is resumed.
 */
public final class ObjectivePagerAdapter extends FragmentPagerAdapter {

    public ObjectivePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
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
