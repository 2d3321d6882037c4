package app.data.repo

import app.util2.g_2
import com.soltator.helpers.Result
import com.soltator.jsonModels.address.AddressFormat

interface AddressFormatRepository{
    /**
     * The result for the given country code, wrapped in g_2.
     */
    fun getAddressFormat(countryCode: String): g_2<Result<AddressFormat>>
}
