/*
 * Runs one of thirteen click behaviours picked by the integer type code. The constructor stores a
 * type code plus two untyped objects, target and data, and each branch casts them to the classes
 * it expects. A caller must pair each code with matching objects, or the cast throws
 * ClassCastException when the click arrives. Most branches act on adapters, view holders or
 * activities reached through those two objects, not on the clicked view.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")
package app.ui3

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.network.NetworkUtils
import com.braze.ui.inappmessage.views.InAppMessageFullView
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import com.stripe.android.stripe3ds2.views.ThreeDS2Button
import com.stripe.android.view.PaymentMethodsAdapter
import com.soltator.activities.CommentFeedActivity
import com.soltator.activities.ScannedAtActivity
import com.soltator.activities.ScannedAtOfflineActivity
import com.soltator.databasemanager.othermodels.Option
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.WineStyle
import com.soltator.helpers.ItemPickerDialog
import com.soltator.jsonModels.PurchaseOrder
import com.soltator.elbevik.activities.StyleDetailActivity
import com.soltator.wine_adventure.R
import com.soltator.wine_adventure.activities.QuizActivity
import app.analytics.AnalyticsTracker
import app.adapters.FacebookTokenRefreshCallback
import app.adapters.LogEntryAdapter
import adapters.OrderHistoryAdapter
import app.checkout2.AnswerPickerAdapter
import app.feed2.OverrideTweaksAdapter
import app.feed2.ReviewAdapter
import app.feed2.SocialNetworkPillAdapter
import app.feed2.WineListAdapter2
import app.feed2.WineListViewHolder
import app.picker.CheckableAdapter
import app.ixtarel.QuizOptionsAdapter

/**
 * Click listener shared by several screens; [type] selects which behaviour runs
 * for the given [target] and [data].
 */
class MultiClickListener(val type: Int, val target: Any?, val data: Any?) : View.OnClickListener {
    /**
     * The clicked view v is read only by type 8, for its context; every other branch works from
     * target and data alone.
     */
    override fun onClick(v: View) {
        when (type) {
            // Forwards the tap, so clicking this view fires whatever click handling the data view
            // has.
            0 -> (data as View).performClick()
            // The button stops taking clicks before the cancel action is submitted to the
            // challenge view model.
            1 -> { (target as ThreeDS2Button).isClickable = false; (data as ChallengeActivity).viewModel.submit(com.stripe.android.stripe3ds2.transaction.ChallengeAction.Cancel) }
            // bindingAdapterPosition is passed through unchanged, including
            // RecyclerView.NO_POSITION (-1) while the holder is unbound.
            2 -> (target as PaymentMethodsAdapter).onPositionClicked((data as RecyclerView.ViewHolder).bindingAdapterPosition)
            3 -> {
                val vh = target as OverrideTweaksAdapter.OverrideTweaksViewHolder
                val adapter = data as OverrideTweaksAdapter
                val pos = vh.bindingAdapterPosition
                val key = adapter.getKey(pos)
                // Overrides are stored under the row key plus the suffix "json", so key "theme"
                // clears entry "themejson". The map is reloaded, edited and saved back before the
                // row is rebound to show the reset value.
                val keyJson = key + "json"
                val map = adapter.useCase.loadOverrides()
                map.remove(keyJson)
                adapter.useCase.saveOverrides(map)
                adapter.notifyItemChanged(pos)
            }
            4 -> {
                val adapter = target as ReviewAdapter
                val holder = data as ReviewAdapter.PlaceViewHolder
                val pos = holder.bindingAdapterPosition
                val viewer = adapter.viewer
                // Only rows 0 and 1 act: 0 saves and 1 cancels, and any other position does
                // nothing.
                if (pos == 0) {
                    viewer.onSave()
                } else if (pos == 1) {
                    viewer.onCancel()
                }
            }
            5 -> {
                val adapter = target as SocialNetworkPillAdapter
                val holder = data as SocialNetworkPillAdapter.SocialNetworkPillViewHolder
                val pos = holder.getAdapterPosition()
                // The adapter position is used directly as the enum ordinal, so it must lie
                // between 0 and values().size - 1.
                val clickedSocialNetwork = SocialNetworkPillAdapter.SocialNetwork2.values()[pos]
                // Computed before selected changes, this is true only when a different pill was
                // selected before. For example, with B selected, tapping C gives true, and tapping
                // B again gives false.
                val hadAnySelection = adapter.selected != null && clickedSocialNetwork !== adapter.selected
                // Tapping the selected pill clears the selection, and tapping any other pill
                // selects it.
                if (clickedSocialNetwork === adapter.selected) {
                    adapter.selected = null
                } else {
                    adapter.selected = clickedSocialNetwork
                }
                // The listener gets the new selection, or null when it was just cleared.
                adapter.listener.onItemSelected(adapter.selected)
                // The tapped pill is restyled directly, and the other rows are rebound only when
                // another pill lost its selection.
                adapter.applyPillStyle(holder, clickedSocialNetwork)
                if (hadAnySelection) {
                    // With 4 networks and pos 2, this rebinds rows 0 to 1 (count 2), then row 3
                    // (count 1). pos 0 skips the first range, and the last pos skips the second.
                    if (pos != 0 && SocialNetworkPillAdapter.SocialNetwork2.values().size > 1) {
                        adapter.notifyItemRangeChanged(0, pos)
                    }
                    if (pos + 1 < SocialNetworkPillAdapter.SocialNetwork2.values().size) {
                        adapter.notifyItemRangeChanged(pos + 1, SocialNetworkPillAdapter.SocialNetwork2.values().size - (pos + 1))
                    }
                }
            }
            6 -> {
                val adapter = target as WineListAdapter2
                val vh = data as WineListViewHolder
                // The analytics event is logged first, before the vintage is loaded.
                AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.WINE_LIST_BUTTON_PRESS, "List", adapter.sourceName, "Button", "Open review")
                var uv = WineListAdapter2.loadUserVintage(vh)
                // Refresh failures are swallowed, so the locally stored vintage and review are
                // used as they are.
                try {
                    uv!!.refresh()
                    val review = uv!!.local_review
                    review?.refresh()
                } catch (e: Exception) {
                }
                // loadUserVintage must return non-null here, or !! throws. With no local review,
                // the click does nothing further.
                val review = uv!!.local_review
                if (review != null) {
                    val reviewId = review!!.id
                    val activityId = review!!.activityId
                    // With neither a review id nor an activity id, the tap falls through to the
                    // row's review button. Otherwise the comment feed opens with whichever ids
                    // exist.
                    if (reviewId == null && activityId == null) {
                        vh.reviewButton.performClick()
                    } else {
                        val intent = Intent(adapter.activity, CommentFeedActivity::class.java)
                        if (reviewId != null) intent.putExtra("review_id", review!!.id)
                        if (activityId != null) intent.putExtra("activity_id", review!!.activityId)
                        adapter.activity.startActivity(intent)
                    }
                }
            }
            7 -> {
                val item = target as FacebookTokenRefreshCallback.FilterItem
                val holder = data as FacebookTokenRefreshCallback.FilterItem.FilterViewHolder
                val view = holder.itemView
                // Delegates to the outer object's item click, passing the whole row view.
                item.outer.onItemClick(view)
            }
            8 -> {
                val adapter = target as LogEntryAdapter
                val uv = data as UserVintage
                // Network availability alone picks the online or the offline scanned-at screen.
                val loggedIn = NetworkUtils.isNetworkAvailable()
                if (loggedIn) {
                    val intent = Intent(v.context, ScannedAtActivity::class.java)
                    intent.putExtra("LOCAL_USER_VINTAGE_ID", uv!!.local_id)
                    // The result returns to adapter.activity under request code 2013.
                    adapter.activity.startActivityForResult(intent, 2013)
                } else {
                    val intent2 = Intent(v.context, ScannedAtOfflineActivity::class.java)
                    // Offline, the local vintage id is sent only once the vintage has a server id,
                    // and the label id is always sent.
                    if (uv!!.id != null) {
                        intent2.putExtra("LOCAL_USER_VINTAGE_ID", uv!!.local_id)
                    }
                    intent2.putExtra("local_label_id", uv!!.local_label_id)
                    adapter.activity.startActivityForResult(intent2, 2013)
                }
            }
            9 -> {
                val adapter = target as AnswerPickerAdapter
                val viewHolder = data as CheckableAdapter.CheckableViewHolder
                // The toggle happens first, so the callback receives the new checked state.
                viewHolder.checkable.toggle()
                val checked = viewHolder.checkable.isChecked
                adapter.callback.onCheckedChanged(checked)
            }
            10 -> {
                val activity = target as StyleDetailActivity
                val style = data as WineStyle
                // Opens the ranking with the friends ranking's style count, the style name and the
                // "friends" scope.
                activity.openRankActivity(activity.userWineStyle.friendsRanking.type_stats.style_count, style!!.name, "friends")
            }
            11 -> {
                val adapter = target as OrderHistoryAdapter
                val purchaseOrder = data as PurchaseOrder
                val dialog = ItemPickerDialog(adapter.activity)
                // The merchant id is set from the order before the dialog is shown.
                dialog.merchantId = purchaseOrder!!.merchant.id
                dialog.show()
            }
            else -> {
                // This branch takes every code other than 0 to 11, negatives included.
                val clickListener = target as QuizOptionsAdapter
                val option = data as Option
                val quizActivity = clickListener.host as QuizActivity
                // Records the chosen option under the current question, then rebinds the whole
                // option list.
                quizActivity.selectedOptions.put(clickListener.question, option)
                quizActivity.adapter.notifyDataSetChanged()
                // Ends as the index after the answered question, or -1 if the question is not in
                // the list. With 5 questions, answering index 4 gives 5.
                quizActivity.selectedIndex = -1
                for (i in 0 until quizActivity.questions.size) {
                    if (quizActivity.questions.get(i) == clickListener.question) {
                        quizActivity.selectedIndex = i + 1
                        break
                    }
                }
                // When selectedIndex equals the question count, as in 5 of 5, the last question
                // was answered, so the button reads "see your results"; otherwise it reads
                // "continue".
                quizActivity.proceedButton.setText(if (quizActivity.selectedIndex == quizActivity.questions.size) R.string.see_your_results else R.string.continue_button)
                // The proceed button becomes visible only once an answer is picked.
                quizActivity.proceedButton.setVisibility(View.VISIBLE)
                // Logs the answer together with the adventure id and the chapter id.
                AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.ADVENTURE_CHAPTER_ACTION,
                        "action", "answer_question_quiz", "adventure_id", quizActivity.adventureId, "chapter_id", quizActivity.chapterId)
            }
        }
    }
}
