package app.finance.helpers;

import androidx.annotation.NonNull;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.pelvabex.sylara.R;

/**
 * Titles of the tabs that TabLayoutMediator builds. Kind 5 is TabsFragment's pager
 * (TabsPagerAdapter): position 0 the chat, position 1 the stored conversations.
 */
public final class OnSelectionListener implements TabLayoutMediator.TabConfigurationStrategy {
    public final int kind;

    public OnSelectionListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
        tab.setText(position == 0 ? R.string.main_section_chat : R.string.tab_conversations);
    }
}
