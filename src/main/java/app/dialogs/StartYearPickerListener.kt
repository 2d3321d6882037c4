/*
 * Reacts to the start-year picker by switching the drinking window switch off. When the new start
 * is at or after the end, it either moves the end up or sends the start back to its minimum.
 */
package app.dialogs

import android.widget.NumberPicker
import com.soltator.dialogfragments.AddDrinkingWindowDialogFragment

class StartYearPickerListener(
    private val fragment: AddDrinkingWindowDialogFragment
) : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        fragment.binding.layoutDwFooterPremiumUser.switchDw.isChecked = false
        // Setting a picker's value in code does not call its change listener, so these adjustments
        // do not trigger further callbacks.
        if (newVal >= fragment.binding.pickerEndYear.value) {
            // Example: with end 2020 and start moved to 2021 (not the maximum), the end becomes
            // 2022. If 2021 is the start picker's maximum, the start jumps to its minimum instead.
            if (newVal == fragment.binding.pickerStartYear.maxValue) {
                fragment.binding.pickerStartYear.value = fragment.binding.pickerStartYear.minValue
            } else {
                fragment.binding.pickerEndYear.value = newVal + 1
            }
        }
    }
}
