/*
 * Reacts to the end-year picker by switching the drinking window switch off. When the new end
 * falls at or before the start, it either moves the start down or moves the end up.
 */
package app.dialogs

import android.widget.NumberPicker
import com.soltator.dialogfragments.AddDrinkingWindowDialogFragment

class EndYearPickerListener(
    private val fragment: AddDrinkingWindowDialogFragment
) : NumberPicker.OnValueChangeListener {
    override fun onValueChange(picker: NumberPicker?, oldVal: Int, newVal: Int) {
        fragment.binding.layoutDwFooterPremiumUser.switchDw.isChecked = false
        // Example: with start 2020 and end moved to 2018 (not the minimum), the start becomes
        // 2017. If 2018 is the end picker's minimum, the end is set to 2019 instead.
        if (newVal <= fragment.binding.pickerStartYear.value) {
            if (newVal == fragment.binding.pickerEndYear.minValue) {
                fragment.binding.pickerEndYear.value = newVal + 1
            } else {
                fragment.binding.pickerStartYear.value = newVal - 1
            }
        }
    }
}
