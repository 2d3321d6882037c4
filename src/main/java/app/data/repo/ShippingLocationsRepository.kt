package app.data.repo

import app.util2.g_2
import com.soltator.helpers.Result
import com.soltator.jsonModels.address.ValidShippingLocations

interface ShippingLocationsRepository{
    /**
     * The result for the wine and country code, wrapped in g_2.
     */
    fun getValidShippingLocations(wineId: Long, countryCode: String) : g_2<Result<ValidShippingLocations>>
}
