/*
 * Holds the countries and loading state for a country picker, loads countries from the local
 * database sorted by name, and turns list items into a sectioned list with a header row before
 * each new first character.
 */
package app.viewmodels2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.soltator.databasemanager.vivinomodels.Country
import com.soltator.databasemanager.vivinomodels.CountryDao
import com.soltator.models.ListItem
import com.soltator.retrofit.SoltatorGoRestInterface
import database.DatabaseHelper
class SelectCountryViewModel(
    val api: SoltatorGoRestInterface,
) : ViewModel() {
    val countries = MutableLiveData<List<Country>>()
    val loading = MutableLiveData<Boolean>()

    /** The items sorted into sections: a header row before the first item of each initial. */
    fun addSectionHeaders(listItems: List<ListItem>): ArrayList<ListItem> =
        Companion.addSectionHeaders(ArrayList(listItems))

    companion object {
        @JvmStatic
        fun loadCountries(): List<Country> {
            val query = DatabaseHelper.getCountryDao2().queryBuilder()
            query.orderAsc(CountryDao.Properties.Name)
            return query
                .list()
        }

        @JvmStatic
        fun addSectionHeaders(listItems: ArrayList<ListItem>): ArrayList<ListItem> {
            val resultListItems = ArrayList<ListItem>()
            // First characters already given a header; grouping relies on sorted input, since a
            // character seen again later gets no new header, e.g. Austria, Brazil, Angola gives A,
            // Austria, B, Brazil, Angola.
            val sections = HashSet<Char>()
            if (listItems.isNotEmpty()) {
                for (country in listItems) {
                    // Each title must be non-empty, since its first character is read directly.
                    if (sections.contains(country.title[0])) {
                        resultListItems.add(ListItem(false, country.title, country.code))
                    } else {
                        sections.add(country.title[0])
                        resultListItems.add(ListItem(true, country.title[0].toString()))
                        resultListItems.add(ListItem(false, country.title, country.code))
                    }
                }
            }
            return resultListItems
        }
    }
}
