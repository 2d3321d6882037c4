/*
 * Takes a dialog's drinking-window result and, on the main dispatcher in the view model's scope,
 * sets ratingState to the model or clears it to null.
 */
package app.viewmodels

import androidx.lifecycle.viewModelScope
import com.soltator.helpers.DialogHelper
import com.soltator.helpers.Result
import com.soltator.models.DrinkingWindowDisplayModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DrinkingWindowListener(
        private val viewModel: CellarViewModel
) : DialogHelper.ResultCallback {
    class DrinkingWindowResultTask(
            private val result: Result<DrinkingWindowDisplayModel>,
            private val viewModel: CellarViewModel
    ) {
        suspend fun run() {
            if (result is Result.Success) {
                val model = result.body
                // Only a start year above zero counts as a window. For example, startYear 2030
                // shows the model, while 0 clears ratingState just as a failed result does.
                if (model?.startYear!! > 0) {
                    viewModel.ratingState.value = model
                } else {
                    viewModel.ratingState.value = null
                }
            } else {
                viewModel.ratingState.value = null
            }
        }
    }

    override fun onResult(result: Result<DrinkingWindowDisplayModel>) {
        viewModel.viewModelScope.launch(Dispatchers.Main) { DrinkingWindowResultTask(result, viewModel).run() }
    }
}
