package app.dialogs

import com.soltator.dialogfragments.WineListFilterOptionsBottomSheetDialogFragment
import soltator.web.app.R

// Shows the number of wines matching the current filters
fun wineCountObserver(
    fragment: WineListFilterOptionsBottomSheetDialogFragment
): suspend (Int) -> Unit = { count ->
    val label = fragment.binding.showWinesText
    val resources = fragment.binding.showWinesText.resources
    label.text = resources.getQuantityString(R.plurals.show_x_wines_filter, count, count)
}
