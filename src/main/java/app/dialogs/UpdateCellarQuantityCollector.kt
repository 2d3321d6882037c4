/*
 * Redraws the quantity editor of the update-cellar sheet each time a new bottle count is emitted.
 * The count is written into the field and coloured by comparing it with the view model's
 * initialCount. The minus and plus buttons and the limit warning are set from the count itself,
 * while the update button's state and label come from the view model's countChange. Negative
 * counts are ignored, so the whole view stays as it was.
 */
package app.dialogs

import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import app.extensions.fadeIn
import com.soltator.dialogfragments.UpdateCellarBottomSheetDialogFragment
import androidx.core.content.ContextCompat
import soltator.web.app.R

internal class UpdateCellarQuantityCollector(private val fragment: UpdateCellarBottomSheetDialogFragment) :
    suspend (Int) -> Unit {
    override suspend fun invoke(value: Int) {
        // A negative emission skips every update below, not just the text.
        if (value >= 0) {
            (fragment.binding.layoutQuantity.etQuantity as EditText).setText(value.toString())
            // The colour shows the direction of change: with initialCount 3, a count of 5 turns
            // green, 2 turns primary_b, and 3 stays text_secondary.
            if (value > fragment.viewModel.initialCount) {
                (fragment.binding.layoutQuantity.etQuantity as EditText).setTextColor(
                    ContextCompat.getColor(
                        fragment.binding.layoutQuantity.etQuantity.context,
                        R.color.green500_247
                    )
                )
            } else if (value < fragment.viewModel.initialCount) {
                (fragment.binding.layoutQuantity.etQuantity as EditText).setTextColor(
                    ContextCompat.getColor(
                        fragment.binding.layoutQuantity.etQuantity.context,
                        R.color.primary_b
                    )
                )
            } else {
                (fragment.binding.layoutQuantity.etQuantity as EditText).setTextColor(
                    ContextCompat.getColor(
                        fragment.binding.layoutQuantity.etQuantity.context,
                        R.color.text_secondary
                    )
                )
            }
            // Only 999 disables plus and fades in the warning, and 0 and the else branch re-enable
            // plus. Value 1 leaves plus as the previous emission set it.
            when (value) {
                // At zero, minus is disabled so the button cannot lower the count further, and the
                // warning is hidden.
                0 -> {
                    fragment.binding.tvWarning.visibility = View.INVISIBLE
                    UpdateCellarBottomSheetDialogFragment.setButtonEnabled(
                        fragment.binding.layoutQuantity.btnMinus as ImageButton,
                        false
                    )
                    UpdateCellarBottomSheetDialogFragment.setButtonEnabled(
                        fragment.binding.layoutQuantity.btnPlus as ImageButton,
                        true
                    )
                }
                // If initialCount is 0, a count of 1 disables minus and hides the warning;
                // otherwise minus is enabled and the warning's visibility is left untouched.
                1 -> {
                    if (fragment.viewModel.initialCount == 0) {
                        fragment.binding.tvWarning.visibility = View.INVISIBLE
                        UpdateCellarBottomSheetDialogFragment.setButtonEnabled(
                            fragment.binding.layoutQuantity.btnMinus as ImageButton,
                            false
                        )
                    } else {
                        UpdateCellarBottomSheetDialogFragment.setButtonEnabled(
                            fragment.binding.layoutQuantity.btnMinus as ImageButton,
                            true
                        )
                    }
                }
                // Minus is enabled here too, because an earlier emission of 0, or of 1 with
                // initialCount 0, may have left it disabled.
                999 -> {
                    UpdateCellarBottomSheetDialogFragment.setButtonEnabled(
                        fragment.binding.layoutQuantity.btnPlus as ImageButton,
                        false
                    )
                    UpdateCellarBottomSheetDialogFragment.setButtonEnabled(
                        fragment.binding.layoutQuantity.btnMinus as ImageButton,
                        true
                    )
                    fragment.binding.tvWarning.fadeIn(false)
                }
                else -> {
                    // Any other count, for example 2 or 500, hides the warning and enables both
                    // buttons.
                    fragment.binding.tvWarning.visibility = View.INVISIBLE
                    UpdateCellarBottomSheetDialogFragment.setButtonEnabled(
                        fragment.binding.layoutQuantity.btnPlus as ImageButton,
                        true
                    )
                    UpdateCellarBottomSheetDialogFragment.setButtonEnabled(
                        fragment.binding.layoutQuantity.btnMinus as ImageButton,
                        true
                    )
                }
            }
            // The button follows countChange rather than the count, so with no change it is
            // disabled and shows the plain update text.
            if (fragment.viewModel.countChange == 0) {
                fragment.binding.btnUpdateCellar.isEnabled = false
                fragment.binding.btnUpdateCellar.text = fragment.getString(R.string.update_cellar)
            } else if (fragment.viewModel.countChange > 0) {
                fragment.binding.btnUpdateCellar.isEnabled = true
                // A positive change uses the add plural, with countChange as both the quantity and
                // the format argument; for example, 2 gives the two-bottle form.
                fragment.binding.btnUpdateCellar.text = fragment.activity?.resources?.getQuantityString(
                    R.plurals.add_bottles_plural,
                    fragment.viewModel.countChange,
                    fragment.viewModel.countChange
                )
            } else {
                fragment.binding.btnUpdateCellar.isEnabled = true
                // A negative change passes the absolute value, so a countChange of -3 selects and
                // formats the remove plural with 3.
                fragment.binding.btnUpdateCellar.text = fragment.activity?.resources?.getQuantityString(
                    R.plurals.remove_bottles_plural,
                    Math.abs(fragment.viewModel.countChange),
                    Math.abs(fragment.viewModel.countChange)
                )
            }
        }
    }
}
