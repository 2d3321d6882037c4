package app.dispatch3;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Tabs of the taste-profile pager. Titles come from the section keys when the row is bound; a tab
 * made here only gets its page number as content description until then.
 */
public final class ProfileTabStrategy implements TabLayoutMediator.TabConfigurationStrategy {

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setContentDescription(String.valueOf(position + 1));
    }
}
