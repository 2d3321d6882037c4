/*
 * Handles a click in one of five ways, chosen by kind, and casts the three constructor values to
 * the types each branch needs. Kind 0 puts a top-list vintage on the wishlist or takes it off.
 * Kind 1 opens vintage details from a feed entry. Kind 2 logs a banner event and opens a mixed
 * case screen. Kind 3 logs a related-region click and opens that region's page. Any other kind
 * passes its values and the view on to m4_2.O.
 */
package app.feed2

import adventure.region.RelatedRegionAdapter
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import app.analytics.AnalyticsTracker
import app.analytics.AnalyticsTracker.AnalyticsEvent
import database.DatabaseHelper
import app.feed.FeedController
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.UserVintageDao
import com.soltator.helpers.ScanSource
import com.soltator.helpers.VintageDetailsIntentBuilder
import com.soltator.helpers.WishlistToggle
import com.soltator.elbevik.activities.MixedCaseActivity
import com.soltator.elbevik.activities.RegionDetailActivity
import com.soltator.restmanager.jsonModels.MixedCase
import com.soltator.restmanager.jsonModels.TopListItem
import queries.QueryConditions
import io.didomi.sdk.m4_2
import io.didomi.sdk.purpose.common.model.PurposeCategory
import databinding.RelatedRegionBinderItemBinding
import soltator.web.app.R

class MultiClickListener(val kind: Int, val primary: Any, val secondary: Any, val tertiary: Any?) : View.OnClickListener {

	override fun onClick(view: View) {
		when (kind) {
			0 -> {
				val viewModel = primary as SiSuViewModel
				val holder = secondary as SiSuViewModel.ItemHolder
				val item = tertiary as TopListItem?
				val wishlistButton = holder.wishlistButton
				// When the item or its vintage is null, nothing happens: the button, the sync and
				// wishlistStates are all left as they are.
				if (item != null && item.vintage != null) {
					var userVintage: UserVintage? = null
					// A checked button means the vintage is already wishlisted, so this click
					// takes it off the list.
					if (wishlistButton.isChecked) {
						val userIdProperty = UserVintageDao.Properties.User_id
						val vintageIdProperty = UserVintageDao.Properties.Vintage_id
						val wishlistedAtProperty = UserVintageDao.Properties.Wishlisted_at
						// Counts the current user's rows for this vintage that have a non-null
						// wishlisted_at. Only when there is at least one does it fetch a single
						// row, limited to 1, for unique().
						val countQuery = DatabaseHelper.getUserVintageDao2().queryBuilder()
						countQuery.where(QueryConditions.forUser(userIdProperty),
							vintageIdProperty.eq(item.vintage.id),
							wishlistedAtProperty.isNotNull())
						val wishlistedCount = countQuery.count()
						if (wishlistedCount > 0) {
							val query = DatabaseHelper.getUserVintageDao2().queryBuilder()
							query.where(QueryConditions.forUser(userIdProperty),
								vintageIdProperty.eq(item.vintage.id),
								wishlistedAtProperty.isNotNull())
							query.limit(1)
							userVintage = query.unique() as UserVintage?
						}
						// When no row is found, the button stays checked, nothing is synced, and
						// true is recorded below.
						if (userVintage != null) {
							wishlistButton.isChecked = false
							wishlistButton.setText(R.string.wish_list)
							WishlistToggle(userVintage).syncWishlist()
						}
					} else {
						// The button is checked before the toggle is built, so the toggle receives
						// true.
						wishlistButton.isChecked = true
						wishlistButton.setText(R.string.wish_listed)

						WishlistToggle(item.vintage, wishlistButton.isChecked).syncWishlist()
					}

					// Stores the button's final state under the vintage id. For example, a removal
					// stores false and an add stores true.
					viewModel.wishlistStates.put(item.vintage.id, wishlistButton.isChecked)
				}
			}
			1 -> {
				val controller = primary as FeedController
				val vintage = secondary as UserVintage
				val holder = tertiary as FeedController.FeedHolder
				val viewType = FeedController.VIEW_TYPE
				// Details open with the entry's vintage and label scan. The thumbnail is passed as
				// the shared view, and the source is the notification center or the news feed
				// depending on the controller's flag.
				val builder = VintageDetailsIntentBuilder(controller.context)
				builder.setVintageId(vintage.getVintage_id())
				builder.setLabelScan(vintage.getLabelScan())
				builder.sharedView = holder.thumbnailView
				builder.fromScreen = if (controller.fromNotificationCenter) ScanSource.NOTIFICATION_CENTER else ScanSource.NEWSFEED
				builder.launch()
			}
			2 -> {
				val source = primary as String
				val context = secondary as Context
				val mc = tertiary as MixedCase
				AnalyticsTracker.getInstance().trackEvent(AnalyticsEvent.App_Banner_Action, "Banner", source)

				// The mixed case and its banner source travel as the extras "mixed_case" and
				// "mixed_case_source".
				val intent = Intent(context, MixedCaseActivity::class.java)
				intent.putExtra("mixed_case", mc)
				intent.putExtra("mixed_case_source", source)
				context.startActivity(intent)
			}
			3 -> {
				val adapter = primary as RelatedRegionAdapter
				val region = secondary as RelatedRegionAdapter.Data
				val binding = tertiary as RelatedRegionBinderItemBinding
				val defaultIndex = RelatedRegionAdapter.DEFAULT_INDEX
				val relatedRegionId = region.relatedRegionId
				val tracker = adapter.tracker
				// The event is logged only when the adapter has a tracker. Navigation happens
				// either way.
				if (tracker != null) {
					tracker.trackEvent(
						AnalyticsEvent.NEW_REGION_PAGE_REGION_ITEM_CLICK, "region_id", region.regionId,
						"related_region_id", relatedRegionId, "related_region_name", region.name
					)
				}
				val container = binding.clickableContainer

				val intent = Intent(container.context, RegionDetailActivity::class.java)
				// The page opened is the related region's page, passed as "object_id", not
				// region.regionId.
				intent.putExtra("object_id", relatedRegionId)
				container.context.startActivity(intent)
			}
			else -> m4_2.O(primary as m4_2, secondary as PurposeCategory, tertiary as Button, view)
		}
	}
}
