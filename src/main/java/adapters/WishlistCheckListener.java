/*
 * Handles a user toggling the wishlist button on an explore result row. It finds or creates the
 * UserVintage for that row's vintage, queues the add or remove worker that matches the button
 * state, and logs an analytics event. Changes made without a press are ignored.
 */
package adapters;

import android.view.ViewGroup;
import android.widget.CompoundButton;

import app.analytics.AnalyticsTracker;
import app.analytics.AnalyticsTracker.AnalyticsEvent;
import app.viewholders.VintageViewHolder;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.helpers.VintageSyncHelper;
import com.soltator.workers.AddToWishlistWorker;
import com.soltator.workers.RemoveFromWishlistWorker;

public final class WishlistCheckListener implements CompoundButton.OnCheckedChangeListener {
	public final ExploreResultsAdapter owner;
	public final VintageViewHolder holder;
	public final ViewGroup container;

	public WishlistCheckListener(ExploreResultsAdapter owner, VintageViewHolder holder, ViewGroup container) {
		this.owner = owner;
		this.holder = holder;
		this.container = container;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// isPressed is true only for a toggle the user touched, so setChecked calls made while
		// binding do not queue work.
		if (buttonView.isPressed()) {
			// Subtracts header rows to get the data index. Example: adapter position 3 with 1
			// header reads vintage 2.
			Vintage vintage = owner.getVintage(holder.getAdapterPosition() - owner.getHeaderCount());

			if (vintage != null) {
				UserVintage uv = VintageSyncHelper.findLatestByVintage(vintage.getId());

				// Without a local UserVintage, one is created so the worker has a record to act
				// on.
				if (uv == null) {
					uv = VintageSyncHelper.createForVintage(vintage.getId());
				}

				UserVintage finalUv = uv;
				// Reads the button's current state rather than the isChecked argument.
				if (holder.wishlistButton.isChecked()) {
					AddToWishlistWorker.enqueueWishlist(container.getContext(), finalUv);
				} else {
					RemoveFromWishlistWorker.enqueueWishlistRemoval(container.getContext(), finalUv);
				}

				AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
				// Screen is reported as "Merchant Storefront" when the owner has a merchantId,
				// otherwise as "Explore".
				analyticsTracker.trackEvent(AnalyticsEvent.EXPLORE_BUTTON_FIND_WINES,
						"Screen", owner.merchantId != null ? "Merchant Storefront" : "Explore", "Action", holder.wishlistButton.isChecked() ? "Select" : "Unselect");
			}
		}
	}
}
