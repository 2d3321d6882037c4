/*
 * Keeps the cellar quantity field and the view model in step as the user types. A non-blank entry
 * is parsed, normalised and sent to the view model. A blank entry disables the update button,
 * resets the stored quantity and restores the button's default label.
 */
package app.dialogs

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.soltator.dialogfragments.UpdateCellarBottomSheetDialogFragment
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import soltator.web.app.R

class CellarQuantityTextWatcher(
    private val fragment: UpdateCellarBottomSheetDialogFragment
) : TextWatcher {

    override fun afterTextChanged(s: Editable) {
        val hasValue = s.toString().isNotBlank()

        if (hasValue) {
            // Integer.valueOf drops leading zeros, so "007" becomes "7". Non-numeric or over-large
            // input throws NumberFormatException.
            val quantity = Integer.valueOf(s.toString()).toString()

            val viewModel = fragment.viewModel
            // Runs in a coroutine, so the update may finish after this method returns.
            viewModel.viewModelScope.launch {
                viewModel.updateQuantity(quantity)
            }

            (fragment.binding.layoutQuantity.etQuantity as EditText).setSelection(quantity.length)
        } else {
            // Empty input leaves nothing to submit, so the button is turned off.
            fragment.binding.btnUpdateCellar.isEnabled = false

            val vm = fragment.viewModel
            vm.viewModelScope.launch {
                vm.resetQuantity()
            }

            fragment.binding.btnUpdateCellar.text = fragment.getString(R.string.update_cellar)
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
}
