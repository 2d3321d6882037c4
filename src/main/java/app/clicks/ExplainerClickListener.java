/*
 * Handles a button on the search signal explainer. It logs the click through the activity's
 * tracker, then closes the explainer. The onboarding event gets a short fixed payload; any other
 * event also carries band type, tab and page.
 */
package app.clicks;

import browse.BrowseSection;
import android.view.View;

import app.analytics.AnalyticsTracker;

import com.soltator.elbevik.activities.TasteProfileSearchSignalExplainerActivity;

public final class ExplainerClickListener implements View.OnClickListener {
    public final TasteProfileSearchSignalExplainerActivity activity;
    public final AnalyticsTracker.AnalyticsEvent           action;
    public final String                                    bandType;
    public final BrowseSection                             tab;

    public ExplainerClickListener(TasteProfileSearchSignalExplainerActivity activity, AnalyticsTracker.AnalyticsEvent action, String bandType, BrowseSection tab) {
        this.activity = activity;
        this.action   = action;
        this.bandType = bandType;
        this.tab      = tab;
    }

    @Override
    public final void onClick(View v) {
        // The onboarding flow is tracked without tab and page details
        if (AnalyticsTracker.AnalyticsEvent.MARKET_ONBOARDING_ACTION.equals(action)) {
            // bandType and tab are unused here, so tab may be null for the onboarding event.
            activity.analyticsTracker.trackEvent(action, "Type", "Search, signal explainer", "Action", "Button");
        } else {
            // tab is dereferenced here, so it must be non-null for every other event.
            activity.analyticsTracker.trackEvent(action, "Type", bandType, "Action", "Button", "Tab", tab.trackingName, "Page", "Explainer");
        }
        // Runs only after the event has been handed to the tracker.
        activity.supportFinishAfterTransition();
    }
}
