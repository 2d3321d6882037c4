/*
 * Handles a debounced click on the drinking window. If the current rating has a user-defined
 * window, a reset dialog asks for confirmation, then deletes the window on the IO dispatcher and
 * closes the sheet. Otherwise, the fragment's normal drinking-window flow runs.
 */
package app.dialogs

import android.view.View
import androidx.lifecycle.viewModelScope
import app.di2.DebouncedClickListener
import com.soltator.dialogfragments.UpdateCellarBottomSheetDialogFragment
import com.soltator.helpers.DialogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DrinkingWindowClickListener(
    private val fragment: UpdateCellarBottomSheetDialogFragment
) : DebouncedClickListener() {

    override fun onSingleClick(v: View?) {
        val drinkRating = fragment.viewModel.ratingFlow.value
        // A null rating also takes the normal flow.
        if (drinkRating != null && drinkRating.isUserDefinedWindow) {
            DialogHelper.showResetDialog(fragment.activity
            ) {
                val viewModel = fragment.viewModel
                val dispatchers = Dispatchers.IO
                viewModel.viewModelScope.launch(dispatchers) {
                    viewModel.deleteDrinkingWindow()
                }
                // Dismissal does not wait for the deletion coroutine to finish.
                fragment.dialog?.dismiss()
            }
        } else {
            fragment.onDrinkingWindowClicked()
        }
    }
}
