/*
 * Handles a tap on a filter chip. When the helper reports no further items, it either selects the
 * chip at once or first shows a non-cancelable dialog. The dialog appears for a chip whose facet
 * count is zero and that is not already checked. Continue goes through
 * FilterEmptyDialogClickListener to the same selection path, and cancel goes to
 * DialogActionListener.
 */
package app.explore

import android.view.View
import androidx.appcompat.app.AlertDialog
import app.databinding.FilterChipBinding
import app.settings.DialogActionListener
import com.soltator.wineexplorer.R

class FilterChipClickListener(val holder: FilterChipHolder,
                              val showFacetCount: Boolean,
                              val data: FilterChipHolder.FilterChipData) : Function1<View, Unit> {
    override fun invoke(view: View) {
        val helper = holder.helper
        // While hasMoreItems is true, the tap is ignored entirely.
        if (!helper.hasMoreItems()) {
            val chipData = data
            if (showFacetCount
                    && helper.getFacetCount(chipData.filterType, chipData.facet, chipData.value) == 0
                    && !helper.isItemChecked(chipData.filterType, chipData.value)) {
                // The position is captured when the dialog opens, not when a button is pressed.
                val bindingAdapterPosition = holder.bindingAdapterPosition
                val bind = holder.binding as FilterChipBinding
                val dialog = AlertDialog.Builder(bind.root.context)
                dialog.setTitle(R.string.facet_no_results_title)
                val message = bind.root.context.getString(
                        R.string.facet_no_results_subtitle,
                        chipData.title
                )
                dialog.setMessage(message)
                dialog.setPositiveButton(R.string.continue_button, FilterEmptyDialogClickListener(bindingAdapterPosition,
                        data, holder))
                dialog.setNegativeButton(R.string.cancel, DialogActionListener(
                        1,
                        holder,
                        chipData
                ))
                dialog.setCancelable(false)
                dialog.show()
            } else {
                holder.onChipSelected(helper, holder.bindingAdapterPosition, chipData)
            }
        }
    }
}
