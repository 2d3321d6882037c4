/*
 * Declares the shipping address update contract and an implementation that runs the blocking
 * Retrofit call on Dispatchers.IO. It emits one Resource: Success with the response body, ApiError
 * with the status code and parsed error details, or Error when the call throws.
 */
package app.data.repo

import com.soltator.helpers.Result
import app.helpers.AppUtils
import com.soltator.helpers.Resource
import com.soltator.retrofit.SoltatorGoRestInterface
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.Flow

/**
 * Repository for performing all the shipping address management related stuff.
 */
interface ShippingAddressRepository {

    /**
     * Updates the shipping address.
     */
    fun updateShippingAddress(addressId: String, fields: Map<String, String>): Flow<Resource<Void?>>

}

class ShippingAddressRepositoryImpl(
    private val api: SoltatorGoRestInterface
) : ShippingAddressRepository {

    private val dispatcher = Dispatchers.IO

    override fun updateShippingAddress(addressId: String, shippingAddressToUpdate: Map<String, String>) =
        flow<Resource<Void?>> {
            val response = api.updateShippingAddress(addressId, shippingAddressToUpdate).execute()
            if (response.isSuccessful)
                emit(Resource.Success(response.body()))
            else {
                val error = AppUtils.parseErrorFromResponse(response)
                // The message and field errors come from the parsed error body through safe calls.
                // If parsing yields null, both are null, but the HTTP code is still reported.
                emit(Resource.ApiError(response.raw().code, error?.error?.message, null, error?.error?.errors))
            }
        }.catch { ex ->
            emit(Resource.Error("Something went wrong while trying to update shipping address, error: ${ex.message}", ex))
        }.flowOn(dispatcher)
}
