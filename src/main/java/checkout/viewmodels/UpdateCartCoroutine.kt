/*
 * Sends one cart update to the backend and reports the outcome to a flow collector the caller
 * supplies: a Success carrying the updated cart, or a ServerError built from the parsed error
 * body.
 */
package checkout.viewmodels

import app.helpers.AppUtils
import com.soltator.helpers.CartCounter
import com.soltator.helpers.Result
import com.soltator.requestbodies.PutCartBody
import com.soltator.restmanager.vivinomodels.CartBackend
import kotlinx.coroutines.flow.FlowCollector

class UpdateCartCoroutine(
    private val viewModel: DeliveryAddressViewModel,
    private val cart: CartBackend,
    private val body: PutCartBody,
    val includeLocale: Boolean,
    private val addressId: Long?
) {

    suspend operator fun invoke(collector: FlowCollector<Result<CartBackend>>) {
        // The request runs synchronously through execute(), so this call blocks its thread until
        // the response arrives.
        val response = viewModel.api.updateCart(
            cart.id,
            body,
            if (includeLocale) CartCounter.getLocale() else null,
            null,
            addressId
        ).execute()

        val cartBackend = response.body()
        // A successful status with no body is reported as a ServerError.
        if (response.isSuccessful && cartBackend != null) {
            collector.emit(Result.Success(cartBackend))
        } else {
            val errorResponse = AppUtils.parseErrorFromResponse(response)
            collector.emit(Result.ServerError(
                -1,
                errorResponse?.error?.message,
                errorResponse?.error?.code?.toString()
            ))
        }
    }
}
