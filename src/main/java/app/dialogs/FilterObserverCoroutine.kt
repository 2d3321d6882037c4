package app.dialogs

import com.soltator.dialogfragments.WineListFilterOptionsBottomSheetDialogFragment

// Refills the filter options adapter with the latest list
fun filterOptionsObserver(
    fragment: WineListFilterOptionsBottomSheetDialogFragment
): suspend (List<*>) -> Unit = { items ->
    fragment.adapter.clearItems()
    fragment.adapter.addItems(items)
    fragment.adapter.notifyItemRangeChanged(0, items.size)
}
