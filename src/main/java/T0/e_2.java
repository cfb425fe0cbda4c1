package T0;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

/** AndroidX {@link FragmentStateAdapter} under its minified name: e is createFragment. */
public abstract class e_2 extends FragmentStateAdapter {
    public e_2(FragmentActivity activity) {
        super(activity);
    }

    public abstract Fragment e(int position);

    @Override
    public Fragment createFragment(int position) {
        return e(position);
    }
}
