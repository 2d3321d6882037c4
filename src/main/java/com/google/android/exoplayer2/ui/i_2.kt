/*
 * Routes a tap to one of twelve actions picked by dispatchId, each casting target and data to the
 * types that id expects. The listener keeps no state of its own: everything it reads or changes
 * lives on target or data, such as an adapter's saved overrides, a binder's visible items or a
 * quiz's selected index. Several branches read bindingAdapterPosition at tap time, so they act on
 * the row where it sits now, not where it was bound. Results leave by three paths: adapter or view
 * updates, started activities, and repository or network calls.
 */
package com.google.android.exoplayer2.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import adventures.AdventureRepository
import com.soltator.databasemanager.othermodels.Progress
import com.soltator.databasemanager.vivinomodels.Adventure
import adapters.TasteProfileAdapter
import adventure.binders.ExploreBandBinder
import app.adapters.LogEntryAdapter
import app.analytics.AnalyticsTracker
import app.clicks.ReportCallback
import app.dialogs.PersonalNoteDialogFragment2
import app.feed.topstory.SameTopStoryViewHolder
import app.feed2.AnswerItem
import app.feed2.OverrideTweaksAdapter
import app.feed2.SingleChoiceViewHolder
import app.feed2.WineListAdapter2
import app.feed2.WineListViewHolder
import app.market.bands.UgcReportTypeAdapter
import app.review.ReviewViewHolder
import binder.ItemsBinder
import com.soltator.activities.BaseExploreActivity
import com.soltator.activities.TranslationActivity
import com.soltator.databasemanager.othermodels.CellarHistoryType
import com.soltator.databasemanager.vivinomodels.Review
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.elbevik.activities.UGCReportTypeWithBottomSheetBehaviour
import com.soltator.elbevik.activities.WineClubPreviewActivity
import com.soltator.elbevik.activities.WineClubTasteProfileSearchActivity
import com.soltator.fragments.ProfileAdapter
import com.soltator.helpers.VintageDetailsIntentBuilder
import com.soltator.jsonModels.UGCReportType
import com.soltator.jsonModels.WineClub
import com.soltator.models.ExploreBand
import com.soltator.databasemanager.vivinomodels.ObjectTypeId
import com.soltator.retrofit.ApiClient
import com.soltator.wine_adventure.activities.QuizActivity

/**
 * Click listener shared by several screens; [dispatchId] selects which action runs on [target]
 * with [data]. Each branch casts both to its own types, so a mismatched pair throws
 * ClassCastException. Ids without a branch of their own fall to the last one.
 */
class i_2(@JvmField val dispatchId: Int, @JvmField val target: Any, @JvmField val data: Any?) : View.OnClickListener {

    /**
     * dispatchId is fixed at construction, so an instance always runs the same branch; view is
     * read only by the last branch.
     */
    override fun onClick(view: View) {
        when (dispatchId) {
            2 -> {
                // Reset drops the override of the key, so the remote value applies again.
                val holder = target as OverrideTweaksAdapter.OverrideTweaksViewHolder
                // data must be the adapter that owns this holder, since its use case and keys are
                // used.
                val adapter = data as OverrideTweaksAdapter
                val position = holder.bindingAdapterPosition
                // The whole override map is loaded, changed and saved back, so removing a key that
                // has no override still saves an unchanged map.
                val overrides = adapter.useCase.loadOverrides()
                overrides.remove(adapter.getKey(position))
                adapter.useCase.saveOverrides(overrides)
                // Only this row is redrawn, so it shows the value without the override.
                adapter.notifyItemChanged(position)
            }
            // data is the answer bound to this button; the holder marks it as chosen.
            3 -> (target as SingleChoiceViewHolder).select(data as AnswerItem)
            4 -> {
                val adapter = target as WineListAdapter2
                val holder = data as WineListViewHolder
                // The tap is tracked before the count check, so a press at zero is still recorded.
                AnalyticsTracker.getInstance().trackEvent(
                    AnalyticsTracker.AnalyticsEvent.WINE_LIST_BUTTON_PRESS,
                    "List",
                    adapter.sourceName,
                    "Button",
                    "Minus",
                )
                // The cellar count never goes below 0.
                val count = holder.countText.text.toString().toIntOrNull() ?: 0
                // A count that isn't a number reads as 0 and the tap changes nothing; "3" becomes
                // 2, stored with the consume history type.
                if (count > 0) {
                    WineListAdapter2.updateCellarCount(holder, count - 1, CellarHistoryType.consume)
                }
            }
            5 -> {
                val binder = target as ItemsBinder
                val holder = data as ItemsBinder.ItemHolder
                val position = holder.bindingAdapterPosition
                // A stale position, such as -1 for a removed row, fails this check and the tap
                // does nothing.
                if (position in binder.visibleItems.indices) {
                    val entry = binder.visibleItems[position]
                    // The model entry flips first and the checkbox copies it, so both stay in
                    // step.
                    entry.checked = !entry.checked
                    holder.text.isChecked = entry.checked
                }
            }
            7 -> {
                val builder = target as LogEntryAdapter
                val userVintage = data as UserVintage
                // The dialog gets this entry's vintage id, local id and current note, and is shown
                // on the adapter's activity.
                PersonalNoteDialogFragment2.newInstance(userVintage.vintage_id, userVintage.local_id, userVintage.personal_note)
                    .show(builder.activity.supportFragmentManager, "PersonalNoteDialogFragment")
            }
            8 -> {
                // Opens the wine of the story; until a bind has found it there is nothing to open.
                val holder = target as SameTopStoryViewHolder
                if (holder.vintageId != 0L) {
                    // data must be the activity that launches the wine screen.
                    val builder = VintageDetailsIntentBuilder(data as FragmentActivity)
                    builder.setVintageId(holder.vintageId)
                    builder.launch()
                }
            }
            11 -> {
                val adapter = target as ProfileAdapter
                val wineClub = data as WineClub
                val intent = Intent(adapter.fragment.activity, WineClubPreviewActivity::class.java)
                intent.putExtra("wine_club_id", wineClub.id)
                // The intent is built on the fragment's activity and started through the adapter's
                // transition helper.
                ProfileAdapter.startActivityWithTransition(adapter, intent)
            }
            13 -> {
                // A row without a preference opens the search to pick one of its type.
                val adapter = target as TasteProfileAdapter
                val holder = data as TasteProfileAdapter.TasteViewHolder
                // The row position picks the type: 1 is region, 2 is grape, any other position, 0
                // or -1 included, is style.
                val type = when (holder.bindingAdapterPosition) {
                    1 -> ObjectTypeId.REGION
                    2 -> ObjectTypeId.GRAPE
                    else -> ObjectTypeId.STYLE
                }
                val intent = Intent(adapter.activity, WineClubTasteProfileSearchActivity::class.java)
                intent.putExtra("wine_club_id", adapter.clubId)
                intent.putExtra("object_type", type)
                // The result comes back to adapter.activity under request code 9004.
                adapter.activity.startActivityForResult(intent, 9004)
            }
            14 -> {
                // Sends the report with the chosen reason; ReportCallback shows the outcome.
                val adapter = target as UgcReportTypeAdapter
                val holder = data as UgcReportTypeAdapter.ReportTypeViewHolder
                // The row position goes through toItemIndex before it indexes reportTypes, so rows
                // and report types need not match one to one.
                val reportType: UGCReportType = adapter.reportTypes[adapter.context.toItemIndex(holder.bindingAdapterPosition)]
                // The adapter's listener must be the report screen, which holds the object type
                // and id being reported.
                val activity = adapter.listener as UGCReportTypeWithBottomSheetBehaviour
                // The progress bar shows before the request; ReportCallback gets the activity to
                // show the outcome.
                activity.progressBar.visibility = View.VISIBLE
                ApiClient.getService()
                    .reportUGC(activity.reportObjectType, activity.reportObjectId, reportType.description)
                    .enqueue(ReportCallback(activity))
            }
            15 -> {
                // Moves on to the question after the answered one (selectedIndex); after the last
                // one comes the result page, where a passed quiz completes its challenge in the
                // adventure's progress and the done button takes over.
                val activity = target as QuizActivity
                // selectedIndex is used as the next index: with 5 questions and selectedIndex 5, 5
                // >= 5 and the result page shows.
                val next = activity.selectedIndex
                activity.proceedButton.visibility = View.GONE
                activity.scrollToQuestion(next)
                if (next >= activity.questions.size) {
                    activity.doneButton.visibility = View.VISIBLE
                    val repository = AdventureRepository.getInstance()
                    val userAdventure = repository.getUserAdventure((data as Adventure).id)
                    // Progress changes only for a started adventure, with at least answersRequired
                    // correct options and the challenge not yet completed, so a repeated run adds
                    // no duplicate id.
                    if (userAdventure != null && activity.countCorrectOptions() >= activity.challenge.answersRequired
                        && !AdventureRepository.isChallengeCompleted(activity.challenge.id, userAdventure)) {
                        val progress = Progress()
                        progress.status = userAdventure.progress.status
                        // A fresh Progress keeps the status and appends this challenge to the
                        // completed ids, a null list counting as empty.
                        progress.completed_challenge_ids = userAdventure.progress.completed_challenge_ids.orEmpty() + activity.challenge.id
                        repository.updateProgress(userAdventure, progress)
                    }
                }
            }
            16 -> {
                val binder = target as ExploreBandBinder
                val band = data as ExploreBand
                // The URI carries the band's explore query as the intent data; setClassName then
                // names the activity that receives it.
                val intent = Intent(Intent.ACTION_VIEW, BaseExploreActivity.buildExploreUri(band.exploreQuery))
                intent.setClassName(binder.context, "com.soltator.activities.WineExploreActivity")
                intent.putExtra("title", binder.titleExploreFragment)
                binder.context.startActivity(intent)
            }
            else -> {
                // The translation pops up beside the tapped link.
                val holder = target as ReviewViewHolder
                val review = data as Review
                val location = IntArray(2)
                // The tapped link's on-screen x and y, with its height, are sent as the anchor.
                view.getLocationOnScreen(location)
                val intent = Intent(holder.activity, TranslationActivity::class.java)
                intent.putExtra("BUNDLE_KEY_ANCHOR_LEFT", location[0])
                intent.putExtra("BUNDLE_KEY_ANCHOR_TOP", location[1])
                intent.putExtra("BUNDLE_KEY_ANCHOR_HEIGHT", view.height)
                // The review text and its language go along as the text and the language it is
                // translated from.
                intent.putExtra("BUNDLE_KEY_TEXT", review.note)
                intent.putExtra("BUNDLE_KEY_FROM", review.language)
                holder.activity.startActivity(intent)
            }
        }
    }
}
