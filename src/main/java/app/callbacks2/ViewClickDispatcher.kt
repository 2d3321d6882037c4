/*
 * Turns one click into one of seventeen branches, chosen by an integer case number. The two
 * untyped values it was built with supply the objects that branch works on. onClick switches on
 * caseId and casts target and data to the types that branch expects. It then opens a screen,
 * dialog or background job, or hands the click to another object's static handler. Every case
 * number above 15, and any negative one, falls into the final else branch. The instance keeps no
 * state besides its three constructor values, so one listener set on a view serves every click on
 * it.
 */
package app.callbacks2

import android.app.Activity
import android.content.Intent
import android.database.CursorIndexOutOfBoundsException
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import app.adapters.ReviewTabsAdapter
import app.adapters.VintageDetailsAdapter
import app.analytics.AnalyticsTracker
import app.analytics.AnalyticsTracker.AnalyticsEvent
import app.checkout2.ShippingOptionsAdapter
import database.DatabaseHelper
import app.feed.ActivityActions
import app.feed.ActivityFeedAdapter
import app.feed.CommentFeedAdapter
import app.feed2.UserWineListAdapter
import app.feed2.WineListAdapter2
import app.feed2.WineListViewHolder
import app.model.offer.PriceRangeHelper
import app.rating.Navigator
import app.search3.SearchCategoryAdapter
import adapters.PreferenceListAdapter
import com.soltator.CoreApplication
import com.soltator.activities.ReviewsByTasteActivity
import com.soltator.activities.WineListResultActivity
import com.soltator.checkout.activities.IcePackInfoActivity
import com.soltator.databasemanager.othermodels.CarrierService
import com.soltator.databasemanager.othermodels.WineType as LWineType
import com.soltator.databasemanager.vivinomodels.Country
import com.soltator.databasemanager.vivinomodels.Grape
import com.soltator.databasemanager.vivinomodels.LabelScan
import com.soltator.databasemanager.vivinomodels.ObjectTypeId
import com.soltator.databasemanager.vivinomodels.Region
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.UserVintageDao
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.databasemanager.vivinomodels.WineStyle
import com.soltator.databasemanager.vivinomodels.WineType
import com.soltator.helpers.AppHelpers
import com.soltator.helpers.TrackingEvent2.InteractionType
import com.soltator.helpers.ItemPickerDialog
import com.soltator.helpers.MerchantHelper
import com.soltator.helpers.ScanSource
import com.soltator.helpers.VintageSyncHelper
import com.soltator.helpers.VintageComparisonHelper
import com.soltator.helpers.VintageDetailsIntentBuilder
import com.soltator.helpers.VintageHelper
import com.soltator.restmanager.jsonModels.CommentBasic
import com.soltator.restmanager.vivinomodels.CartBackend
import com.soltator.restmanager.vivinomodels.MerchantBackend
import com.soltator.restmanager.vivinomodels.ReviewBackend
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend
import com.soltator.views.EditorialShowCaseView
import com.soltator.workers.AddToWishlistWorker
import com.soltator.workers.RemoveFromWishlistWorker
import io.didomi.sdk.C5
import io.didomi.sdk.W3
import io.didomi.sdk.models.InternalPurpose
import io.didomi.sdk.q4_2
import io.didomi.sdk.z8_2

/**
 * Callers must pair each caseId with the target and data types its branch casts to. A mismatch or
 * a null value is not caught at construction; it fails the cast and throws only when the view is
 * clicked.
 */
class ViewClickDispatcher(
    val caseId: Int,
    val target: Any?,
    val data: Any?,
) : View.OnClickListener {
    /**
     * Each branch reads only the values captured at construction plus the clicked view. Some
     * branches use the view for its context and others pass it on unchanged.
     */
    override fun onClick(view: View) {
        when (caseId) {
            0 -> {
                run {
                    // Opens the profile of the review's author, with the adapter's activity as the
                    // launching context.
                    val adapter = target as ReviewsByTasteActivity.ReviewAdapter
                    val review = data as ReviewBackend
                    Navigator.openUserProfile(adapter.activity, review.user.getId())
                }
            }
            1 -> {
                run {
                    // Here target is the result screen and data is the notes text view itself, so
                    // the same view is both the tapped view and the one being resized.
                    val activity = target as WineListResultActivity
                    val collapsedNotes = data as TextView

                    // Four lines is the collapsed state. The first tap expands the notes in place
                    // and sets the layout height to WRAP_CONTENT. A tap on the expanded text
                    // makes it unclickable and passes the tap to the more button.
                    if (collapsedNotes.getMaxLines() == 4) {
                        collapsedNotes.setMaxLines(Int.MAX_VALUE)
                        activity.descriptionLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT
                        return
                    } else {
                        // After this the text view stops handling taps itself, and the more
                        // button's listener runs as though it had been tapped directly.
                        collapsedNotes.setClickable(false)
                        activity.moreButton.performClick()
                        return
                    }
                }
            }
            2 -> {
                run {
                    // The row's item is read from the holder's itemView tag, so the tag must hold
                    // a UserVintageUnifiedBackend when the row is bound.
                    val opener = target as UserWineListAdapter
                    val holder = data as WineListViewHolder

                    // Compares the signed-in user's id with the list owner's id. Analytics are
                    // sent only for someone else's list, and only when that list has a name.
                    val isOwnList = CoreApplication.getCurrentUserId() == opener.userId
                    if (!isOwnList && opener.getListName() != null) {
                        AnalyticsTracker.getInstance().trackEvent(AnalyticsEvent.WINE_LIST_BUTTON_PRESS, "List", opener.getListName(), "Button", "Open wine")
                    }

                    val userVintage = holder.itemView.getTag() as UserVintageUnifiedBackend
                    val sharedView = holder.wineImage
                    val fromScreen = opener.fromScreen
                    val context = opener.activity

                    // Someone else's list: the vintage and, if present, its label image are
                    // written to the local database before the details screen opens. With no
                    // vintage on the item, nothing opens.
                    if (!(CoreApplication.getCurrentUserId() == opener.userId)) {
                        val backendVintage = userVintage.vintage
                        if (backendVintage != null) {
                            VintageHelper.saveVintageBackend(backendVintage, false)
                            val backendImage = userVintage.image
                            // Stays null when the item has no image, and the details screen is
                            // then launched without a label scan.
                            var labelScan: LabelScan? = null
                            if (backendImage != null) {
                                AppHelpers.copyVariations(userVintage.image)
                                // The scan row reuses the item's label id and the list owner's
                                // user id. insertOrReplace overwrites any scan already stored
                                // under that id.
                                labelScan = LabelScan().apply {
                                    setImage_id(userVintage.image.location)
                                    setId(userVintage.label_id)
                                    setUser_id(opener.userId)
                                }
                                DatabaseHelper.getLabelScanDao2().insertOrReplace(labelScan)
                            }

                            val builder = VintageDetailsIntentBuilder(context)
                            builder.setVintageId(userVintage.vintage.getId())
                            builder.setLabelScan(labelScan)
                            // The row's wine image is passed as the shared view, and the adapter's
                            // fromScreen tells the details screen where it was opened from.
                            builder.sharedView = sharedView
                            builder.fromScreen = fromScreen
                            builder.launch()
                        }
                    } else {
                        // Own list: looks the user vintage up by id in the local database;
                        // unique() yields null when no row matches.
                        val existingUv = DatabaseHelper.getUserVintageDao2()
                            .queryBuilder()
                            .where(UserVintageDao.Properties.Id.eq(userVintage.getId()))
                            .unique() as UserVintage?

                        if (existingUv == null) {
                            // Stores the backend item locally for the current user when it is not
                            // yet in the database, then opens the details screen with the same
                            // settings as the branch below.
                            VintageSyncHelper.saveForCurrentUser(userVintage)
                            val builder = VintageDetailsIntentBuilder(context)
                            builder.setVintageId(userVintage.vintage.getId())
                            builder.sharedView = sharedView
                            builder.fromScreen = fromScreen
                            builder.launch()
                        } else {
                            val builder = VintageDetailsIntentBuilder(context)
                            builder.setVintageId(userVintage.vintage.getId())
                            builder.sharedView = sharedView
                            builder.fromScreen = fromScreen
                            builder.launch()
                        }
                    }
                }
            }
            3 -> {
                run {
                    val adapter = target as WineListAdapter2
                    val holder = data as WineListViewHolder

                    // When no user vintage comes back for this row, the click does nothing, with
                    // no analytics and no wishlist change.
                    val uv = WineListAdapter2.loadUserVintage(holder)
                    if (uv != null) {
                        // A null wishlisted_at means the vintage is not on the wishlist, so the
                        // click adds it; otherwise it removes it. Both paths enqueue background
                        // workers rather than writing directly.
                        val shouldAdd = uv.getWishlisted_at() == null
                        AnalyticsTracker.getInstance().trackEvent(AnalyticsEvent.WINE_LIST_BUTTON_PRESS, "List", adapter.sourceName, "Button", "My wishlist")

                        if (shouldAdd) {
                            AddToWishlistWorker.enqueueWishlist(view.getContext(), uv)
                        } else {
                            RemoveFromWishlistWorker.enqueueWishlistRemoval(view.getContext(), uv)
                        }

                        // Refresh the neighbouring rows that show the same vintage
                        val first = Math.max(0, holder.getAdapterPosition() - 2)
                        // Scans five positions, from two above the tapped row to two below,
                        // clamped at 0. For example, position 10 checks 8 to 12, and position 1
                        // checks 0 to 4.
                        var start = first
                        while (start < first + 5) {
                            val cursor = adapter.cursor
                            // A position past the cursor's end leaves it on no row, so fromCursor
                            // throws CursorIndexOutOfBoundsException. The catch below swallows
                            // that and moves on to the next position.
                            cursor.moveToPosition(start)
                            try {
                                val vintage = adapter.cursorMapper.fromCursor(cursor)
                                // The tapped row itself is skipped. Only other rows with the same
                                // non-null vintage_id are refreshed, and shouldAdd is passed as
                                // the change payload.
                                if (!vintage.getLocal_id().equals(uv.getLocal_id())) {
                                    if (vintage.getVintage_id() != null) {
                                        if (vintage.getVintage_id().equals(uv.getVintage_id())) {
                                            adapter.notifyItemChanged(start, shouldAdd)
                                        }
                                    }
                                }
                            } catch (e: CursorIndexOutOfBoundsException) {
                            }
                            start++
                        }
                    }
                }
            }
            4 -> {
                run {
                    val adapter = target as ReviewTabsAdapter
                    val holder = data as ReviewTabsAdapter.ReviewTabsViewHolder

                    // The adapter performs the tab switch for the holder that was tapped.
                    adapter.selectHelpfulTab(holder)
                }
            }
            5 -> {
                run {
                    val ratingBinderCallback = target as VintageDetailsAdapter.VintageDetailsView
                    val firstMerchant = data as MerchantBackend

                    // Saves a copy of the merchant only when no local row has its id, then opens
                    // the item picker limited to that merchant.
                    val daoMerchant = DatabaseHelper.getMerchantDao2().load(firstMerchant.getId())
                    if (daoMerchant == null) {
                        MerchantHelper.saveMerchant(firstMerchant.getCopy())
                    }

                    val picker = ItemPickerDialog(ratingBinderCallback.activity())
                    picker.merchantId = firstMerchant.getId()
                    picker.show()
                }
            }
            6 -> {
                run {
                    val activity = target as IcePackInfoActivity
                    val cart = data as CartBackend

                    // The caller receives the cart id and the acceptance flag.
                    val resultIntent = Intent().apply {
                        putExtra("ARG_SHOPPING_CART_ID", cart.id)
                        putExtra("ARG_ICE_PACK_ACCEPTED", true)
                    }
                    // The result must be set before finishing, or the caller would not receive the
                    // cart id and the acceptance flag.
                    activity.setResult(Activity.RESULT_OK, resultIntent)
                    activity.supportFinishAfterTransition()
                }
            }
            7 -> {
                run {
                    val adapter = target as ShippingOptionsAdapter
                    val carrierService = data as CarrierService
                    // When no shipping listener is set, the selection is dropped.
                    adapter.shippingListener?.onCarrierServiceSelected(carrierService)
                }
            }
            8 -> {
                run {
                    val holder = target as VintageComparisonHelper.VintageViewHolder
                    val vintage = data as Vintage

                    // Casts the row's context to AppCompatActivity, so the comparison list must be
                    // hosted in one. The latest stored user vintage for this vintage, if any, is
                    // sent with the launch.
                    val ctx = holder.itemView.getContext() as AppCompatActivity
                    val builder = VintageDetailsIntentBuilder(ctx)
                    builder.setVintageId(vintage.getId())
                    builder.fromScreen = ScanSource.VINTAGE_COMPARISON
                    builder.setUserVintage(VintageSyncHelper.findLatestByVintage(vintage.getId()))
                    builder.launch()
                }
            }
            9 -> {
                run {
                    val adapter = target as CommentFeedAdapter
                    val basic = data as CommentBasic
                    val user = basic.user
                    // Opens the profile of the comment's author from the adapter's context.
                    ActivityActions.openUserProfile(adapter.context, user.getId())
                }
            }
            10 -> {
                run {
                    val adapter = target as ActivityFeedAdapter
                    val holder = data as ActivityFeedAdapter.ActivityFeedViewHolder

                    try {
                        // Maps the holder's adapter position to an index in the activity list. The
                        // activity screen opens only when no itemClickListener is set. Any
                        // exception from the lookup is swallowed, and the click then does nothing.
                        val item = adapter.toItemIndex(holder.getAdapterPosition())
                        val activity = adapter.getActivityItem(item)
                        if (adapter.itemClickListener == null) {
                            ActivityActions.openActivity(holder.itemView.getContext(), activity.id)
                        }
                    } catch (ex: Exception) {
                    }
                }
            }
            11 -> {
                run {
                    val adapter = target as PreferenceListAdapter
                    val pref = data as UserWinePreferenceBackend

                    // Records the tap against the adapter's list type before the picker is built.
                    InteractionType.PREFERENCE_LIST_ITEM_TAPPED.recordFor(adapter.type)
                    val picker = ItemPickerDialog(adapter.context)
                    val objectTypeId = pref.objectTypeId

                    // Only a style, grape or region preference adds a filter; any other object
                    // type opens the picker with at most a price range.
                    if (ObjectTypeId.STYLE.equals(objectTypeId)) {
                        val styles = ArrayList<Long>()
                        styles.add(pref.objectId)
                        picker.styleIds = styles
                    } else if (ObjectTypeId.GRAPE.equals(objectTypeId)) {
                        val grapes = ArrayList<Long>()
                        grapes.add(pref.objectId)
                        picker.grapeIds = grapes
                    } else if (ObjectTypeId.REGION.equals(objectTypeId)) {
                        val regions = ArrayList<Long>()
                        regions.add(pref.objectId)
                        picker.regionIds = regions
                    }

                    // Uses the stored price range but falls back to its defaults when either bound
                    // is zero. For example, a range of 0 to 50 with defaults of 10 to 80 yields 10
                    // to 80. With no stored range, no price filter is set.
                    val priceRange = PriceRangeHelper.getPriceRange(true)
                    val minimum: Float?
                    val maximum: Float?
                    if (priceRange != null) {
                        var min = priceRange.price_range.minimum.toFloat()
                        var max = priceRange.price_range.maximum.toFloat()
                        if (min == 0.0f || max == 0.0f) {
                            min = priceRange.defaults.minimum.toFloat()
                            max = priceRange.defaults.maximum.toFloat()
                        }
                        minimum = min
                        maximum = max
                    } else {
                        minimum = null
                        maximum = null
                    }

                    if (minimum != null && maximum != null) {
                        picker.minPrice = minimum
                        picker.maxPrice = maximum
                    }

                    AnalyticsTracker.getInstance().trackEvent(
                        AnalyticsEvent.MARKET_ACTION_BAND,
                        "Band type",
                        adapter.sectionTitle,
                        "Action",
                        "Open search"
                    )
                    picker.show()
                }
            }
            12 -> {
                run {
                    val viewHolder = target as SearchCategoryAdapter.CategoryViewHolder
                    val adapter = data as SearchCategoryAdapter

                    // getBindingAdapterPosition is negative (NO_POSITION) when the holder is not
                    // bound to this adapter. The click is then ignored instead of indexing the
                    // list with it.
                    if (viewHolder.getBindingAdapterPosition() >= 0) {
                        val item = adapter.differ.currentList.get(viewHolder.getBindingAdapterPosition())
                        // Each supported item type opens the picker filtered to that single item
                        // and records the suggestion under its own label. Any other item type does
                        // nothing.
                        if (item is WineType) {
                            val lwtypes = ArrayList<LWineType?>()
                            // LWineType.get looks the type up by the id as an Int. A null result
                            // is dropped by filterNotNull, which leaves the picker with an empty
                            // type list.
                            lwtypes.add(LWineType.get(item.getId().toInt()))
                            adapter.trackSuggestion(viewHolder.getBindingAdapterPosition(), "type")
                            val dialog = ItemPickerDialog(view.getContext())
                            dialog.wineTypes = lwtypes.filterNotNull()
                            dialog.show()
                            return
                        } else if (item is Grape) {
                            val grapes = ArrayList<Long>()
                            grapes.add(item.getId())
                            adapter.trackSuggestion(viewHolder.getBindingAdapterPosition(), "grape")
                            val dialog = ItemPickerDialog(view.getContext())
                            dialog.grapeIds = grapes
                            dialog.show()
                            return
                        } else if (item is WineStyle) {
                            val styles = ArrayList<Long>()
                            styles.add(item.getId())
                            adapter.trackSuggestion(viewHolder.getBindingAdapterPosition(), "wine_style")
                            val dialog = ItemPickerDialog(view.getContext())
                            dialog.styleIds = styles
                            dialog.show()
                            return
                        } else if (item is Country) {
                            val countries = ArrayList<String>()
                            // Countries are filtered by their code rather than a numeric id.
                            countries.add(item.getCode())
                            adapter.trackSuggestion(viewHolder.getBindingAdapterPosition(), "country")
                            val dialog = ItemPickerDialog(view.getContext())
                            dialog.countryCodes = countries
                            dialog.show()
                            return
                        } else if (item is Region) {
                            val regions = ArrayList<Long>()
                            regions.add(item.getId())
                            adapter.trackSuggestion(viewHolder.getBindingAdapterPosition(), "region")
                            val dialog = ItemPickerDialog(view.getContext())
                            dialog.regionIds = regions
                            dialog.show()
                            return
                        }
                    }
                }
            }
            13 -> {
                run {
                    val showCase = target as EditorialShowCaseView
                    val link = data as String
                    // The show-case view, the link and the clicked view go to the view class's
                    // static handler, which does the work.
                    EditorialShowCaseView.dispatchLinkClick(showCase, link, view)
                }
            }
            14 -> {
                run {
                    val helper = target as C5
                    val consentState = data as W3
                    // This branch and the two after it hand their two objects and the clicked view
                    // straight to static methods of those classes and add no logic of their own.
                    C5.d(helper, consentState, view)
                }
            }
            15 -> {
                run {
                    val helper = target as q4_2
                    val purpose = data as InternalPurpose
                    q4_2.R(helper, purpose, view)
                }
            }
            else -> {
                run {
                    val didomiHelper = target as z8_2
                    val button = data as AppCompatButton
                    // The else branch catches every caseId not listed above, so such a listener
                    // must carry a z8_2 target and an AppCompatButton as data, or the cast throws
                    // on click.
                    z8_2.Q(didomiHelper, button, view)
                }
            }
        }
    }
}
