/*
 * A single click listener that picks its behaviour by kind, casting first, second and third to the
 * objects that case needs. Kinds 0 to 5 do the following: run a review action behind a sign-in
 * gate, expand a dish section past its first ten chips, open a picker list for a checkout form
 * field, open a profile link, open an editorial article, and start a flurp adventure step with a
 * fade and an analytics event. Any other kind forwards its three objects and the view to G8.h.
 * Passing the wrong object types for a kind fails with a ClassCastException.
 */
package app.callbacks2

import android.animation.ValueAnimator
import android.content.Intent
import android.view.View
import android.view.animation.AccelerateInterpolator
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.soltator.activities.ReviewsByTasteActivity
import com.soltator.checkout.activities.FieldTypeListActivity
import com.soltator.checkout.activities.FieldTypeListActivityWithBottomSheetBehaviour
import com.soltator.databasemanager.othermodels.Progress
import com.soltator.jsonModels.DishBackend
import com.soltator.jsonModels.SelneNia.ProgressBackend
import com.soltator.jsonModels.address.Field
import com.soltator.jsonModels.address.FieldListEntry
import com.soltator.restmanager.jsonModels.MerchandizingCampaign
import com.soltator.restmanager.vivinomodels.ReviewBackend
import com.soltator.wine_adventure.activities.FlurpActivity
import com.soltator.wine_adventure.fragments.FlurpFragment
import com.soltator.helpers.SignInGate
import com.soltator.fragments.ProfileAdapter
import io.didomi.sdk.C8
import io.didomi.sdk.G8
import io.didomi.sdk.H8
import app.ui.dishsearch.DishSearchListItem
import app.feed2.DishSearchAdapter
import checkout.CheckoutFormController
import market.EditorialArticleBand
import adventures.AdventureRepository
import app.analytics.AnalyticsTracker
import app.adventure.StartIntentOnFadeListener
import app.extensions.fadeOut
import reviews.ReviewClickAction

class SwitchingClickListener(
    val kind: Int,
    val first: Any,
    val second: Any,
    val third: Any,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val adapter = first as ReviewsByTasteActivity.ReviewAdapter
                val holder = second as ReviewsByTasteActivity.ReviewAdapter.ReviewViewHolder
                val review = third as ReviewBackend
                // The review action is not run directly. It is handed to SignInGate together with
                // the adapter's activity.
                SignInGate.runIfSignedIn(
                    adapter.activity,
                    ReviewClickAction(holder, view, review)
                )
            }
            1 -> {
                val dishes = first as List<DishBackend>
                val dishViewHolder = second as DishSearchAdapter.DishSectionViewHolder
                val sectionItem = third as DishSearchListItem

                // Adds the dishes past the first ten.
                for (i in 10 until dishes.size) {
                    dishViewHolder.addDishChip(dishes[i], dishViewHolder.position)
                }
                // The section is marked expanded and the show-all text fades even when nothing was
                // added; for example, with 8 dishes the range 10 until 8 is empty.
                sectionItem.isExpanded = true
                dishViewHolder.itemBinding.tvShowAll.fadeOut(false)
            }
            2 -> {
                val controller = first as CheckoutFormController
                val field = second as Field
                val fieldKey = third as String

                // Starts from the field's own list. For the "state" key, it is replaced by the
                // available locations when that list is present and non-empty.
                var entries: ArrayList<HashMap<String, String>>? = field.list.entries

                var hasOptions: Boolean = false

                if ("state" == fieldKey) {
                    val availableLocations: FieldListEntry? = field.availableLocationsList
                    if (availableLocations != null
                        && availableLocations.entries != null
                        && !availableLocations.entries.isEmpty()
                    ) {
                        entries = availableLocations.entries
                    }
                    // Set for the "state" key even without a locations list, so a state picker
                    // opens with only one entry. Other fields need at least two entries.
                    hasOptions = true
                }
                val fieldTitle: String? = field.title
                if (entries != null && (hasOptions || entries.size > 1)) {
                    val listSize: Int = entries.size
                    val activity = controller.activity
                    val intent: Intent
                    // Ten or more entries open FieldTypeListActivity, and fewer open the
                    // bottom-sheet variant; for example, 9 entries give the bottom sheet and 10
                    // give the plain list.
                    if (listSize >= 10) {
                        intent = Intent(
                            activity,
                            FieldTypeListActivity::class.java
                        )
                    } else {
                        intent = Intent(
                            activity,
                            FieldTypeListActivityWithBottomSheetBehaviour::class.java
                        )
                    }
                    intent.putExtra("ARG_FIELD_KEY", fieldKey)
                    intent.putExtra("ARG_FIELD_TITLE", fieldTitle)
                    // The list of maps travels as a single JSON string built by Gson.
                    intent.putExtra("ARG_LIST_ENTRIES", Gson().toJson(entries))
                    intent.putExtra(
                        "ARG_SELECTED_KEY",
                        controller.getSelectedKey(fieldKey)
                    )
                    // The picker is started for a result under request code 1001, with the current
                    // selection for this key passed along.
                    activity.startActivityForResult(intent, 1001)
                }
            }
            3 -> {
                val adapter = first as ProfileAdapter.ExtendedInfoAdapter
                val holder = second as RecyclerView.ViewHolder
                val url = third as String
                // The link is opened with the context of the clicked row's item view.
                ProfileAdapter.openUrl(holder.itemView.getContext(), url)
            }
            4 -> {
                val article = first as EditorialArticleBand
                val campaign = second as MerchandizingCampaign
                val articleHolder = third as EditorialArticleBand.EditorialArticleHolder
                article.openArticle(campaign, articleHolder.topImage)
            }
            5 -> {
                val fragment = first as FlurpFragment
                val root = second as View
                val intent = third as Intent
                val activity = fragment.getActivity()

                // Progress becomes STARTED only for an adventure not yet started and only when the
                // helper is enabled. requireNotNull throws first if the fragment's dependency is
                // null.
                if (!fragment.userAdventure.adventure.started) {
                    val repo: AdventureRepository =
                        AdventureRepository.getInstance()
                    val userAdventure = fragment.userAdventure
                    val helper = fragment.helper
                    requireNotNull(fragment.dependency)
                    if (helper.isEnabled()) {
                        repo.updateProgress(userAdventure, ProgressBackend(Progress.ProgressStatus.STARTED))
                    }
                }
                // Outside a FlurpActivity, no animation runs and the intent is never handed on,
                // but the progress update and the analytics event still happen.
                if (activity is FlurpActivity) {
                    // The scroll view's animation runs from its current top padding up to its
                    // height, while the root view fades to transparent.
                    val animator = ValueAnimator.ofInt(
                        *intArrayOf(
                            activity.binding.scrollView.paddingTop,
                            activity.binding.scrollView.height
                        )
                    )
                    animator.interpolator = AccelerateInterpolator()
                    animator.addUpdateListener(com.google.android.exoplayer2.ui.k_2(activity, 2))
                    animator.start()
                    // The intent is not started here; it is handed, with the activity, to a
                    // listener on the animator.
                    animator.addListener(StartIntentOnFadeListener(activity, intent))
                    root.animate().alpha(0.0f).start()
                }
                // Sent on every click of this kind, whatever the host activity or the adventure's
                // started state.
                AnalyticsTracker.getInstance().trackEvent(
                    AnalyticsTracker.AnalyticsEvent.APP_FLURP_ACTION,
                    "action", fragment.action,
                    "flurp_id", fragment.flurpType.getId(),
                    "adventure_id", fragment.userAdventure.adventure.id,
                    "challenge_id", fragment.challenge.id,
                    "total", fragment.total,
                    "index", fragment.index
                )
            }
            else -> G8.h(
                first as H8,
                second as C8.a_2,
                third as G8,
                view
            )
        }
    }
}
