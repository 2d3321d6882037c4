/*
 * Reports each page selected in a ViewPager as one analytics event carrying the new page's
 * zero-based position.
 */
package app.adapters;

import android.util.Log;

import androidx.viewpager.widget.ViewPager;

import app.analytics.AnalyticsTracker;

/** Tracks each swipe between the style's interesting facts. */
public final class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final WineStyleAdapter adapter;

    public PageChangeListener(WineStyleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPageSelected(int position) {
        // Any exception from the tracker is caught and logged, so a failing analytics call never
        // interrupts the page change.
        try {
            AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_STYLE_SWITCH_INTERESTING_FACTS,
                    "position", position);
        } catch (Exception e) {
            Log.e("PageChangeListener", "error", e);
        }
    }
}
