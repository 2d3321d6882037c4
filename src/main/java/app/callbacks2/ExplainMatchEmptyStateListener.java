/*
 * Reacts to the match empty-state fragment. Its call to action opens the my-wines screen and logs
 * a wine screen action with type "Match empty state" and match percentage 0. Dismissing the
 * fragment finishes the explain activity.
 */
package app.callbacks2;

import android.content.Intent;

import com.soltator.activities.ExplainMatchForYouActivity;
import com.soltator.activities.MyWinesActivity;
import com.soltator.fragments.MatchForYouEmptyStateFragment;

import app.analytics.AnalyticsTracker;

public final class ExplainMatchEmptyStateListener implements MatchForYouEmptyStateFragment.Listener {
    public final ExplainMatchForYouActivity activity;

    public ExplainMatchEmptyStateListener(ExplainMatchForYouActivity explainmatchforyouactivity) {
        this.activity = explainmatchforyouactivity;
    }

    @Override
    public final void onCtaClick() {
        ExplainMatchForYouActivity explainMatchForYouActivity = this.activity;
        explainMatchForYouActivity.startActivity(new Intent(explainMatchForYouActivity, MyWinesActivity.class));
        explainMatchForYouActivity.analyticsTracker.trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_SCREEN_ACTION, "Type", "Match empty state", "Match percentage", 0);
    }

    @Override
    public final void onDismissed() {
        // supportFinishAfterTransition lets an exit transition play before the activity finishes
        // and falls back to a plain finish when there is none.
        this.activity.supportFinishAfterTransition();
    }
}
