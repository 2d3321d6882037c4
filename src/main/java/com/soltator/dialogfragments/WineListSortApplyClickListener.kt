/*
 * Reads the checked radio button's tag as the sort option, stores it on the fragment, passes it to
 * the listener and dismisses.
 */
package com.soltator.dialogfragments

import android.view.View
import android.widget.RadioButton
import sorting.SortOption

class WineListSortApplyClickListener(private val fragment: WineListSortOptionsBottomSheetDialogFragment) :
    (View) -> Unit {
    override fun invoke(it: View) {
        val checkedRadioButton = fragment.binding.sortOptionsGroup.run {
            findViewById<RadioButton>(checkedRadioButtonId)
        }
        fragment.run {
            // With nothing checked, the id is -1 and findViewById returns null, so sortOption
            // becomes null. A tag that is not a SortOption throws ClassCastException.
            sortOption = checkedRadioButton?.tag as SortOption?
            listener?.onSortOptionSelected(sortOption)
        }
        fragment.dismiss()
    }
}
