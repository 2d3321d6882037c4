/*
 * Opens the winery sponsorship screen when a sponsorship card is tapped, then logs an analytics
 * event. The card image and the winery image move across to the new screen as shared elements. The
 * adapter supplies the activity, the sponsorship, the vintage and the tracker, and the view holder
 * supplies the two images.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import com.soltator.activities.WinerySponsorshipActivity;

import java.io.Serializable;

import app.analytics.AnalyticsTracker;
import app.di2.DebouncedClickListener;

import soltator.web.app.R;

public final class SponsorshipClickListener extends DebouncedClickListener {
    public final WinerySponsorshipAdapter binder;
    public final WinerySponsorshipAdapter.SponsorshipViewHolder holder;

    public SponsorshipClickListener(WinerySponsorshipAdapter winerySponsorshipBinder, WinerySponsorshipAdapter.SponsorshipViewHolder sponsorshipViewHolder) {
        this.binder = winerySponsorshipBinder;
        this.holder = sponsorshipViewHolder;
    }

    @Override
    public final void onSingleClick(View view) {
        FragmentActivity activity = this.binder.context;
        Intent intent = new Intent(activity, WinerySponsorshipActivity.class);
        intent.putExtra("ARG_WINERY_SPONSORSHIP_BACKEND", this.binder.sponsorship);
        // Each Pair links a view in this card to a transition name taken from string resources.
        // The opened activity must give its matching views the same names, or those images will
        // not animate across.
        activity.startActivity(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, new Pair<>(this.holder.sponsorshipImage, activity.getString(R.string.shared_element_sponsorship_card)), new Pair<>(this.holder.wineryImage, activity.getString(R.string.shared_element_winery_image))).toBundle());
        AnalyticsTracker.AnalyticsEvent analyticsEvent = AnalyticsTracker.AnalyticsEvent.WINE_MEET_WINERY_OPEN;
        // The array alternates keys and values: the sponsorship's winery id, then the current
        // vintage's id.
        this.binder.analytics.trackEvent(analyticsEvent, new Serializable[]{"winery_id", this.binder.sponsorship.wineryId, "vintage_id", this.binder.vintage.getId()});
    }
}
