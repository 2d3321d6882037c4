/*
 * Reacts to vintage list actions by highlighting and selecting the changed row; every other action
 * is ignored.
 */
package app.camera

import app.vintage.VintageListAction
import com.soltator.camera.presentation.ui.fragments.SmartWineListResultsFragment

internal class SmartWineListSelectionCollector(private val fragment: SmartWineListResultsFragment) {
    suspend operator fun invoke(value : VintageListAction) {
        when (value) {
            is VintageListAction.CreateVintageByWineOrYear -> {
                with(fragment.binding.wineList) {
                    setItemPositionChanged(value.iItemIndexToChange)
                    // The adapter is refreshed between marking the position and selecting it, so
                    // the marked row is rebound.
                    fragment.adapter?.notifyDataSetChanged()
                    setSelection(value.iItemIndexToChange)
                }
            }

            else -> {}
        }
    }
}
