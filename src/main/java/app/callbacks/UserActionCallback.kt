/*
 * Handles user actions from friend suggestions, the price range questionnaire and the food pairing
 * premium gate, reading its inputs from the untyped first and second values with casts. The
 * longest path, onSuccess with kind 2, rebuilds a UsersFbFriends record from the suggested user,
 * then follows, requests, unfollows or withdraws a request. Along the way it restyles the button,
 * adjusts total_followings when following changes, and queues a social action worker. It then
 * stores an OtherFollowers row and mirrors the change into the user's relationship before
 * refreshing the adapter. Any other kind opens the premium screen instead.
 */
package app.callbacks

import android.net.Uri
import android.view.View
import android.widget.Button

import androidx.fragment.app.FragmentActivity

import com.soltator.CoreApplication
import com.soltator.databasemanager.othermodels.FollowersType
import com.soltator.databasemanager.othermodels.RequestStatusType
import com.soltator.databasemanager.othermodels.UserVisibility
import com.soltator.databasemanager.vivinomodels.OtherFollowers
import com.soltator.databasemanager.vivinomodels.UserRelationship
import com.soltator.databasemanager.vivinomodels.UserStatistics
import com.soltator.databasemanager.vivinomodels.UsersFbFriends
import com.soltator.helpers.Common
import com.soltator.helpers.SignInGate
import com.soltator.elbevik.fragments.TasteProfileQuestionnairePriceRangeFragment
import com.soltator.presentation.foodpairings.fragments.EvvaRixDetailsFragment
import com.soltator.restmanager.vivinomodels.ImageVariations
import com.soltator.restmanager.vivinomodels.PriceRange
import com.soltator.restmanager.vivinomodels.UserBackend
import com.soltator.restmanager.vivinomodels.WineImageBackend
import com.soltator.workers.SendSocialActionWorker

import account.LoginGate
import com.google.android.exoplayer2.analytics.AnalyticsListener
import androidx.core.content.ContextCompat
import database.DatabaseHelper
import friends.FriendSuggestionAdapter
import androidx.concurrent.futures.CallbackToFutureAdapter
import listeners.ListenerGroup
import market.QuestionnaireStep
import pricing.PriceScale
import pricerange.PriceRangeSliderController
import app.useranalysis.SocialActionType

import io.apptik.widget.MultiSlider

import java.util.concurrent.atomic.AtomicReference

import soltator.web.app.R

class UserActionCallback(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : CallbackToFutureAdapter.Resolver<Any?>, ListenerGroup.Event, SignInGate.SuccessCallback, QuestionnaireStep.ConfirmListener {

    /**
     * When a slider exists, thumb 0 gives the minimum and thumb 1 the maximum, each converted
     * through PriceScale against the price range. Without a slider, the stored minPrice and
     * maxPrice are used. Both values pass through toInt before reaching the listener, and the
     * currency is null when the range is null.
     */
    override fun onConfirm() {
        val fragment = first as TasteProfileQuestionnairePriceRangeFragment
        val state = second as PriceRangeSliderController
        val listener = fragment.listener
        val minSlider: MultiSlider? = state.slider
        val min = (if (minSlider != null) PriceScale.toPrice(state.priceRange, minSlider.getThumb(0).value) else state.minPrice).toInt()
        val maxSlider: MultiSlider? = state.slider
        val max = (if (maxSlider != null) PriceScale.toPrice(state.priceRange, maxSlider.getThumb(1).value) else state.maxPrice).toInt()
        val range: PriceRange? = state.priceRange
        listener.onPriceRangeSelected(min, max, range?.currency)
    }

    /**
     * Hands the completer to the caller through the AtomicReference in first. The tag is name plus
     * "-status", so "camera" gives "camera-status".
     */
    @Suppress("UNCHECKED_CAST")
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val completerRef = first as AtomicReference<Any?>
        val name = second as String
        completerRef.set(completer)
        return "$name-status"
    }

    override fun invoke(listener: Any?) {
        listener as AnalyticsListener
    }

    override fun onSuccess() {
        var uri: Uri? = null
        when (kind) {
            2 -> {
                // second must be the tapped view and must also be a Button. The record is filled
                // only from the suggested user, and image, statistics and relationship are each
                // optional. A null part leaves its fields as UsersFbFriends starts them.
                val holder = first as FriendSuggestionAdapter.ViewHolder
                val view = second as View
                val button = view as Button
                val user: UserBackend = holder.item.user
                val friends = UsersFbFriends()
                friends.setAlias(user.getAlias())
                friends.setFriend_soltatorId(user.getId())
                friends.setFeatured(user.getIs_featured())
                val image: WineImageBackend? = user.image
                if (image != null) {
                    val variations: ImageVariations? = image.variations
                    if (variations != null) {
                        uri = variations.small_square
                    }
                }
                // icon_url is set only when the user has an image with a small_square variation.
                if (uri != null) {
                    friends.setIcon_url(uri.toString())
                }
                friends.setVisibility(user.getVisibility())
                val statistics: UserStatistics? = user.statistics
                if (statistics != null) {
                    friends.setWine_rating(statistics.getRatings_count())
                    friends.setNo_of_followers(statistics.getFollowers_count())
                }
                val relationship: UserRelationship? = user.relationship
                // Without a relationship, request status and following are never set here, so the
                // checks below see the record's starting values.
                if (relationship != null) {
                    if (relationship.getFollow_requested()) {
                        friends.setRequest_status(RequestStatusType.pending)
                    } else {
                        friends.setRequest_status(RequestStatusType.none)
                    }
                    if (relationship.getIs_followed_by_me()) {
                        friends.setIs_following(true)
                    } else {
                        friends.setIs_following(false)
                    }
                }
                friends.setUser_id(CoreApplication.getCurrentUserId())
                val pending = RequestStatusType.pending
                // A status that is neither pending nor ignored leads to unfollow, follow or
                // request, chosen by is_following and then visibility. A pending or ignored status
                // on an authorized profile withdraws the request, and any other case changes
                // nothing but still refreshes the adapter. For example, status none, not following
                // and visibility all runs the follow branch.
                val equals = pending == friends.getRequest_status()
                val adapter = holder.adapter
                if (!equals && RequestStatusType.ignored != friends.getRequest_status()) {
                    if (friends.getIs_following()) {
                        // Unfollow
                        friends.setIs_following(false)
                        button.setText(adapter.context.getString(R.string.follow))
                        button.setBackgroundResource(R.drawable.follow_hollow_button_shape)
                        button.setTextColor(ContextCompat.getColor(adapter.context, R.color.cash))
                        // Reads total_followings, using 0 when it is absent, and writes it back
                        // one lower with apply. A stored 5 becomes 4.
                        val followings = CoreApplication.instance.getPreferences().getInt("total_followings", 0)
                        CoreApplication.instance.getPreferences().edit().putInt("total_followings", followings - 1).apply()
                        // The server change is queued as a worker for the friend's id. The local
                        // row and relationship flags are updated right away in this same call.
                        SendSocialActionWorker.enqueueSocialAction(adapter.context, friends.getFriend_soltatorId(), SocialActionType.UNFOLLOW)
                        val followers: OtherFollowers = Common.toOtherFollowers(user, CoreApplication.getCurrentUserId(), FollowersType.followings)
                        followers.setIs_follow(friends.getIs_following())
                        followers.setRequest_status(friends.getRequest_status())
                        // insertOrReplace writes the row whether or not one with the same key
                        // already exists.
                        DatabaseHelper.getDaoSession().insertOrReplace(followers)
                        user.relationship?.setIs_followed_by_me(false)
                        user.relationship?.setFollow_requested(false)
                    } else if (UserVisibility.all == friends.getVisibility()) {
                        // Public profile: follow directly
                        if (!LoginGate.isLoggedIn()) {
                            LoginGate.showLogin()
                            return
                        }
                        friends.setIs_following(true)
                        button.setText(adapter.context.getString(R.string.following))
                        button.setBackgroundResource(R.drawable.buy_button_non_inset_shape)
                        button.setTextColor(ContextCompat.getColor(adapter.context, R.color.glass_bright))
                        // Same counter as the unfollow path, one higher this time, so 5 becomes 6.
                        val followings = CoreApplication.instance.getPreferences().getInt("total_followings", 0)
                        CoreApplication.instance.getPreferences().edit().putInt("total_followings", followings + 1).apply()
                        SendSocialActionWorker.enqueueSocialAction(adapter.context, friends.getFriend_soltatorId(), SocialActionType.FOLLOWING)
                        val followers: OtherFollowers = Common.toOtherFollowers(user, CoreApplication.getCurrentUserId(), FollowersType.followings)
                        followers.setIs_follow(friends.getIs_following())
                        followers.setRequest_status(friends.getRequest_status())
                        DatabaseHelper.getDaoSession().insertOrReplace(followers)
                        user.relationship?.setIs_followed_by_me(true)
                        user.relationship?.setFollow_requested(false)
                    } else if (UserVisibility.authorized == friends.getVisibility()) {
                        // Private profile: send a follow request
                        if (!LoginGate.isLoggedIn()) {
                            LoginGate.showLogin()
                            return
                        }
                        // A request leaves is_following unchanged and sets the status to pending.
                        // Unlike follow and unfollow, it does not change total_followings.
                        button.setText(adapter.context.getString(R.string.requested_with_ellipsis))
                        button.setBackgroundResource(R.drawable.buy_button_non_inset_shape)
                        button.setTextColor(adapter.context.resources.getColor(R.color.glass_bright))
                        friends.setRequest_status(pending)
                        SendSocialActionWorker.enqueueSocialAction(adapter.context, friends.getFriend_soltatorId(), SocialActionType.FOLLOW)
                        val followers: OtherFollowers = Common.toOtherFollowers(user, CoreApplication.getCurrentUserId(), FollowersType.followings)
                        followers.setIs_follow(friends.getIs_following())
                        followers.setRequest_status(friends.getRequest_status())
                        DatabaseHelper.getDaoSession().insertOrReplace(followers)
                        // Only follow_requested changes in the relationship, and is_followed_by_me
                        // keeps its value.
                        user.relationship?.setFollow_requested(true)
                    }
                } else if (UserVisibility.authorized == friends.getVisibility()) {
                    // Withdraw a pending follow request
                    button.setText(adapter.context.getString(R.string.request))
                    // Withdrawing resets is_following to false and the status to none before the
                    // row is written, so the stored OtherFollowers row shows the withdrawn state.
                    button.setTextColor(ContextCompat.getColor(adapter.context, R.color.cash))
                    button.setBackgroundResource(R.drawable.follow_hollow_button_shape)
                    friends.setIs_following(false)
                    friends.setRequest_status(RequestStatusType.none)
                    SendSocialActionWorker.enqueueSocialAction(adapter.context, friends.getFriend_soltatorId(), SocialActionType.UNREQUEST)
                    val followers: OtherFollowers = Common.toOtherFollowers(user, CoreApplication.getCurrentUserId(), FollowersType.followings)
                    followers.setIs_follow(friends.getIs_following())
                    followers.setRequest_status(friends.getRequest_status())
                    DatabaseHelper.getDaoSession().insertOrReplace(followers)
                    user.relationship?.setIs_followed_by_me(false)
                    user.relationship?.setFollow_requested(false)
                }
                // Reached on every kind 2 path except the two login returns, and refreshes the
                // whole list after the button change.
                adapter.notifyDataSetChanged()
            }
            else -> {
                // first must be the dish details fragment and second the activity. Premium opens
                // with source "Food pairing dish page".
                val fragment = first as EvvaRixDetailsFragment
                val activity = second as FragmentActivity
                fragment.premiumNavigator().openPremium(activity, "Food pairing dish page")
            }
        }
    }
}
