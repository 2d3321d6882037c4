/*
 * Handles two kinds of click on the home vintage screen, chosen by the kind fixed at construction.
 * Kind 0 asks the owner to show the mood image taken from the user's scan. Any other kind opens
 * the average rating screen for the current vintage after settling the explainer state.
 */
package app.callbacks2;

import android.content.Intent;
import android.view.View;

import com.android.billingclient.api.h_2;
import com.soltator.activities.AverageRatingActivity;
import com.soltator.activities.HomeActivity3;
import com.soltator.activities.MoodImageDetailsActivity;

import app.analytics.AnalyticsTracker;

/**
 * Click handler for {@link HomeActivity3}: kind 0 shows the mood image of the user's scan,
 * any other kind opens the average rating explainer.
 */
public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final HomeActivity3 owner;

    public ActivityClickListener(HomeActivity3 p_, int kind) {
        this.kind = kind;
        owner = p_;
    }

    @Override
    public final void onClick(View p_view) {
        switch (kind) {
            case 0: {
                HomeActivity3 self = owner;

                self.getClass();
                self.showMoodImage(MoodImageDetailsActivity.ImageSource.USER_SCAN);
                return;
            }
            default: {
                HomeActivity3 self = owner;

                // When the explainer button is on screen, its own click handler runs first, so
                // that control reacts as if it had been tapped.
                if (self.binding.explainerButton.getVisibility() == View.VISIBLE) {
                    self.binding.explainerButton.performClick();
                }

                // The key is passed to h_2.d only while it still reads false, so later clicks skip
                // that call.
                if (!self.sharedPreferences.getBoolean("prefs_rating_explainer_used", false)) {
                    h_2.d(self.sharedPreferences, "prefs_rating_explainer_used", true);
                }

                Intent callable = new Intent(self, AverageRatingActivity.class);
                // The owner's vintage must be set here, because its id is read without a null
                // check.
                callable.putExtra("VINTAGE_ID", self.vintage.getId());

                self.analyticsTracker.trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_FEW_RATINGS_ACTIVATED, "Action", "Few Ratings Explainer");

                self.startActivity(callable);
            }
        }
    }
}
