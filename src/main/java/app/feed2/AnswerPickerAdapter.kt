package app.feed2

import android.view.ViewGroup
import app.viewmodels.ArgDataViewModel
import errors.UnknownViewTypeException
import soltator.web.app.R

class AnswerPickerAdapter(
    private val listener: AnswerPickListener
) : StableMultiAdapter() {

    /**
     * Hosting fragment needs to implement this interface
     */
    interface AnswerPickListener {
        /**
         * Called with the answer the user picked
         */
        fun onAnswerPicked(answer: AnswerItem)
    }

    /**
     * Starts at -1, before any answer is picked.
     */
    var selectedIndex: Int = -1

    /**
     * AnswerItem is a data class, so set membership compares itemId and answer.
     */
    val selectedAnswers = mutableSetOf<AnswerItem>()

    /** Shows the answer rows of a loaded state; while loading the list stays as it is. */
    @Suppress("UNCHECKED_CAST")
    fun submitList(state: ArgDataViewModel.UiState<Any?>) {
        if (state !is ArgDataViewModel.UiState.Data) return
        clearItems()
        addAllItems(state.value as List<Pair<Int, StableItem>>)
        notifyDataSetChanged()
    }

    /** Multiple choice: adds the answer to the selection or removes it, then tells the listener. */
    fun setChecked(answer: AnswerItem, checked: Boolean) {
        if (checked) selectedAnswers.add(answer) else selectedAnswers.remove(answer)
        listener.onAnswerPicked(answer)
    }


    /**
     * The view type is the row's layout resource id. Any other type throws
     * UndefinedViewTypeException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MultiViewHolder<*, *> =
        when (viewType) {
            R.layout.item_single_choice_onboarding -> SingleChoiceViewHolder(this, parent, listener)
            R.layout.item_multi_choice_onboarding -> MultiChoiceViewHolder(this, parent, listener)
            else -> throw UnknownViewTypeException("Undefined View Type!")
        }

}
