package app.dialogs

import com.soltator.dialogfragments.WineListFilterOptionsBottomSheetDialogFragment

// Refills the filter options adapter with the latest list
fun filterOptionsObserver(
    fragment: WineListFilterOptionsBottomSheetDialogFragment
): suspend (List<*>) -> Unit = { items ->
    fragment.adapter.clearItems()
    fragment.adapter.addAllItems(items as List<Pair<Int, app.feed2.StableMultiAdapter.StableItem>>)
    fragment.adapter.notifyItemRangeChanged(0, items.size)
}
