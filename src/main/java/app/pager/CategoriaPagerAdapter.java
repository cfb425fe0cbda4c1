package app.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.budget.ui.AccountsFragment;

/**
 * The two tabs of ActivityCategoria, titled by CallbackDispatcher 25: expense categories (sign -1)
 * and income categories (sign 1).
 */
public final class CategoriaPagerAdapter extends T0.e_2 {

    public CategoriaPagerAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    @NonNull
    @Override
    public Fragment e(int position) {
        return new AccountsFragment(position == 0 ? -1 : 1);
    }

    @Override
    public int getItemCount() {
        return 2;
    }
}
