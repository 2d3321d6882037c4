/*
 * Routes one View click to an action chosen by the integer id, casting the three untyped
 * constructor arguments to the types that branch expects. The branches forward in-app message
 * button clicks, handle price taps, track and open sponsored ad links, save taste-structure
 * feedback, open region details, record a negative preference signal, or open the review screen.
 * Each caller must pass arguments in the order and types its id expects, since a mismatch only
 * fails with a ClassCastException when the view is clicked. Any id other than 0 through 5 runs the
 * review branch.
 */
package app.listeners3

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.work.Data
import app.adapters.VintageDetailsAdapter
import app.analytics.AnalyticsTracker
import database.DatabaseHelper
import app.rating.Navigator
import app.useranalysis.SectionType2
import adapters.RegionListAdapter
import com.braze.models.inappmessage.IInAppMessageImmersive
import com.braze.models.inappmessage.MessageButton
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper
import com.soltator.CoreApplication
import com.soltator.activities.HomeActivity3
import com.soltator.databasemanager.vivinomodels.Review
import com.soltator.databasemanager.vivinomodels.ReviewDao
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.helpers.DecisionAdHelper
import com.soltator.helpers.TrackingEvent2
import com.soltator.helpers.VintageUtils
import com.soltator.jsonModels.DecisionResponse
import com.soltator.jsonModels.SignalInput
import com.soltator.jsonModels.TasteCharacteristics
import com.soltator.elbevik.activities.RegionDetailActivity
import com.soltator.elbevik.activities.TasteCharacteristicsStructureFeedbackFragment
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend
import com.soltator.workers.ConnectedWorker
import com.soltator.workers.SendSignalWorker
import com.soltator.workers.SubmitTasteCharacteristicsWorker
import market.PreferenceController
import queries.QueryConditions
import review.ActionViewHolder
import androidx.work.ExistingWorkPolicy
import androidx.recyclerview.widget.RecyclerView
import java.util.Date

/**
 * The meaning of element, second and third depends on id; for example id 2 expects a
 * DecisionResponse, a DecisionAdHelper and an AdViewHolder, in that order.
 */
class ClickHandler(
    val id: Int,
    val element: Any?,
    val second: Any?,
    val third: Any?
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (this.id) {
            // A new button click listener is built from the wrapper on every click and run at once
            // with the clicked view.
            0 -> (this.element as DefaultInAppMessageViewWrapper).createButtonClickListener().onClick(view)
            // The third argument may be null, since the price availability is cast to a nullable
            // type.
            1 -> VintageUtils.handlePriceClick(this.element as VintageDetailsAdapter.VintageDetailsView, this.second as Vintage, this.third as PriceAvailabilityBackend?)
            2 -> {
                val decisionResponse = this.element as DecisionResponse
                val helper = this.second as DecisionAdHelper
                val binding = this.third as DecisionAdHelper.AdViewHolder
                val clickUrl = decisionResponse.clickUrl
                // A response without a click URL does nothing at all: no tracking and no
                // navigation.
                if (clickUrl != null) {
                    // Maps the ad placement to its click analytics event
                    val event = when (helper.placement.ordinal) {
                        // The mapping uses ordinal positions, so reordering the placement enum's
                        // constants changes which event is sent, and any ordinal above 3 throws.
                        0 -> AnalyticsTracker.AnalyticsEvent.WINE_SCREEN_SPONSORED_BANNER_CLICK
                        1 -> AnalyticsTracker.AnalyticsEvent.FOR_YOU_SPONSORED_BANNER_CLICK
                        2 -> AnalyticsTracker.AnalyticsEvent.PROFILE_SPONSORED_BANNER_CLICK
                        3 -> AnalyticsTracker.AnalyticsEvent.SEARCH_SPONSORED_BANNER_CLICK
                        else -> throw NoWhenBranchMatchedException()
                    }
                    // The click is tracked before the activity starts, so it is recorded even if
                    // launching the redirect throws.
                    helper.trackClick(event, decisionResponse, DecisionAdHelper.Slot.SPONSORED_BANNER, "top")
                    val intent = Intent()
                    val container = binding.container
                    // The target activity is named by a string, so the compiler does not check
                    // that it exists; the context comes from the ad's container view.
                    intent.setClassName(container.context, "com.soltator.activities.RedirectLinkActivity")
                    intent.data = Uri.parse(clickUrl)
                    intent.action = Intent.ACTION_VIEW
                    container.context.startActivity(intent)
                }
            }
            3 -> {
                val fragment = this.element as TasteCharacteristicsStructureFeedbackFragment
                @Suppress("UNCHECKED_CAST")
                val items = this.second as List<TasteCharacteristicsStructureFeedbackFragment.DimensionItem>
                val vintage = this.third as Vintage?
                val structure = TasteCharacteristics.Structure()
                // A dimension whose name matches none of the five cases leaves its field unset,
                // and a repeated dimension overwrites the earlier value.
                for (item in items) {
                    when (item.dimension.name) {
                        "INTENSITY" -> structure.intensity = item.value
                        "TANNIN" -> structure.tannin = item.value
                        "SWEETNESS" -> structure.sweetness = item.value
                        "ACIDITY" -> structure.acidity = item.value
                        "FIZZINESS" -> structure.fizziness = item.value
                        else -> {}
                    }
                }
                // Creates the local user vintage when none exists yet
                if (fragment.localUserVintageId == null) {
                    // Only the first submission inserts a row; the id returned by insert is kept
                    // on the fragment, so later steps and clicks reuse it.
                    val userVintage = UserVintage()
                    userVintage.setUser_id(CoreApplication.getCurrentUserId())
                    userVintage.setVintage_id(fragment.vintageId)
                    userVintage.setCreated_at(Date())
                    // The vintage is forced non-null here, so a null third argument throws when no
                    // local user vintage exists yet.
                    userVintage.setLocal_label_id(kotlin.jvm.internal.c_2.q(vintage!!).local_id)
                    fragment.localUserVintageId = DatabaseHelper.getUserVintageDao2().insert(userVintage)
                    val listener = fragment.dismissListener
                    if (listener != null) {
                        val activity = (listener as HomeActivity3.StructureFeedbackCallback).activity
                        // An activity that already holds a user vintage keeps it; only an empty
                        // one receives the new row.
                        if (activity.userVintage == null) {
                            activity.userVintage = userVintage
                            activity.userVintageLocalId = userVintage.getLocal_id()
                            activity.tasteState().userVintageId = activity.userVintageLocalId
                            // Cached item views in the pool are discarded before the adapter
                            // reloads against the new user vintage.
                            activity.binding.recyclerView.recycledViewPool.clear()
                            activity.adapter.reload()
                        }
                    }
                }
                // Which event is sent depends on whether the fragment was opened after a review or
                // as an edit.
                if (fragment.openedAfterReview) {
                    AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.TASTE_SUMMARY_STRUCTURE_FEEDBACK_SUBMIT)
                } else {
                    AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.TASTE_SUMMARY_EDIT_SUBMIT)
                }
                val vintageId = fragment.vintageId
                // This cannot be null here, because the block above assigns it whenever it was
                // null.
                val localUserVintageId: Long = fragment.localUserVintageId!!
                val map = HashMap<String, Any?>()
                map["vintage id"] = vintageId
                map["local user vintage id"] = localUserVintageId
                // The structure is passed in serialized form, because WorkManager Data holds only
                // primitives, strings and arrays of them.
                map["body"] = ConnectedWorker.serialize(structure)
                val data = Data.Builder().putAll(map).build()
                // The unique work name includes the local id, and REPLACE cancels any pending
                // submission for the same user vintage, so only the latest edit is sent.
                ConnectedWorker.enqueueWork("SubmitTasteCharacteristicsWorker$localUserVintageId",
                    data, SubmitTasteCharacteristicsWorker::class.java, ExistingWorkPolicy.REPLACE)
                val listener = fragment.dismissListener
                if (listener != null) {
                    val activity = (listener as HomeActivity3.StructureFeedbackCallback).activity
                    val tasteSummary = activity.tasteState().tasteSummary
                    // Marking the summary as edited and resetting its selections and mode, then
                    // attaching the new structure, lets onTasteSummaryChanged show the submitted
                    // values.
                    tasteSummary.edited = true
                    tasteSummary.selections.clear()
                    tasteSummary.mode = tasteSummary.defaultMode
                    activity.tasteState().tasteSummary.hasStructure = true
                    activity.tasteState().tasteSummary.structure = structure
                    activity.onTasteSummaryChanged()
                }
                // The fragment is dismissed on every path through this branch, after the work is
                // enqueued.
                fragment.dismiss()
            }
            4 -> {
                val adapter = this.element as RegionListAdapter
                val holder = this.second as RegionListAdapter.RegionViewHolder
                val parent = this.third as ViewGroup
                // A click that arrives while the holder has no adapter position, such as during a
                // layout change, is ignored.
                if (holder.adapterPosition == RecyclerView.NO_POSITION) return
                val item = adapter.getItem(holder.adapterPosition)
                val intent2 = Intent(parent.context, RegionDetailActivity::class.java)
                // The detail screen gets the region through the "object_id" extra.
                intent2.putExtra("object_id", item.region.id)
                parent.context.startActivity(intent2)
            }
            5 -> {
                val item = this.second as PreferenceController.PreferenceItemViewHolder
                val holder = this.third as PreferenceController.PreferenceViewHolder
                TrackingEvent2.InteractionType.PREFERENCE_BUTTON_TAPPED.recordFor(SectionType2.PREFERENCE_SUGGESTIONS)
                AnalyticsTracker.getInstance()
                    .trackEvent(AnalyticsTracker.AnalyticsEvent.MARKET_ACTION_BAND, "Band type", "Preference suggestions", "Action",
                        "Negative Preference")
                // The signal carries the preference's signal type and object id, and is handed to
                // the worker enqueuer rather than sent inline.
                SendSignalWorker.Enqueuer.enqueueSignal(view.context, SignalInput(item.signalType, item.preference.objectId))
                // The item's state and the flipper's shown child are both set to 1, so the stored
                // state matches what is on screen.
                item.state = 1
                holder.flipper.displayedChild = 1
            }
            else -> {
                // Any id not handled above opens the review screen, so this branch also catches
                // wrong ids.
                val holder = this.element as ActionViewHolder
                val userVintage = this.second as UserVintage?
                val vintage = this.third as Vintage?
                val context = holder.itemView.context as AppCompatActivity
                val review: Review?
                if (userVintage != null) {
                    // The review lookup runs synchronously on the click thread, filtered by the
                    // user vintage id and the current user's condition.
                    val queryBuilder = DatabaseHelper.getReviewDao2().queryBuilder()
                    val condition = ReviewDao.Properties.User_vintage_id.eq(userVintage.id)
                    queryBuilder.where(condition, QueryConditions.forUser(ReviewDao.Properties.UserId))
                    review = queryBuilder.unique()
                } else {
                    // Without a user vintage no query runs and the review screen opens with a null
                    // rating.
                    review = null
                }
                // A missing review or rating passes null, leaving the review screen to start
                // without a preset rating.
                Navigator.openDecimalReview(context, userVintage, vintage, review?.rating)
            }
        }
    }
}
