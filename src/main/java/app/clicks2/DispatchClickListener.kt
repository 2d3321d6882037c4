/*
 * Routes clicks from many screens through one View.OnClickListener. The integer action picks a
 * branch, and that branch casts target and payload to the types it expects. Branches redraw
 * adapters, write edits to the local database, build intents that open other screens, and start
 * checkout, shipping, quiz and sign-in flows, often after a network check. The listener keeps no
 * state beyond its three constructor values; each branch reads and writes fields of the objects it
 * was given. If action does not match the runtime types of target or payload, the cast throws at
 * click time, and any action outside 0 to 18 falls to the final branch.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.clicks2

import adventure.binders.TakeQuizBinder
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import android.widget.Spinner
import android.widget.TimePicker
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import app.adapters.LogEntryAdapter
import app.adapters.TasteSummaryAdapter
import app.analytics.AnalyticsTracker
import app.callbacks2.SmartOrderDebugActivity
import app.checkout.payment.CheckoutPaymentMethod
import database.DatabaseHelper
import app.dispatch.DelegatingCallback
import app.feed.ActivityActions
import app.feed.StoryFeedAdapter
import app.feed2.WineListAdapter2
import app.feed2.WineListViewHolder
import app.useranalysis.SectionType2
import chapters.CameraControlImpl
import com.braze.models.cards.ShortNewsCard
import com.braze.ui.widget.ShortNewsCardView
import com.soltator.CoreApplication
import com.soltator.activities.BuyingOptionsActivity
import com.soltator.activities.CommentFeedActivity
import com.soltator.activities.HomeActivity3
import com.soltator.activities.MyLogRelatedWines
import com.soltator.checkout.R
import com.soltator.checkout.activities.PlusIntermediateActivity
import com.soltator.checkout.activities.PremiumSignUpActivityImpl
import com.soltator.databasemanager.othermodels.Progress
import com.soltator.databasemanager.vivinomodels.Review
import com.soltator.databasemanager.vivinomodels.SmartOrder
import com.soltator.databasemanager.vivinomodels.SmartOrderDao
import com.soltator.databasemanager.vivinomodels.User
import com.soltator.databasemanager.vivinomodels.UserAdventure
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.UserVintageDao
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.helpers.CartHelper
import com.soltator.helpers.Common
import com.soltator.helpers.MessageHelper
import com.soltator.helpers.QuantityPickerBuilder
import com.soltator.helpers.ScanSource
import com.soltator.helpers.ShipToHelper
import com.soltator.helpers.SignInGate
import com.soltator.helpers.TrackingEvent2
import com.soltator.helpers.VintageDetailsIntentBuilder
import com.soltator.helpers.WineBandInteractionHelper
import com.soltator.jsonModels.SelneNia.ProgressBackend
import com.soltator.elbevik.fragments.MixedCaseFragment
import com.soltator.models.PremiumPlanDetail
import com.soltator.models.PremiumPlanDuration
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend
import com.soltator.views.AnimationUtils
import com.soltator.wine_adventure.activities.QuizActivity
import com.soltator.wine_adventure.activities.SelneNiaCompareActivityImpl
import com.soltator.wine_adventure.models.TakeQuizBand
import androidx.core.content.ContextCompat
import adapters.ExploreResultsAdapter
import adapters.UserVintageAdapter
import java.util.ArrayList
import java.util.Calendar
import likes.ReviewLikeAction
import app.network.NetworkUtils
import org.prebid.mobile.PrebidNativeAd
import org.prebid.mobile.PrebidNativeAdEventListener
import queries.QueryConditions
import app.review.ReviewViewHolder
import selection.ValueSelectionListener
import toplists.FeaturedUsersCallback
import viewbindings.ControlsBinding
import app.viewholders.VintageViewHolder

/**
 * Shared click listener; [action] selects which handler runs on [target] and [payload].
 */
class DispatchClickListener(
    val action: Int,
    val target: Any?,
    val payload: Any?,
) : View.OnClickListener {
    /**
     * Runs on the calling thread. Actions 2 and 15 can return early and skip the rest of their
     * branch. Only the weight parse is caught, so a failed cast, a null assertion or a bad list
     * index propagates out of the click.
     */
    override fun onClick(v: View) {
        when (action) {
            // Action 0 passes the card's URI action, derived from the same payload card, to the
            // card view's own click handling with the clicked view's context.
            0 -> (target as ShortNewsCardView).handleCardClick(v.context, payload as ShortNewsCard, com.braze.ui.widget.BaseCardView.getUriActionForCard(payload))
            1 -> {
                val adapter = target as BuyingOptionsActivity.AvailableVintagesAdapter
                val h = payload as BuyingOptionsActivity.VintageHighlight
                // The new selection is stored before notifyDataSetChanged so every row rebinds
                // against it; the owning activity then loads that vintage.
                adapter.selectedVintageId = h.vintageId
                adapter.notifyDataSetChanged()
                adapter.activity.loadVintage(h.vintageId)
            }
            // Action 2 reads weight, date, time and order type from the bound controls and writes
            // them into the SmartOrder row of that type.
            2 -> {
                val f = target as SmartOrderDebugActivity
                val p = payload as ControlsBinding
                // An empty field gets the same message and early return as an unparsable one, and
                // the database is not touched.
                if (TextUtils.isEmpty((p.subtitleText as EditText).text.toString())) {
                    MessageHelper.showSnackbar(f, "weight field needs to be valid")
                    return
                }
                // A value such as "2.5" yields 2.5f, while "abc" ends the click in the catch
                // below.
                val weight = try {
                    (p.subtitleText as EditText).text.toString().toFloat()
                } catch (e: Exception) {
                    MessageHelper.showSnackbar(f, "weight field needs to be valid")
                    return
                }

                // Starts from the current instant, so seconds and milliseconds keep their current
                // values; only year, month, day, hour and minute are overwritten below.
                val date = Calendar.getInstance()
                val datePicker = p.imageView as DatePicker
                date.set(Calendar.YEAR, datePicker.year)
                // DatePicker months are zero-based, as Calendar.MONTH is, so the value is copied
                // unchanged.
                date.set(Calendar.MONTH, datePicker.month)
                date.set(Calendar.DATE, datePicker.dayOfMonth)

                val timePicker = p.timePicker as TimePicker
                date.set(Calendar.HOUR_OF_DAY, timePicker.hour)
                date.set(Calendar.MINUTE, timePicker.minute)

                // The spinner position indexes orderTypes directly, so the spinner entries must
                // follow the order of that list.
                val type = f.orderTypes[(p.spinner as Spinner).selectedItemPosition] as SectionType2
                val query = DatabaseHelper.getDaoSession().smartOrderDao.queryBuilder()
                query.where(SmartOrderDao.Properties.Type.eq(type))
                // unique() expects at most one row per type; with no row the result is null and
                // the not-found message is shown.
                val sm = query.unique() as SmartOrder?
                if (sm != null) {
                    sm.weight = weight
                    sm.setInteractionDate(date.time)
                    // Only an existing row is updated; nothing is inserted when no row matches.
                    sm.update()
                    MessageHelper.showSnackbar(f, "updated!")
                } else {
                    MessageHelper.showSnackbar(f, "not found in DB!")
                }
            }
            3 -> {
                // Action 3 tracks the button press with the adapter's source name, then opens the
                // cellar dialog for the row's vintage id and local id.
                val a = target as WineListAdapter2
                val h = payload as WineListViewHolder
                AnalyticsTracker.getInstance().trackEvent(
                    AnalyticsTracker.AnalyticsEvent.WINE_LIST_BUTTON_PRESS, "List", a.sourceName, "Button", "Cellar"
                )
                val u = WineListAdapter2.loadUserVintage(h)
                val vintageId = u.vintage_id
                val localId = u.local_id
                kotlin.jvm.internal.p_2.showUpdateCellarDialog(a.activity.supportFragmentManager, vintageId, localId)
            }
            // Action 4 looks up the current user's log entries for the tapped vintage.
            4 -> {
                val a = target as LogEntryAdapter
                val item = payload as Vintage
                val query = DatabaseHelper.getUserVintageDao2().queryBuilder()
                query.where(
                    QueryConditions.forUser(UserVintageDao.Properties.User_id),
                    androidx.appcompat.app.i_2.f(item, UserVintageDao.Properties.Vintage_id)
                )
                val uv = query.list()
                // With no matches nothing happens. With exactly one, its detail screen opens. With
                // two or more, a related-wines list opens for the vintage, titled from the first
                // entry.
                if (uv.size != 0) {
                    val userv = uv[0] as UserVintage
                    if (uv.size == 1) {
                        val activity = v.context as AppCompatActivity
                        val intent = VintageDetailsIntentBuilder(activity)
                        intent.setUserVintage(userv)
                        intent.fromScreen = ScanSource.MYLOG
                        intent.launch()
                    } else {
                        val context = v.context
                        val intent = Intent(context, MyLogRelatedWines::class.java)
                        val year: String?
                        if (userv.local_corrections != null && !TextUtils.isEmpty(userv.local_corrections.vintage_year)) {
                            year = userv.local_corrections.vintage_year
                        } else {
                            year = userv.local_vintage.year
                        }
                        var wineName: String? = null
                        // Same priority for the name: corrected name first, then the local wine's
                        // name, otherwise wineName stays null.
                        if (userv.local_corrections != null && !TextUtils.isEmpty(userv.local_corrections.wine_name)) {
                            wineName = userv.local_corrections.wine_name
                        } else if (userv.local_vintage.local_wine != null) {
                            wineName = userv.local_vintage.local_wine.name
                        }
                        // The title is name and year joined by a space, for example "Reserva
                        // 2015", or the name alone when the year is empty.
                        intent.putExtra("title", if (!TextUtils.isEmpty(year)) "$wineName $year" else wineName)
                        intent.putExtra("arg_vintage_detail_type", com.soltator.activities.VintageDetails.VintageDetailType.TYPE_LOG_OTHER_USER_VINTAGES)
                        intent.putExtra("VINTAGE_ID", item.id)
                        // Request code 2010 identifies this launch when the result returns to the
                        // adapter's activity.
                        a.activity.startActivityForResult(intent, 2010)
                    }
                }
            }
            // Action 5 expands the taste summary. It hides the show-more view, marks the adapter
            // expanded and refreshes the flavor list. That list must already have an adapter, or
            // the !! throws.
            5 -> {
                val a = target as TasteSummaryAdapter
                val h = payload as TasteSummaryAdapter.SummaryViewHolder
                h.showMoreView.visibility = View.GONE
                a.expanded = true
                h.flavorRecycler.adapter!!.notifyDataSetChanged()
            }
            6 -> {
                // Action 6 tolerates a null payment method; the cart is handed to it before the
                // network check either way.
                val a = target as CheckoutPaymentMethod?
                val b = payload as PlusIntermediateActivity
                a?.setCart(b.cartBackend)
                if (!NetworkUtils.isNetworkAvailable()) {
                    b.showMessage(b.getString(R.string.no_network))
                } else {
                    // The launch origin is stored before the order is submitted. purchaseOrderBody
                    // must be non-null at this point, or the !! throws.
                    b.preferences.edit()
                            .putString("ARG_PAYMENT_FLOW_LAUNCHED_FROM", "PlusIntermediateActivity").apply()
                    b.submitOrder(b.shoppingCartId, b.purchaseOrderBody!!)
                }
            }
            // Action 7 switches the sign-up screen to the monthly plan. The CTA text gets null
            // when the plan map is absent or has no monthly entry.
            7 -> {
                val a = target as PremiumSignUpActivityImpl
                val b = payload as Map<PremiumPlanDuration, PremiumPlanDetail>?
                a.selectedPlanDuration = PremiumPlanDuration.MONTHLY
                a.selectMonthlyPlan(true)
                a.selectAnnualPlan(false)
                a.updateCtaText(b?.get(PremiumPlanDuration.MONTHLY), false)
                a.trackPremiumAction("Switch to monthly")
            }
            // Action 8 opens the shipping-destination picker with the summary's country and state
            // codes. It does so only when the view's context is a FragmentActivity; otherwise the
            // click does nothing.
            8 -> {
                val a = target as CartHelper.CheckoutView
                val b = payload as CartHelper.CheckoutView.CheckoutSummary
                val context = a.context
                if (context is FragmentActivity) {
                    ShipToHelper.startSelectShippingDestination(
                            context, a.shipToView,
                            "Cart", b.countryCode,
                            false, null, b.stateCode, null
                    )
                }
            }
            // Action 9 behaves in one of three ways. With a callback set, it must be a
            // DelegatingCallback wrapping a CommentFeedActivity, and the comment box gets focus
            // and the keyboard. Without one, the item opens when online, and otherwise a
            // no-network message is shown.
            9 -> {
                val a = target as ActivityActions
                val h = payload as ActivityActions.ActivityFeedViewHolder
                val listener = a.callback
                if (listener != null) {
                    val activity = (listener as DelegatingCallback).target as CommentFeedActivity
                    activity.commentInput.requestFocus()
                    Common.showKeyboard(activity.commentInput.context)
                } else if (NetworkUtils.isNetworkAvailable()) {
                    // toItemIndex maps the holder's binding position to an index into the
                    // adapter's items.
                    val activityItem = a.getItem(a.toItemIndex(h.bindingAdapterPosition))
                    ActivityActions.openActivity(h.itemView.context, activityItem.id)
                } else {
                    a.showNoNetwork()
                }
            }
            // Action 10 opens the story only when the adapter has no callback. The item lookup
            // still runs when a callback is set.
            10 -> {
                val a = target as StoryFeedAdapter
                val holder = payload as StoryFeedAdapter.StoryViewHolder
                val story = a.getItem(a.toItemIndex(holder.adapterPosition))
                if (a.callback == null) {
                    ActivityActions.openActivity(holder.itemView.context, story.id)
                }
            }
            // Action 11 opens the quantity picker for the tapped search result.
            11 -> {
                val a = target as ExploreResultsAdapter
                val h = payload as VintageViewHolder
                // Header rows are subtracted from the position, so position 3 with one header
                // reads vintage index 2.
                val itemType = a.getVintage(h.adapterPosition - a.headerCount)
                if (itemType != null) {
                    var checkoutPrice: CheckoutPriceBackend? = null
                    // A per-vintage price is built from priceAvailabilities only when the adapter
                    // carries no shared checkoutPrice.
                    if (a.checkoutPrice == null && (a.priceAvailabilities != null && a.priceAvailabilities!!.containsKey(itemType.id))) {
                        val p = a.priceAvailabilities!!.get(itemType.id)
                        if (p != null) {
                            checkoutPrice = CheckoutPriceBackend()
                            checkoutPrice.id = p.id
                            checkoutPrice.amount = p.amount
                            checkoutPrice.currency = p.currency
                        }
                    }
                    TrackingEvent2.InteractionType.PRICE_TAPPED.recordFor(a.searchSession)
                    val builder = QuantityPickerBuilder(a.activity)
                    // The adapter-wide price, when present, wins over the per-vintage one.
                    builder.checkoutPrice = a.checkoutPrice ?: checkoutPrice
                    builder.vintageId = itemType.id
                    builder.requestedVintageId = itemType.id
                    val merchantId = a.merchantId
                    builder.merchantId = merchantId
                    builder.fromScreen = a.source
                    // The source string is queryId if set. Otherwise it is "Merchant Storefront"
                    // when a merchant id exists, else "WE results".
                    builder.sourceString = a.queryId
                            ?: if (merchantId != null) "Merchant Storefront" else "WE results"
                    builder.merchandizingBandViewType = a.searchSession
                    builder.show()
                }
                // This interaction is recorded whenever a session exists, even if no vintage was
                // found at that position.
                val session = a.searchSession
                if (session != null) {
                    WineBandInteractionHelper.recordInteraction(session)
                }
            }
            // Action 12 opens the vintage details screen. The holder position indexes vintages
            // directly, with no header offset. The row image is passed as the shared view for the
            // transition.
            12 -> {
                val a = target as UserVintageAdapter
                val h = payload as UserVintageAdapter.UserVintageViewHolder
                val position = h.adapterPosition
                val vintage = a.vintages[position]
                val builder = VintageDetailsIntentBuilder(a.activity)
                builder.setUserVintage(vintage)
                builder.sharedView = h.image
                builder.launch()
            }
            // Action 13 starts the top-list details screen by class name with a scene transition.
            // It does so only when the context is an Activity; otherwise nothing starts.
            13 -> {
                val a = target as FeaturedUsersCallback
                val h = payload as FeaturedUsersCallback.FeaturedUserHolder
                val list = a.topLists[h.adapterPosition]
                val intent = Intent()
                val context = a.context
                intent.setClassName(context, "com.soltator.activities.TopListsDetailsActivity")
                intent.putExtra("TopListId", list.id)
                if (context is Activity) {
                    ContextCompat.startActivity(context, intent,
                            androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(context).toBundle())
                }
            }
            // Action 14 opens the user's profile. It skips the launch when the fragment has no
            // activity or that activity is finishing.
            14 -> {
                val b = target as MixedCaseFragment
                val user = payload as User
                val context = b.activity
                if (context != null && !context.isFinishing) {
                    val userProfileIntent = Intent()
                    userProfileIntent.setClassName((context as Context), "com.soltator.profile.UserProfileActivity")
                    userProfileIntent.putExtra("arg_user_id", user.id)
                    context.startActivity(userProfileIntent)
                }
            }
            // Action 15 changes the selected chapter.
            15 -> {
                val a = target as CameraControlImpl
                val h = payload as CameraControlImpl.ItemHolder
                // Offline, a snackbar is shown and the selection stays as it was.
                if (!NetworkUtils.isNetworkAvailable()) {
                    CoreApplication.showNoInternetSnackbar(a.activity)
                    return
                }
                val values = a.values as ArrayList<Int>
                val chapterId = values[h.adapterPosition]
                val previous = a.selectedValue
                // Tapping the chapter that is already selected does nothing.
                if (chapterId != previous) {
                    a.selectedValue = chapterId
                    // The previously selected row is redrawn so it can show as unchecked, and the
                    // tapped row is checked directly. The activity must implement
                    // ValueSelectionListener to receive the new chapter id.
                    a.notifyItemChanged(values.indexOf(previous))
                    h.checkView.isChecked = true
                    (a.activity as ValueSelectionListener).onValueSelected(chapterId)
                }
            }
            // Action 16 records a VOTED progress status for the adventure. It then redraws the
            // adventure and hides the continue view.
            16 -> {
                val impl = target as SelneNiaCompareActivityImpl
                val adventure = payload as UserAdventure
                impl.viewModelInstance.adventureRepository.updateProgress(
                        adventure,
                        ProgressBackend(Progress.ProgressStatus.VOTED)
                )
                impl.showAdventure(adventure, false)
                AnimationUtils.hideView(impl.bindingInstance.continueSelneNia)
            }
            // Action 17 starts the quiz with the band's adventure id, challenge and chapter id,
            // then tracks the take-quiz action with the same ids.
            17 -> {
                val a = target as TakeQuizBinder
                val band = payload as TakeQuizBand
                val context = a.context
                val intent = Intent(context, QuizActivity::class.java)
                intent.putExtra("ARG_ADVENTURE_ID", band.adventureId)
                intent.putExtra("ARG_CHALLENGE", band.challenge)
                intent.putExtra("ARG_CHAPTER_ID", band.chapterId)
                context.startActivity(intent)
                AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.ADVENTURE_CHAPTER_ACTION,
                        "action", "take_quiz", "adventure_id", band.adventureId,
                        "chapter_id", band.chapterId)
            }
            // Action 18 wraps the like action for this review so that it runs only through the
            // sign-in gate for the holder's activity.
            18 -> {
                val l = target as ReviewViewHolder
                val review = payload as Review
                l.binding.profileCommentContent.likes.isChecked
                val clickListener = ReviewLikeAction(l, v, review)
                SignInGate.runIfSignedIn(l.activity, clickListener)
            }
            else -> PrebidNativeAd.b(target as PrebidNativeAd, payload as PrebidNativeAdEventListener, v)
        }
    }
}
