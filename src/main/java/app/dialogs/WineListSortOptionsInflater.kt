/*
 * Fills the fragment's sortOptionsGroup with one radio button per sort option, in list order. Each
 * button gets a fresh view id and is tagged with its SortOption. Its label comes from a string
 * resource chosen by the option, and it starts checked only when it matches the fragment's current
 * sortOption. An empty list adds nothing.
 */
package app.dialogs

import android.view.View
import android.widget.RadioButton
import com.soltator.dialogfragments.WineListSortOptionsBottomSheetDialogFragment
import soltator.web.app.R
import sorting.SortOption

class WineListSortOptionsInflater(private val fragment: WineListSortOptionsBottomSheetDialogFragment) :
    Function1<List<SortOption>, Unit> {
    override fun invoke(sortOptions: List<SortOption>) {
        for (sortOption in sortOptions) {
            val radioButton =
                View.inflate(fragment.context, R.layout.sort_radio_button, null) as RadioButton

            // Each button needs a unique id for its RadioGroup to track which one is checked.
            radioButton.id = View.generateViewId()
            // The tag stores the option so it can be read back from the button.
            radioButton.tag = sortOption

            radioButton.text = when (sortOption) {
                // Every label lookup requires the fragment to be attached to an activity.
                SortOption.LATEST_WINES -> fragment.activity!!.getString(R.string.sort_type_latest)
                SortOption.LOWEST_PRICE_WINES -> fragment.activity!!.getString(R.string.sort_type_price_lowest)
                SortOption.HIGHEST_PRICE_WINES -> fragment.activity!!.getString(R.string.sort_type_price_highest)
                SortOption.DRINKING_WINDOW_V2 -> fragment.activity!!.getString(R.string.drinking_window_text)
                SortOption.MY_RATED_WINES -> fragment.activity!!.getString(R.string.sort_type_highest_rated)
                SortOption.BEST_AVERAGE_RATING -> fragment.activity!!.getString(R.string.sort_type_best_rated)
                SortOption.ALPHABETICAL_SORTED_WINES -> fragment.activity!!.getString(R.string.sort_type_alphabetical)
                SortOption.SORT_BY_YEAR -> fragment.activity!!.getString(R.string.filter_vintage_year)
                else -> ""
            }
            // If the list repeats the current option, each copy is checked.
            radioButton.isChecked = sortOption == fragment.sortOption

            fragment.binding.sortOptionsGroup.addView(radioButton)
        }
    }
}
