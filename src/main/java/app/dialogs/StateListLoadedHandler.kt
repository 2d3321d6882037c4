/*
 * When states are requested, switches the country dialog to state selection. It retitles the
 * toolbar and search hint, then replaces filteredList with the US states array plus view-model
 * section headers before refreshing the adapter. A false value leaves the dialog unchanged.
 */
package app.dialogs

import com.soltator.dialogfragments.SelectCountryAndStateWithSearchDialogFragment
import com.soltator.models.ListItem
import com.soltator.views.R

class StateListLoadedHandler(
    val fragment: SelectCountryAndStateWithSearchDialogFragment
) : (Boolean) -> Unit {

    override fun invoke(showStates: Boolean) {
        when (showStates) {
            true -> fragment.apply {
                binding.tvToolbarTitle.text = getString(R.string.choose_state)
                binding.search.queryHint =
                    getString(R.string.search_state)
                val us_states: ArrayList<ListItem> = arrayListOf()
                // map is used only for its side effect of filling us_states.
                resources.getStringArray(R.array.us_states).map { state ->
                    us_states.add(ListItem(isHeader = false, title = state))
                }
                filteredList.apply {
                    // Clearing first removes the countries, so a search through
                    // CountryStateQueryListener then filters states only.
                    clear()
                    addAll(viewModel.addSectionHeaders(us_states))
                }
                countryOrStateAdapter.notifyDataSetChanged()
            }
            else -> {}
        }
    }
}
