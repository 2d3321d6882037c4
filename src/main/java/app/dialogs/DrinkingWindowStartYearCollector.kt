/*
 * Sets the start-year picker only for non-negative years, so negative values leave it unchanged.
 */
package app.dialogs

import com.soltator.dialogfragments.AddDrinkingWindowDialogFragment

fun AddDrinkingWindowDialogFragment.setStartYear(startYear: Int) {
    if (startYear >= 0) {
        binding.pickerStartYear.value = startYear
    }
}
