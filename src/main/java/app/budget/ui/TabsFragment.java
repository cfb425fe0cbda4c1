/*
 * Fragment whose view is a tab bar linked to a ViewPager2. onCreateView inflates the layout, finds
 * both views, and gives the pager a TabsPagerAdapter built from the activity. It then links tabs
 * to pages through a TabLayoutMediator that uses OnSelectionListener of type 5 to set up each tab.
 */
package app.budget.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.adapter.TabsPagerAdapter;
import app.finance.helpers.OnSelectionListener;

public class TabsFragment extends Fragment {
    public TabLayout tabLayout;
    public ViewPager2 viewPager;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(2131558672, container, false);

        this.tabLayout = view.findViewById(2131363376);
        this.viewPager = view.findViewById(2131363657);

        final TabsPagerAdapter adapter = new TabsPagerAdapter(getActivity());

        viewPager.setAdapter(adapter);

        // attach must follow setAdapter. The mediator reads the pager's adapter to build the tabs
        // and throws if the pager has none.
        new TabLayoutMediator(tabLayout, viewPager, new OnSelectionListener(5)).attach();

        return view;
    }
}
