/*
 * Applies smart wine list actions to the bottom view's adapter. A header request rebinds one row,
 * with the item's second value as the payload. A created vintage replaces the row at the given
 * index and then asks the view model for that row's header data.
 */
package app.camera

import app.vintage.VintageListAction
import com.soltator.camera.presentation.ui.fragments.SmartWineListBottomViewFragment
import kotlinx.coroutines.flow.FlowCollector

class SmartWineListEventObserver(
    private val fragment: SmartWineListBottomViewFragment,
) : FlowCollector<VintageListAction> {
    override suspend fun emit(value: VintageListAction) {
        if (value is VintageListAction.GetHeaderData) {
            // Refresh the header of the item at the requested index
            val list = fragment.viewModel.vintageListFlow.value.vintageListBaseViewModel
            // getOrNull means an index outside the list sends a null payload instead of throwing.
            val item = list.getOrNull(value.itemIndexToGet)
            val title = item?.second
            val adapter = fragment.adapter
            if (adapter != null) {
                adapter.notifyItemChanged(value.itemIndexToGet, title)
            }
        } else if (value is VintageListAction.CreateVintageByWineOrYear) {
            val list2 = value.baseViewModelPair
            // A null pair means nothing was created, and no row or header is touched.
            if (list2 != null) {
                val itemIndexToChange = value.iItemIndexToChange
                val adapter = fragment.adapter
                if (adapter != null) {
                    adapter.replaceItem(itemIndexToChange, list2.first, list2.second)
                    adapter.notifyItemChanged(itemIndexToChange)
                }
                // The header request goes through the view model after the replacement, so the
                // header data is fetched for the new row content.
                fragment.viewModel.onEvent(VintageListAction.GetHeaderData(itemIndexToChange))
            }
        }
    }
}
