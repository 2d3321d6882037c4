package app.dialogs

import com.soltator.dialogfragments.WineListFilterOptionsBottomSheetDialogFragment
import soltator.web.app.R

// Shows the number of wines matching the current filters
fun wineCountObserver(
    fragment: WineListFilterOptionsBottomSheetDialogFragment
): suspend (Any) -> Unit = { count ->
    val label = fragment.binding.done
    val resources = fragment.binding.done.resources
    label.text = resources.getQuantityString(R.plurals.show_x_wines_filter, count as Int, count)
}
