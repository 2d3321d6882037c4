/*
 * Downloads countries with a blocking call, saves each one in a single database transaction, then
 * posts the name-sorted list reloaded from the database; an unsuccessful response changes nothing.
 */
package app.viewmodels2

import com.soltator.helpers.CountryNames
import database.DatabaseHelper
fun SelectCountryViewModel.getCountries() {
    val countryResponse = api.getCountries(false, false).execute()
    if (countryResponse.isSuccessful) {
        val countries = countryResponse.body()
        DatabaseHelper.beginTransaction()
        try {
            for (country in countries!!) {
                CountryNames.save(country)
            }
            DatabaseHelper.setTransactionSuccessful()
        } finally {
            // Runs even when a save throws, so the transaction is always closed.
            DatabaseHelper.endTransaction()
        }
        this.countries.postValue(SelectCountryViewModel.loadCountries())
    }
}
