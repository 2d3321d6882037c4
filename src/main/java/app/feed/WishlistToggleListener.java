/*
 * Handles the wishlist toggle in a CampaignManager wishlist row. Only changes made by the user's
 * press are acted on. Checking tracks an analytics event and enqueues an add for the row's user
 * vintage. Unchecking looks up the user's own vintage entry by the local vintage id and enqueues
 * its removal, or logs a warning when none is found.
 */
package app.feed;

import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.workers.AddToWishlistWorker;
import com.soltator.workers.RemoveFromWishlistWorker;

import app.analytics.AnalyticsTracker;

public final class WishlistToggleListener implements CompoundButton.OnCheckedChangeListener {
	public final CampaignManager adapter;
	public final CampaignManager.WishlistViewHolder holder;
	public final View view;

	public WishlistToggleListener(CampaignManager adapter, CampaignManager.WishlistViewHolder holder, View view) {
		this.adapter = adapter;
		this.holder = holder;
		this.view = view;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Programmatic setChecked calls, such as during binding, come without a press and so are
		// ignored here.
		if (buttonView.isPressed()) {
			UserVintage userVintage = adapter.getUserVintage(holder);
			if (isChecked) {
				AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.HOME_ACTIVATIONS_WISHLISTED);

				if (userVintage != null) {
					AddToWishlistWorker.enqueueWishlist(view.getContext(), userVintage);
				}
			} else {
				// Removal needs the user's own wishlist entry rather than the row's vintage, found
				// through the row vintage's local vintage id.
				UserVintage wishlistUserVintage = userVintage != null ? CampaignManager.findOwnUserVintage(userVintage.getLocal_vintage().getId()) : null;

				if (wishlistUserVintage != null) {
					RemoveFromWishlistWorker.enqueueWishlistRemoval(view.getContext(), wishlistUserVintage);
				} else {
					Log.w("r", "ownUserVintage is null");
				}
			}
		}
	}

}
