/*
 * Declares fetching valid shipping locations for a wine and country as a flow of Result values.
 */
package app.data.repo

import kotlinx.coroutines.flow.Flow
import com.soltator.helpers.Result
import com.soltator.jsonModels.address.ValidShippingLocations

interface ShippingLocationsRepository{
    fun getValidShippingLocations(wineId: Long, countryCode: String) : Flow<Result<ValidShippingLocations>>
}
