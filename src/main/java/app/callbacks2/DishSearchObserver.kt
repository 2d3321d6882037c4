/*
 * Observes three LiveData streams for HomeActivity3, with kind choosing the branch. Kind 0 stores
 * a pending vintage id. Kind 1 records a searched dish and switches the dish panel to show its
 * score. Any other kind feeds ad decisions into the details adapter. Values arrive as Any? and are
 * cast per kind, so each stream must be paired with its matching kind.
 */
package app.callbacks2

import androidx.lifecycle.Observer
import com.soltator.retrofit.ApiClient
import app.extensions.fadeIn
import app.extensions.fadeOut
import com.soltator.activities.HomeActivity3
import com.soltator.helpers.DishScoreBinder
import com.soltator.jsonModels.DecisionResponse
import com.soltator.jsonModels.DishScoreModel
import soltator.web.app.R

class DishSearchObserver(
    val activity: HomeActivity3,
    val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // A null emission clears pendingVintageId rather than being skipped.
                activity.pendingVintageId = value as Long?
            }

            1 -> {
                val dish = value as DishScoreModel? ?: return
                // The dish, serialized with ApiClient.GSON, is written to sessionPrefs together
                // with the "searched_dish_for_session" key before any UI change.
                // WineDetailObserver2 checks for that key before tracking a default dish.
                activity.sessionPrefs.put(
                    ApiClient.GSON.toJson(dish),
                    "searched_dish_for_session"
                )
                val binder = activity.detailsAdapter.evvaRixV2Binder
                // A null dish has already returned above, before any preference was written.
                dish!!
                with(binder) {
                    // With no binding, the views stay unchanged even though the preference is
                    // already written. Otherwise search, tabs and loader fade out, and the toolbar
                    // and app bar fade in. The dish score is bound to the toolbar, the app bar
                    // shows change_dish with no icon, and the display is tracked with true.
                    binding?.run {
                        searchView.fadeOut(false)
                        flipper.fadeOut(false)
                        results.evvaRixLoadingView.fadeOut(false)
                        toolbar.innerFrame.fadeIn(false)
                        appBar.fadeIn(false)
                        DishScoreBinder.bindDishScore(
                            dish,
                            toolbar,
                            featureHelper
                        )
                        appBar.text = binder.activity.getString(R.string.change_dish)
                        appBar.icon = null
                        trackDishShown(dish, true)
                    }
                }
            }

            else -> {
                val decisions = value as List<DecisionResponse>
                when {
                    // Empty lists, and a missing detailsAdapter, leave the helper and binders
                    // untouched.
                    decisions.isNotEmpty() && activity.detailsAdapter != null -> {
                        activity.decisionAdHelper.loadDecisions(
                            activity,
                            decisions,
                            com.soltator.activities.DecisionResponseCallback(
                                activity,
                                decisions as MutableList<DecisionResponse>?
                            )
                        )
                        activity.decisionAdHelper.run {
                            decisionsReady = true
                            this.decisions = decisions
                        }
                        // Each decision goes to the binder at its index in the list. Decisions
                        // past the end of decisionBinders get null from getOrNull and are skipped.
                        activity.detailsAdapter.run {
                            decisions.forEach { decisionResponse ->
                                val response = decisionResponse
                                decisionBinders
                                    .getOrNull(
                                        decisions.indexOf(response)
                                    )?.run {
                                        with(this) {
                                            decision = response
                                            visible = true
                                            refresh()
                                        }
                                    } ?: Unit
                            }
                        }
                    }
                }
            }
        }
    }
}
