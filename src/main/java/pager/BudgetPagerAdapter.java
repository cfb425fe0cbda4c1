package pager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.pelvabex.sylara.R;

import app.budget.ui.BudgetFragment;

/**
 * The tabs of ActivityPresupuesto: the monthly and the yearly budgets of accountId. When the
 * activity changes accountId and calls notifyDataSetChanged, every page is built again.
 */
public final class BudgetPagerAdapter extends FragmentStatePagerAdapter {
    public final Context context;
    public int accountId;

    public BudgetPagerAdapter(Context context, FragmentManager fragmentManager, int accountId) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
        this.accountId = accountId;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return new BudgetFragment(position == 0 ? 2 : 1, accountId);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(position == 0 ? R.string.txt_plan_mensual : R.string.txt_plan_anual);
    }
}
