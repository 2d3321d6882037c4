package app.feed2;

import com.google.android.material.tabs.TabLayout;

/**
 * Listener of the taste-profile tab strip. The mediator already turns the pager; a selected tab
 * is only scrolled fully into view.
 */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.view != null) {
            tab.view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, tab.view.getWidth(), tab.view.getHeight()));
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
