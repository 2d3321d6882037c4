/*
 * Handles clicks from many unrelated screens through one View.OnClickListener: the constructor's
 * kind picks a branch of onClick, which casts target and argument to that branch's types and then
 * acts on them. Most branches open a screen with an Intent whose extras carry ids, some first look
 * up rows in the local database, and some return a result to the calling activity and finish it.
 * The listener keeps no state of its own and reads only target, argument and the clicked view.
 * Whoever builds it must pair each kind with objects of exactly the types its branch casts to, or
 * the cast throws a ClassCastException when the click happens.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.clicks2

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import app.analytics.AnalyticsTracker

import app.feed2.MentionSuggestionAdapter
import app.feed2.RecentScansBandAdapter
import app.feed2.UserVintageAdapter

import jp.wasabeef.blurry.Blurry


import app.holders.CallbackAdapter

import adapters.ShoppingCartsAdapter

import app.checkout.DeliveryInstructionsHelper

import com.soltator.activities.CommentFeedActivity
import com.soltator.databasemanager.vivinomodels.Review
import com.soltator.models.PremiumPlanDetail
import com.soltator.models.PremiumPlanDuration

import database.DatabaseHelper
import app.feed.ActivityActions
import app.feed.StoryFeedAdapter

import io.didomi.sdk.s6_2
import io.didomi.sdk.w6_2
import io.didomi.sdk.y6_2
import io.didomi.sdk.z2_2

import java.io.Serializable

import market.RecommendedSection

import app.network.NetworkUtils

import app.checkout2.OptionAdapter

import org.greenrobot.greendao.DaoException

import app.helpers2.RequestStatus

import app.rating.Navigator

import app.review.ReviewViewHolder

import soltator.web.app.R

import app.market.bands.WineClubReasonAdapter

import app.adapters.CurrentUserReviewAdapter
import app.adapters.LogEntryAdapter
import app.adapters.VintageDetailsAdapter

/**
 * Shared click listener; [kind] selects which screen's click handling runs on [target] with [argument].
 */
class SwitchClickListener(
    val kind: Int,
    val target: Any?,
    val argument: Any?,    
) : View.OnClickListener {

    /**
     * Dispatch is a single when on kind: values 0 through 17 each have their own branch, and every
     * other value falls to the else branch. The clicked view is used only by some branches, for
     * its context or resources or to pass on.
     */
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                target as com.braze.ui.widget.CaptionedImageCardView
                val captionedImageCard = argument as com.braze.models.cards.CaptionedImageCard
                // The card's URI action is derived from the card itself by BaseCardView and handed
                // to the card view together with the context, so the card view handles the click.
                target.handleCardClick(view.context, captionedImageCard, com.braze.ui.widget.BaseCardView.getUriActionForCard(captionedImageCard))
            }

            1 -> {
                target as MentionSuggestionAdapter
                argument as com.soltator.jsonModels.BasicUser?
                var autoComplete = (target.listener as CallbackAdapter).target as com.soltator.helpers.MentionAutoComplete
                // A null user or one with an empty alias inserts nothing, but the popup is still
                // dismissed below in every case.
                if (argument != null && !TextUtils.isEmpty(argument.alias)) {
                    autoComplete.insertMention(argument)
                }
                autoComplete.dismissPopup()
            }

            2 -> {
                target as RecentScansBandAdapter.RecentScansAdapter
                argument as RecentScansBandAdapter.RecentScansAdapter.RecentScanViewHolder
                // The holder's current binding position indexes recentVintages directly, so it
                // must be a valid index into that list.
                val userVintage = target.recentVintages[argument.getBindingAdapterPosition()] as com.soltator.databasemanager.vivinomodels.UserVintage
                RecentScansBandAdapter.openRateReview(target.band, userVintage)
            }

            3 -> {
                target as UserVintageAdapter
                argument as com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend
                val currentUserId = com.soltator.CoreApplication.getCurrentUserId()
                // The list-button event is tracked only when the list belongs to another user and
                // the adapter has a list name; the comment feed opens either way.
                if (currentUserId != target.userId) {
                    if (target.listName() != null) {
                        AnalyticsTracker.getInstance().trackEvent(
                            AnalyticsTracker.AnalyticsEvent.WINE_LIST_BUTTON_PRESS,
                            "List",
                            target.listName(),
                            "Button",
                            "Open review"
                        )
                    }
                }
                val context = target.context
                val intent = Intent(context, com.soltator.activities.CommentFeedActivity::class.java)
                val review = argument.review
                // review_id is added only when both the review and its id are present, while
                // activity_id is always added.
                if (review != null && review.getId() != null) {
                    intent.putExtra("review_id", argument.review.getId())
                }
                intent.putExtra("activity_id", argument.activityId)
                val fragment = target.fragment
                // When the adapter has a fragment, starting through it with request code 1007
                // sends the result to that fragment; otherwise the adapter's context starts the
                // screen and no result is expected.
                if (fragment != null) {
                    fragment.startActivityForResult(intent, 1007)
                } else {
                    context.startActivity(intent)
                }
            }

            4 -> {
                target as CurrentUserReviewAdapter
                argument as Review
                // Finds the UserVintage whose Review_id equals the review's local id. limit(1)
                // lets unique() return one row even when several match, and unique() returns null
                // when none does.
                val queryBuilder = DatabaseHelper.getUserVintageDao2().queryBuilder()
                val condition = com.soltator.databasemanager.vivinomodels.UserVintageDao.Properties.Review_id.eq(argument.getLocal_id())
                // The empty varargs array is there because where takes one condition plus any
                // number of further ones.
                val conditionArr = arrayOfNulls<org.greenrobot.greendao.query.WhereCondition>(0)
                queryBuilder.where(condition, *conditionArr)
                queryBuilder.limit(1)
                val userVintage = queryBuilder.unique() as com.soltator.databasemanager.vivinomodels.UserVintage?
                val vintage = target.vintage
                val rating = argument.getRating()
                // openDecimalReview receives the row found, which is null when no UserVintage
                // refers to this review, together with the adapter's vintage and the review's
                // rating.
                Navigator.openDecimalReview(target.activity, userVintage, vintage, rating)
            }

            5 -> {
                target as LogEntryAdapter
                argument as com.soltator.databasemanager.vivinomodels.Vintage
                val queryBuilder = DatabaseHelper.getUserVintageDao2().queryBuilder()
                // The first condition is built by RequestStatus.openDatabaseConnection from the
                // User_id property. The second keeps only rows whose Vintage_id is the tapped
                // vintage's id.
                val condition = RequestStatus.openDatabaseConnection(com.soltator.databasemanager.vivinomodels.UserVintageDao.Properties.User_id)
                val vintageIdProperty = com.soltator.databasemanager.vivinomodels.UserVintageDao.Properties.Vintage_id
                val conditionArr = arrayOf<org.greenrobot.greendao.query.WhereCondition>(vintageIdProperty.eq(argument.getId()))
                queryBuilder.where(condition, *conditionArr)
                // Joining Vintage on Vintage_id adds the requirement that the joined vintage's
                // Wine_id matches the tapped vintage's wine.
                queryBuilder.join(
                    vintageIdProperty,
                    com.soltator.databasemanager.vivinomodels.Vintage::class.java
                ).where(com.soltator.databasemanager.vivinomodels.VintageDao.Properties.Wine_id.eq(argument.getWine_id()))
                val yearColumn = com.soltator.databasemanager.vivinomodels.VintageDao.Properties.Year.columnName
                // Rows are ordered by the raw year column, so the first row kept below is the
                // first by year in the database's order.
                queryBuilder.orderRaw(yearColumn)
                val userVintages = queryBuilder.list() as List<com.soltator.databasemanager.vivinomodels.UserVintage>
                // When no rows match, the click does nothing.
                if (userVintages.isNotEmpty()) {
                    // Keeps the first row for each distinct vintage id. Rows with vintage ids 5, 5
                    // and 7 leave the rows for 5 and 7, so the size is 2 and the other-vintages
                    // path is taken.
                    val hashSet = HashSet<Long?>()
                    val ArrayList = ArrayList<com.soltator.databasemanager.vivinomodels.UserVintage>()
                    for (userVintage in userVintages) {
                        if (!hashSet.contains(userVintage.getVintage_id())) {
                            hashSet.add(userVintage.getVintage_id())
                            ArrayList.add(userVintage)
                        }
                    }
                    val uv = ArrayList[0]
                    if (ArrayList.size == 1) {
                        // A single distinct vintage opens its detail screen directly, marked as
                        // coming from the log. The view's context must be an AppCompatActivity or
                        // the cast throws.
                        val context = view.getContext() as androidx.appcompat.app.AppCompatActivity
                        val vintageDetailsIntentBuilder = com.soltator.helpers.VintageDetailsIntentBuilder(context)
                        vintageDetailsIntentBuilder.setUserVintage(uv)
                        vintageDetailsIntentBuilder.fromScreen = com.soltator.helpers.ScanSource.MYLOG
                        vintageDetailsIntentBuilder.launch()
                    } else {
                        val context = view.getContext()
                        val intent = Intent(context, com.soltator.activities.MyLogRelatedWines::class.java)
                        // A non-empty corrected year from local corrections wins over the local
                        // vintage's year. The wine name follows the same rule, falls back to the
                        // local wine's name, and stays null when neither exists.
                        val vintageYear = 
                            if (uv.getLocal_corrections() != null && !TextUtils.isEmpty(
                                    uv.getLocal_corrections().getVintage_year()
                                )
                            ) uv.getLocal_corrections().getVintage_year() 
                            else uv.getLocal_vintage().getYear()
                        
                        var wineName: String? = null

                        if (uv.getLocal_corrections() != null && !TextUtils.isEmpty(uv.getLocal_corrections().getWine_name()))
                            wineName = uv.getLocal_corrections().getWine_name()
                        else if (uv.getLocal_vintage().getLocal_wine() != null)
                            wineName = uv.getLocal_vintage().getLocal_wine().getName()

                        // For example, the name Reserva with the year 2015 gives Reserva 2015,
                        // while an empty year leaves just Reserva.
                        val wineWithVintage = if (!TextUtils.isEmpty(vintageYear)) wineName + " " + vintageYear else wineName

                        intent.putExtra("title", view.getResources().getString(R.string.other_vintages_for, wineWithVintage))
                        intent.putExtra("arg_vintage_detail_type", com.soltator.activities.VintageDetails.VintageDetailType.TYPE_LOG_OTHER_VINTAGES)
                        intent.putExtra("VINTAGE_ID", argument.getId())
                        intent.putExtra("wine_id", argument.getWine_id())
                        // The list screen gets its title, detail type, vintage id and wine id, and
                        // starts with request code 2010 from the adapter's activity, so the result
                        // returns there.
                        target.activity.startActivityForResult(intent, 2010)
                    }
                }
            }

            6 -> {
                target as VintageDetailsAdapter
                argument as com.soltator.databasemanager.vivinomodels.UserVintage
                val activity = target.activity
                try {
                    // refresh reloads the entity from the database. A DaoException is logged and
                    // closes the screen with its exit transition, so nothing is edited.
                    argument.refresh()
                } catch (e: DaoException) {
                    android.util.Log.e("u0", "DaoException: $e")
                    activity.supportFinishAfterTransition()
                    return
                }
                // Editing needs a network connection and a non-null server id; otherwise the click
                // does nothing after the refresh.
                if (NetworkUtils.isNetworkAvailable() && argument.getId() != null) {
                    val analyticsTracker = target.analytics
                    val analyticsEvent = AnalyticsTracker.AnalyticsEvent.WINE_BUTTON_EDIT
                    // Analytics properties go as alternating name and value pairs: Vintage id with
                    // the vintage id, then From with Scan when the screen's FROM_SCREEN extra
                    // equals ScanSource.SCAN, and Wine list otherwise.
                    val objArr: Array<Serializable?> = arrayOfNulls<Serializable>(4)
                    objArr[0] = "Vintage id"
                    objArr[1] = argument.getVintage_id()
                    objArr[2] = "From"
                    objArr[3] = if (com.soltator.helpers.ScanSource.SCAN.equals(activity.getIntent().getSerializableExtra("FROM_SCREEN"))) "Scan" else "Wine list"
                    analyticsTracker.trackEvent(analyticsEvent, *objArr)
                    val intent = Intent(activity, com.soltator.ralvatix.activities.EditWineActivity::class.java)
                    intent.putExtra("LOCAL_USER_VINTAGE_ID", argument.getLocal_id())
                    // The edit screen is given the row's local id and starts with request code
                    // 2005, so its result returns to this activity.
                    activity.startActivityForResult(intent, 2005)
                }
            }

            7 -> {
                target as com.soltator.checkout.activities.PremiumSignUpActivityImpl
                argument as Map<PremiumPlanDuration, PremiumPlanDetail>?
                target.selectedPlanDuration = PremiumPlanDuration.ANNUAL
                val premiumPlanDuration = PremiumPlanDuration.ANNUAL
                target.selectMonthlyPlan(false)
                target.selectAnnualPlan(true)
                target.updateCtaText(argument?.get(premiumPlanDuration), false)
                // The switch is tracked as a premium action after the screen has been updated.
                com.soltator.checkout.activities.PremiumSignUpActivityImpl.trackPremiumAction(
                    target,
                    "Switch to annual"
                )
            }

            8 -> {
                target as OptionAdapter
                argument as OptionAdapter.OptionViewHolder
                // The binding position goes through positionMapper.getSectionPosition first, so
                // options is indexed by the mapped value and not by the raw adapter position.
                val toIndex = target.positionMapper.getSectionPosition(argument.getBindingAdapterPosition())
                val option = target.options[toIndex]
                val id = option.id
                val activity = target.activity
                // The custom option (id Int.MAX_VALUE) opens the free-text dialog with its text;
                // the typed text comes back through the activity's onInstructionsSet.
                if (id == Int.MAX_VALUE) {
                    DeliveryInstructionsHelper.open(activity, option.name)
                } else {
                    val intent = Intent()
                    intent.putExtra("ARG_SELECTED_OPTION", option)
                    // The chosen option goes back under ARG_SELECTED_OPTION.
                    activity.setResult(Activity.RESULT_OK, intent)
                    // Finishing after setResult delivers RESULT_OK and the intent to the activity
                    // that started this one.
                    activity.finish()
                }
            }

            9 -> {
                target as com.soltator.helpers.AddressValidator.CartSyncBuilder
                argument as com.soltator.helpers.AddressValidator.CartSyncBuilder.CartZipItem
                val context = target.context
                // Only a FragmentActivity context opens the zip-code sheet, and any other context
                // makes the click do nothing. Country code and cart id are added only when
                // non-null, while the source is always Cart and ARG_FROM_PILL is always false.
                if (context is androidx.fragment.app.FragmentActivity) {
                    val context = context as Context
                    val countryCode = argument.getCountryCode()
                    val cartId = argument.getCartId()
                    val intent =
                        Intent(context, com.soltator.activities.InputZipCodeBottomSheetActivity::class.java)
                    if (countryCode != null) {
                        intent.putExtra("countryCode", countryCode)
                    }
                    intent.putExtra("source_string", "Cart")
                    intent.putExtra("ARG_FROM_PILL", false)
                    if (cartId != null) {
                        intent.putExtra("ARG_SHOPPING_CART_ID", cartId)
                    }
                    context.startActivity(intent)
                }
            }

            10 -> {
                target as ActivityActions
                argument as ActivityActions.ActivityFeedViewHolder
                // The binding position is converted by toItemIndex before getItem, and the item's
                // id opens the activity from the holder's view context.
                val item = target.getItem(target.toItemIndex(argument.getBindingAdapterPosition()))
                ActivityActions.openActivity(argument.itemView.getContext(), item.id)
            }

            11 -> {
                target as StoryFeedAdapter
                argument as StoryFeedAdapter.StoryViewHolder
                val item = target.getItem(target.toItemIndex(argument.getAdapterPosition()))
                // The story opens here only when the adapter has no callback; when a callback is
                // set, this branch does nothing.
                if (target.callback == null) {
                    ActivityActions.openActivity(argument.itemView.getContext(), item.id)
                }
            }

            12 -> {
                target as ShoppingCartsAdapter
                argument as ShoppingCartsAdapter.CartViewHolder
                val bindingAdapterPosition = argument.getBindingAdapterPosition()
                val carts = target.carts
                // The position is bounds-checked against carts, which also rules out -1 from a
                // holder that is no longer bound. A null list or a null entry does nothing.
                if (carts != null &&
                    bindingAdapterPosition >= 0 &&
                    bindingAdapterPosition < carts.size
                ) {
                    val cartBackendData = target.carts[bindingAdapterPosition]
                    if (cartBackendData != null) {
                        // The event records the cart id, and the cart screen then opens with that
                        // same id.
                        AnalyticsTracker.getInstance().trackEvent(
                            AnalyticsTracker.AnalyticsEvent.CARTS_OVERVIEW_SCREEN_GO_TO_CART,
                            "Cart ID",
                            cartBackendData.id
                        )
                        val activity = target.activity
                        val intent = Intent(
                            activity,
                            com.soltator.elbevik.activities.ShoppingCartActivity::class.java
                        )
                        intent.putExtra("ARG_SHOPPING_CART_ID", cartBackendData.id)
                        activity.startActivity(intent)
                    }
                }
            }

            13 -> {
                target as WineClubReasonAdapter
                argument as WineClubReasonAdapter.ReasonViewHolder
                // Here the adapter's context field supplies getSectionPosition, which maps the
                // adapter position to an index into reasons.
                val index = target.context.getSectionPosition(argument.getAdapterPosition())
                val reason = target.reasons[index]
                // The listener must be the reason activity: it supplies reasonType, then receives
                // the reason type and the chosen reason with RESULT_OK before finishing with its
                // exit transition.
                val activity = target.listener as com.soltator.elbevik.activities.ReasonActivityWithBottomSheetBehaviour
                val intent = Intent()
                intent.putExtra("WINE_CLUB_REASON_TYPE", activity.reasonType)
                intent.putExtra("WINE_CLUB_SELECTED_REASON", reason)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.supportFinishAfterTransition()
            }

            14 -> {
                target as RecommendedSection
                argument as ImageView
                // The tapped ImageView is passed as the shared element named shared_profile_image,
                // so the transition only runs when the started screen uses the same name.
                target.activity.startActivity(
                    Intent(target.activity, com.soltator.elbevik.activities.UserPreferenceActivity::class.java), 
                    ActivityOptions.makeSceneTransitionAnimation(
                        target.activity, 
                        argument,
                        "shared_profile_image"
                    ).toBundle()
                )
            }

            15 -> {
                target as com.soltator.wine_adventure.activities.SelneNiaCompareActivityImpl
                argument as com.soltator.databasemanager.vivinomodels.UserAdventure
                // The header is blurred only when its drawable is a BitmapDrawable. Any other
                // drawable skips the blur, and the next screen still opens.
                val drawable = target.bindingInstance.headerImage.getDrawable() as? BitmapDrawable
                if (drawable != null) {
                    val context = target.bindingInstance.headerImage.getContext()
                    android.view.View(context).setTag("a")
                    val blurry = Blurry.with(context)
                    // The blur uses radius 10 on the bitmap sampled down by a factor of 2, and the
                    // result is drawn back into the same header ImageView.
                    blurry.radius(10)
                    blurry.sampling(2)
                    val bitmap = drawable.getBitmap()
                    blurry.from(bitmap).into(target.bindingInstance.headerImage)
                }
                val intent = Intent(
                    target,
                    com.soltator.wine_adventure.activities.SelneNiaActivity::class.java
                )
                // The tapped UserAdventure's adventure id goes as ARG_ADVENTURE_ID to the screen
                // started from this activity.
                intent.putExtra("ARG_ADVENTURE_ID", argument.adventure.id)
                target.startActivity(intent)
            }

            16 -> {
                target as ReviewViewHolder
                argument as Review
                val activity3 = target.activity
                // Opens the comment feed for the review's activity id with request code 2004, so
                // the result returns to the holder's activity.
                val intent3 = Intent(activity3, CommentFeedActivity::class.java)
                intent3.putExtra("activity_id", argument.getActivityId())
                activity3.startActivityForResult(intent3, 2004)
            }

            17 -> {
                // Passes the target, the argument and the clicked view unchanged to s6_2.O; all
                // the work for this kind happens there.
                s6_2.O(target as z2_2, argument as s6_2, view)
            }

            else -> {
                // Every kind without its own branch ends here, so any kind outside 0 to 17 needs a
                // y6_2 target and a w6_2.b_2 argument, or the casts throw.
                y6_2.i(target as y6_2, argument as w6_2.b_2, view)
            }
        }
    }
}
