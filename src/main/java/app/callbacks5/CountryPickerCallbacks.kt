/*
 * Declares callbacks that receive either a chosen Country object or a typed city string.
 */
package app.callbacks5

import com.soltator.databasemanager.vivinomodels.Country

interface CountryPickerCallbacks {
    fun onCountrySelected(country: Country)
    fun onCityEntered(city: String)
}
