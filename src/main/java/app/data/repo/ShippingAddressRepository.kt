package app.data.repo

import com.soltator.helpers.Result
import kotlinx.coroutines.flow.Flow

/**
 * Repository for performing all the shipping address management related stuff.
 */
interface ShippingAddressRepository {

    /**
     * Updates the shipping address.
     */
    fun updateShippingAddress(addressId: String, fields: Map<String, String>): Flow<Result<Void>>

}
