/*
 * Supplies a two-page pager. Position 0 returns the one ChatFragment made in the constructor on
 * every call, and position 1 returns a new GroupListFragment each time.
 */
package app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.budget.ui.ChatFragment;
import app.budget.ui.GroupListFragment;

public final class TabsPagerAdapter extends T0.e_2 {
    public final ChatFragment firstFragment;

    public TabsPagerAdapter(@NonNull FragmentActivity activity) {
        super(activity);
        this.firstFragment = new ChatFragment();
    }

    @NonNull
    @Override
    public Fragment e(int position) {
        switch (position) {
            case 0:
                return firstFragment;
            case 1:
                return new GroupListFragment();
        }
        // Any position other than 0 or 1 also returns the chat fragment.
        return firstFragment;
    }

    @Override
    public int getItemCount() {
        // Fixes the page count at two, matching the two cases above.
        return 2;
    }
}
