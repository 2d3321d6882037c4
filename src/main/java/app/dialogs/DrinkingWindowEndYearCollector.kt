/*
 * Sets the end-year picker, leaving it unchanged for negative years.
 */
package app.dialogs

import com.soltator.dialogfragments.AddDrinkingWindowDialogFragment

fun AddDrinkingWindowDialogFragment.setEndYear(endYear: Int) {
    if (endYear >= 0) {
        binding.pickerEndYear.value = endYear
    }
}
