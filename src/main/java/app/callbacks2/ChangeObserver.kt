/*
 * Reacts to LiveData emissions for several unrelated screens through one Observer, choosing the
 * reaction by the integer type given at construction. Each branch casts target to the screen or
 * fragment it serves and value to the payload that screen emits. It then updates views, adds a
 * fragment, forwards a result to a listener or closes the screen. The observer keeps no state
 * beyond its two constructor values, so type, target and emitted value must agree; a mismatch
 * surfaces as a cast exception when the first value arrives, not at construction.
 */
package app.callbacks2

import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBindings
import com.soltator.CoreApplication
import com.soltator.activities.EditorialArticleActivity
import com.soltator.activities.FriendsListActivity
import com.soltator.activities.RankActivity
import com.soltator.activities.TopListsDetailsActivity
import com.soltator.databasemanager.vivinomodels.Price
import com.soltator.databasemanager.vivinomodels.TopList
import com.soltator.helpers.Common
import com.soltator.helpers.CartIconHelper
import com.soltator.helpers.NotificationHelper
import com.soltator.helpers.Result
import com.soltator.helpers.VintageHelper
import com.soltator.jsonModels.PlusSubscription
import com.soltator.jsonModels.Rankings
import com.soltator.restmanager.vivinomodels.TopListBackend
import com.soltator.views.PicassoHelper
import com.soltator.checkout.activities.CheckoutActivity
import com.soltator.checkout.activities.SubscriptionPurchaseListener
import com.soltator.fragments.QuantityPickerBottomSheetDialogFragment2
import app.callbacks4.TopListDetailsScreen
import app.callbacks4.ReviewShareFragment
import app.callbacks.PriceFormatter
import app.helpers.AppUtils
import com.squareup.picasso.Picasso
import retrofit2.Response
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import soltator.web.app.R

/**
 * Pairs a receiver with a branch number; nothing checks the pairing until onChanged runs, so the
 * creator must pass the exact screen type that the chosen branch casts to.
 */
class ChangeObserver(
    val target: Any?,
    val type: Int
) : Observer<Any?> {

    /**
     * LiveData delivers each emission on the main thread, so the view work below runs there. Only
     * branch 2 and the final branch accept a null value; every other branch casts to a non-null
     * type and throws on a null emission.
     */
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                val activity = target as MainNavActivity
                val count = value as Long
                activity.helper.setFirst(count)
                // The helper gets the full Long cart count, while the cart icon gets it narrowed
                // with toInt, which would wrap for counts beyond Int.MAX_VALUE.
                CartIconHelper.update(count.toInt(), activity.notificationActionView, true)
            }
            1 -> {
                val activity = target as EditorialArticleActivity
                val noValue = value as Boolean
                EditorialArticleActivity.FLAGS
                // Closes the article screen only when the emitted flag is true and no campaign has
                // been loaded; with a campaign present the flag is ignored and the screen stays
                // open.
                if (noValue && activity.campaign == null) {
                    activity.supportFinishAfterTransition()
                    Log.w("EditorialArticleActivity", "No valid article was returned - perhaps the article conditions are not met ?")
                    CoreApplication.instance
                }
            }
            2 -> {
                val activity = target as FriendsListActivity
                @Suppress("UNCHECKED_CAST")
                val users = value as List<Nothing>?
                FriendsListActivity.FLAGS
                // A null list is forwarded unchanged, so showFriends must cope with it.
                activity.showFriends(users, false)
            }
            3 -> {
                val activity = target as RankActivity
                val rankings = value as Rankings
                val tag = activity.logTag
                // The own-rank header is built only for a positive user id; for zero or negative
                // ids this branch does nothing at all.
                if (rankings.ranking.user.id > 0) {
                    // photoUrl stays null when the user has no image or no medium variation;
                    // Picasso below then only shows the placeholder.
                    var photoUrl: Uri? = null
                    if (rankings.ranking.user.image != null) {
                        val image = rankings.ranking.user.image!!
                        if (VintageHelper.getMediumVariationUri(image.variations) != null) {
                            photoUrl = VintageHelper.getMediumVariationUri(image.variations)
                        }
                    }
                    // Inflated against the ListView only to get layout params (attachToRoot is
                    // false); it is attached later through addHeaderView.
                    val v = activity.getLayoutInflater().inflate(R.layout.rankings_own_rank_layout, activity.rankViews.container as ListView, false)
                    // Id of the first required child view that is missing from the layout
                    var missingId = R.id.image_layout
                    // Before each required lookup, missingId is set to the id about to be checked,
                    // or to the id of the lookup that failed in the matching else branch. When any
                    // lookup fails, control drops out of the nesting with missingId naming that
                    // view. For example, a missing txtReviews leaves missingId at R.id.txtReviews
                    // and the throw below reports it. Only a layout with every view present
                    // reaches the return.
                    if ((ViewBindings.findChildViewById<View>(v, R.id.image_layout) as RelativeLayout?) != null) {
                        missingId = R.id.imgForRank_1
                        val imgForRank = ViewBindings.findChildViewById<View>(v, R.id.imgForRank_1) as ImageView?
                        if (imgForRank != null) {
                            missingId = R.id.imgUserPhoto
                            val imgUserPhoto = ViewBindings.findChildViewById<View>(v, R.id.imgUserPhoto) as ImageView?
                            if (imgUserPhoto != null) {
                                val premiumUserPhoto = ViewBindings.findChildViewById<View>(v, R.id.premium_badge) as ImageView?
                                if (premiumUserPhoto != null) {
                                    missingId = R.id.rightLayout
                                    if ((ViewBindings.findChildViewById<View>(v, R.id.rightLayout) as RelativeLayout?) != null) {
                                        missingId = R.id.txtRank
                                        val txtRank = ViewBindings.findChildViewById<View>(v, R.id.txtRank) as TextView?
                                        if (txtRank != null) {
                                            val txtReviews = ViewBindings.findChildViewById<View>(v, R.id.txtReviews) as TextView?
                                            if (txtReviews != null) {
                                                val txtUserName = ViewBindings.findChildViewById<View>(v, R.id.txtUserName) as TextView?
                                                if (txtUserName != null) {
                                                    val txtYourRank = ViewBindings.findChildViewById<View>(v, R.id.txtYourRank) as TextView?
                                                    if (txtYourRank != null) {
                                                        val userType_ImageView = ViewBindings.findChildViewById<View>(v, R.id.userType_ImageView) as ImageView?
                                                        if (userType_ImageView != null) {
                                                            // The inflated root itself must be a RelativeLayout,
                                                            // or this cast throws.
                                                            val rl = v as RelativeLayout
                                                            rl.setOnTouchListener(com.google.android.material.search.d_2(1))
                                                            // Viewing one's own ranking shows the your_rank
                                                            // label; another user's ranking shows the plain rank
                                                            // label.
                                                            if (activity.loggedInUserId == activity.userId) {
                                                                txtYourRank.text = activity.getString(R.string.your_rank)
                                                            } else {
                                                                txtYourRank.text = activity.getString(R.string.rank)
                                                            }
                                                            (activity.rankViews.container as ListView).addHeaderView(rl)
                                                            Picasso.get().load(photoUrl).apply {
                                                                fit()
                                                                centerCrop()
                                                                placeholder(PicassoHelper.getUserPlaceholderImage())
                                                                transform(PicassoHelper.profileImageTransformation)
                                                            }.into(imgUserPhoto, null)
                                                            // The badge starts hidden and is shown if the user
                                                            // is featured or premium. Only the featured case
                                                            // sets its background, so a premium-only user shows
                                                            // it with the background the layout defines.
                                                            userType_ImageView.visibility = View.GONE
                                                            var isFeatured = false
                                                            if (activity.user.getIs_featured()) {
                                                                isFeatured = true
                                                            }
                                                            var isPremium = false
                                                            // Premium display needs both the user's premium flag
                                                            // and premium being enabled in the subscription
                                                            // manager.
                                                            if (activity.user.getIs_premium() && activity.subscriptionManager.isPremiumEnabled()) {
                                                                isPremium = true
                                                            }
                                                            if (isFeatured) {
                                                                userType_ImageView.visibility = View.VISIBLE
                                                                userType_ImageView.setBackgroundResource(R.drawable.badge_small_featured)
                                                            }
                                                            if (isPremium) {
                                                                premiumUserPhoto.visibility = View.VISIBLE
                                                                userType_ImageView.visibility = View.VISIBLE
                                                            }
                                                            txtUserName.text = activity.user.getAlias()
                                                            txtReviews.text = rankings.ranking.description
                                                            try {
                                                                // Rank 0 means no rank and shows a dash. Other ranks
                                                                // get English grouping separators whatever the
                                                                // device locale, so 1234567 displays as 1,234,567.
                                                                if (rankings.ranking.rank == 0L) {
                                                                    txtRank.text = "-"
                                                                } else {
                                                                    val decimalFormat = DecimalFormat("###,###,###,###")
                                                                    val otherSymbols = DecimalFormatSymbols(Locale.ENGLISH)
                                                                    decimalFormat.setDecimalFormatSymbols(otherSymbols)
                                                                    txtRank.text = decimalFormat.format(rankings.ranking.rank)
                                                                }
                                                            } catch (e: Exception) {
                                                                // A formatting failure leaves the rank text blank,
                                                                // and the header stays in the list.
                                                                txtRank.text = ""
                                                                Log.e(tag, "Exception: ", e)
                                                            }
                                                            try {
                                                                // The Long ranks are turned into Int through their
                                                                // string form. A rank beyond Int range, such as
                                                                // 3000000000, throws NumberFormatException, which is
                                                                // logged and leaves the change icon untouched.
                                                                Common.setRankChangeIcon(imgForRank, ("" + rankings.ranking.rank).toInt(), ("" + rankings.ranking.previous_rank).toInt())
                                                            } catch (e: NumberFormatException) {
                                                                Log.e(tag, "Exception: ", e)
                                                            }
                                                            // Leaves onChanged, so the missing-view throw below
                                                            // runs only when a lookup failed.
                                                            return
                                                        }
                                                        missingId = R.id.userType_ImageView
                                                    } else {
                                                        missingId = R.id.txtYourRank
                                                    }
                                                } else {
                                                    missingId = R.id.txtUserName
                                                }
                                            } else {
                                                missingId = R.id.txtReviews
                                            }
                                        }
                                    }
                                } else {
                                    missingId = R.id.premium_badge
                                }
                            }
                        }
                    }
                    // getResourceName gives the full package:type/name form of the missing id for
                    // the exception message.
                    val resourceName = v.getResources().getResourceName(missingId)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                }
            }
            4 -> {
                val activity = target as TopListsDetailsActivity
                val aResponse = value as Result<*>
                TopListsDetailsActivity.FLAGS
                // On success the body is read as a TopListBackend. Its id builds the details
                // fragment added into the binding's container, and the same object then supplies
                // the title and the list binding.
                if (aResponse is Result.Success<*>) {
                    val topListBackend: TopList = (aResponse as Result.Success<*>).body as TopListBackend
                    activity.topListFragment = TopListDetailsScreen.newInstance(topListBackend.getId(), "RedirectActivity", 1)
                    val fm = activity.getSupportFragmentManager()
                    val ft = PriceFormatter.beginTransaction(fm, fm)
                    ft.add(activity.binding.container.getId(), activity.topListFragment, null)
                    ft.commit()
                    activity.setTitle(topListBackend.getName())
                    activity.bindTopList(topListBackend)
                } else {
                    // Any non-success result closes the screen.
                    activity.supportFinishAfterTransition()
                }
            }
            5 -> {
                val activity = target as CheckoutActivity
                val aResponse = value as Result<*>
                val pch = activity.plusCheckoutHelper
                // Without a checkout helper or a listener the result is dropped, and a Result that
                // is neither Success nor Failure is also ignored.
                if (pch != null) {
                    // A success body must be a PlusSubscription and is passed on with true; a
                    // failure passes only its message.
                    if (aResponse is Result.Success<*>) {
                        val callback = pch.listener
                        if (callback != null) {
                            (callback as SubscriptionPurchaseListener).onSubscriptionSuccess((aResponse as Result.Success<*>).body as PlusSubscription, true)
                        }
                    } else if (aResponse is Result.Failure) {
                        val callback = pch.listener
                        if (callback != null) {
                            (callback as SubscriptionPurchaseListener).onSubscriptionFailed((aResponse as Result.Failure).message)
                        }
                    }
                }
            }
            6 -> {
                val fragment = target as QuantityPickerBottomSheetDialogFragment2
                val response = value as Response<*>
                QuantityPickerBottomSheetDialogFragment2.NO_VALUE
                // Parses the error body of the HTTP response. Only the not_enough_inventory and
                // no_shipping_state codes show a snackbar with the server's message and close the
                // picker; other codes or an unparsable body leave it open.
                val errorResponse = AppUtils.parseErrorFromResponse(response)
                if (errorResponse != null && errorResponse.getError() != null && ("not_enough_inventory".equals(errorResponse.getError().getCode()) || "no_shipping_state".equals(errorResponse.getError().getCode()))) {
                    CoreApplication.showSnackbar(fragment.getActivity(), errorResponse.getError().getMessage())
                    fragment.dismiss()
                }
            }
            else -> {
                val fragment = target as ReviewShareFragment
                // A user's entry without a price posts null: the row offers to add one.
                val price = value as Price?
                val adapter = fragment.adapter
                adapter.price = price
                // Only adapter position 1 is rebound, so the price row must sit at that position
                // for the new value to show.
                adapter.notifyItemChanged(1)
            }
        }
    }
}
