/*
 * Declares fetching a country's address format as a flow of Result values.
 */
package app.data.repo

import kotlinx.coroutines.flow.Flow
import com.soltator.helpers.Result
import com.soltator.jsonModels.address.AddressFormat

interface AddressFormatRepository{
    fun getAddressFormat(countryCode: String): Flow<Result<AddressFormat>>
}
