/*
 * Fills the cellar history list in the bottom sheet from a list of cellar entries. It fades the
 * history section in, adds one adapter item per entry and then raises the sheet's peek height so
 * the list is visible.
 */
package com.soltator.dialogfragments

import android.content.res.Resources
import app.feed2.CellarEntryAdapter
import app.extensions.fadeIn
import com.soltator.databasemanager.vivinomodels.UserCellar
import soltator.web.app.R

class UpdateCellarObserversLambda(private val fragment: UpdateCellarBottomSheetDialogFragment) :
    suspend (List<UserCellar>) -> Unit {
    override suspend fun invoke(cellars: List<UserCellar>) {
        // Only fill the history list the first time entries arrive
        if (!cellars.isEmpty() && fragment.adapter.itemCount == 0) {
            fragment.binding.cellarEntriesLayout.clRoot.fadeIn(false)
            for (cellar in cellars) {
                fragment.adapter.addItem(
                    R.layout.cellar_entry_item,
                    CellarEntryAdapter.CellarEntryItem(cellar.id.toLong()).apply {
                        historyType = cellar.type
                        count = cellar.count
                        note = cellar.comment
                        date = cellar.created_at
                    }
                )
            }
            // After the loop, items 0 to size-1 are the new entries, so this range covers exactly
            // what was added.
            fragment.adapter.notifyItemRangeChanged(0, cellars.size)
            fragment.bottomSheetBehavior.apply {
                // The peek height is 80% of the full screen height from system display metrics.
                // For example, 2000 px gives 1600, and the change is animated.
                setPeekHeight((.8f * Resources.getSystem().displayMetrics.heightPixels).toInt(), true)
            }
        }
    }
}
