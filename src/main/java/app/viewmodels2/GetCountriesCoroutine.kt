package app.viewmodels2

import com.soltator.helpers.CountryNames
import app.database.VivinoDatabaseHelper

/**
 * The request runs synchronously, so call this off the main thread.
 */
fun SelectCountryViewModel.getCountries() {
    val countryResponse = api.getCountries(false, false).execute()
    if (countryResponse.isSuccessful) {
        val countries = countryResponse.body()
        // All saves share one transaction. If any save throws, nothing is committed, and finally
        // still ends the transaction.
        VivinoDatabaseHelper.beginTransaction()
        try {
            for (country in countries!!) {
                CountryNames.save(country)
            }
            VivinoDatabaseHelper.setTransactionSuccessful()
        } finally {
            VivinoDatabaseHelper.endTransaction()
        }
        this.countries.postValue(SelectCountryViewModel.loadCountries())
    }
}
