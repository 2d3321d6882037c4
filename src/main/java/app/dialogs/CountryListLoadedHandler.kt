/*
 * Fills the dialog fragment's shared filteredList once the country list has loaded, then refreshes
 * its adapter. Each country becomes a ListItem with its name and code, and the view model inserts
 * section headers. When the fragment's "COUNTRY_KEY" argument is non-empty, a current-location
 * header and the matching country are pinned at the top.
 */
package app.dialogs

import com.soltator.databasemanager.vivinomodels.Country
import com.soltator.dialogfragments.SelectCountryAndStateWithSearchDialogFragment
import com.soltator.models.ListItem
import com.soltator.views.R

class CountryListLoadedHandler(
    val fragment: SelectCountryAndStateWithSearchDialogFragment
): (List<Country>) -> Unit {

    override fun invoke(countries: List<Country>) {
        fragment.apply {
            // addAll appends to whatever filteredList already holds, so this handler adds to the
            // list rather than replacing it.
            filteredList.addAll(
                viewModel.addSectionHeaders(
                    countries.map { country ->
                        ListItem(
                            title = country.name,
                            code = country.code,
                        )
                    }
                )
            )

            if (!arguments?.getString("COUNTRY_KEY").isNullOrEmpty()) {
                // The header goes in at index 0 so that the pinned country can follow at index 1,
                // above every sectioned entry.
                filteredList.add(
                    0, ListItem(
                        title = getString(R.string.current_location),
                        isHeader = true
                    )
                )

                // The !! cannot fail here, because the check above already found the same argument
                // non-empty.
                val countryCode = arguments?.getString("COUNTRY_KEY")!!
                // The lookup uses the countries parameter. With no match, or a null name or code,
                // the header is removed again and no country is added.
                val country = countries.find {
                    it.code == countryCode
                }
                val countryName = country?.name
                val countryCodeValue = country?.code
                if (countryName != null && countryCodeValue != null) {
                    filteredList.add(
                        1, ListItem(
                            isHeader = false,
                            title = countryName,
                            code = countryCodeValue
                        )
                    )
                } else {
                    filteredList.removeAt(0)
                }
            }
            // A full data-set refresh is used because rows were both appended and inserted at the
            // front.
            countryOrStateAdapter.notifyDataSetChanged()
        }
    }
}
