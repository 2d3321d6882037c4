/*
 * Applies filters by clearing non-sort filters, notifying the listener and rebuilding the
 * displayed filter list.
 */
package com.soltator.dialogfragments

import android.view.View

class WineListFilterApplyClickListener(private val fragment: WineListFilterOptionsBottomSheetDialogFragment) :
    (View) -> Unit {
    override fun invoke(it: View) {
        fragment.viewModel.clearNonSortFilters()
        fragment.listener?.onFiltersChanged()
        fragment.viewModel.populateFiltersListForDisplay()
    }
}
