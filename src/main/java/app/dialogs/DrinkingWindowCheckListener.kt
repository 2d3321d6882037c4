/*
 * When the switch is turned on, copies the view model's current drinking window years into the
 * start and end pickers. Turning it off leaves the pickers as they are.
 */
package app.dialogs

import android.widget.CompoundButton
import com.soltator.dialogfragments.AddDrinkingWindowDialogFragment
import com.soltator.models.DrinkingWindowDisplayModel

class DrinkingWindowCheckListener(
    private val fragment: AddDrinkingWindowDialogFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Each picker is set on its own: a null window changes neither picker, and a window with
        // only a start year updates pickerStartYear alone.
        if (isChecked) {
            (fragment.viewModel.drinkingWindow.value as DrinkingWindowDisplayModel?)?.startYear?.let { startYear ->
                fragment.binding.pickerStartYear.value = startYear.toInt()
            }
            (fragment.viewModel.drinkingWindow.value as DrinkingWindowDisplayModel?)?.endYear?.let { endYear ->
                fragment.binding.pickerEndYear.value = endYear.toInt()
            }
        }
    }
}
