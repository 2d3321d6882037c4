package app.dialogs

import com.soltator.dialogfragments.AddDrinkingWindowDialogFragment

/**
 * Both pickers get the same bounds: startYear 1990 allows 1990 through 2090.
 */
fun AddDrinkingWindowDialogFragment.setPickerYearRange(startYear: Int) {
    binding.pickerStartYear.minValue = startYear
    binding.pickerEndYear.minValue = startYear
    // Both pickers span 100 years from the earliest selectable year
    binding.pickerStartYear.maxValue = startYear + 100
    binding.pickerEndYear.maxValue = startYear + 100
}
