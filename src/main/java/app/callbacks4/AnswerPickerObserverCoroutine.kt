/*
 * Turns a view-model UI state into a ready answer list on the fragment. Only a Data state acts. It
 * builds a fresh AnswerPickerAdapter and fills it with the state's items using a single- or
 * multi-choice item layout. It then gives the fragment's RecyclerView a matching layout manager, a
 * decoration, a fall-down layout animation and the new adapter. The fragment's viewModel and
 * binding must already be set up when handleState runs.
 */
package app.callbacks4

import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.feed2.AnswerPickerAdapter
import app.viewmodels.ArgDataViewModel
import app.ui.decoration.ExploreItemDecoration
import app.ui.decoration.GridSpacingItemDecoration
import com.soltator.fragments.PremiumAnswerPickerFragment
import soltator.web.app.R

class AnswerPickerObserverCoroutine(
    private val fragment: PremiumAnswerPickerFragment,
) {

    /**
     * Every Data state rebuilds the adapter and list setup from scratch; any other state leaves
     * the current list as it is.
     */
    fun handleState(state: ArgDataViewModel.UiState<*>) {
        when (state) {
            is ArgDataViewModel.UiState.Data<*> -> {

                val viewModel = fragment.viewModel
                val items = state.value as List<app.feed2.StableMultiAdapter.StableItem>

                // Initialize adapter
                fragment.answerPickerAdapter = AnswerPickerAdapter(fragment)

                val argData = viewModel.argData

                // Single choice only when multiple answers is explicitly false
                val layout = if (argData?.multipleAnswers == false) {
                    // A null argData counts as multiple answers, so it gets the multi-choice
                    // layout.
                    R.layout.item_single_choice_onboarding
                } else {
                    R.layout.item_multi_choice_onboarding
                }

                // Add items to adapter
                fragment.answerPickerAdapter.addItems(layout, items)

                // Configure RecyclerView
                fragment.binding.recyclerView.apply {
                    val animation = AnimationUtils.loadLayoutAnimation(
                        context, R.anim.layout_animation_fall_down
                    )

                    itemAnimator = DefaultItemAnimator()
                    // Setup layout manager based on multiple answers setting
                    layoutManager = if (argData?.multipleAnswers != false) {
                        // Two-column grid whenever multipleAnswers is true or null, matching the
                        // multi-choice item layout picked above.
                        GridLayoutManager(context, 2)
                    } else {
                        LinearLayoutManager(context)
                    }

                    // Add decorations, in place of the one an earlier state added
                    if (itemDecorationCount > 0) removeItemDecorationAt(0)
                    // Uses the same condition as the layout manager, so each list style gets its
                    // own spacing.
                    if (argData?.multipleAnswers != false) {
                        addItemDecoration(GridSpacingItemDecoration())
                    } else {
                        addItemDecoration(ExploreItemDecoration(context, 16))
                    }

                    // Setup animation and adapter
                    layoutAnimation = animation
                    // Setting layoutAnimation before the adapter lets the fall-down animation play
                    // as the new items are first laid out.
                    adapter = fragment.answerPickerAdapter
                }
            }
            else -> Unit
        }
    }
}
