/*
 * Builds a cart update that keeps the cart's coupon, state, ice pack, carrier and pickup point but
 * takes the new country and postal code. It adds a street address map, then runs
 * UpdateCartCoroutine as a flow with enabled and optionId passed through. Errors thrown there
 * become Result.Failure, and every result, success or failure, is posted to cartResult.
 */
package checkout.viewmodels

import com.soltator.helpers.Result
import com.soltator.requestbodies.PutCartBody
import com.soltator.restmanager.vivinomodels.CartBackend
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

internal suspend fun DeliveryAddressViewModel.UpdateCartFlow(cart: CartBackend, addressLine1: String,
 addressLine2: String, postalCode: String, city: String, country: String,
 optionId: Long?, enabled: Boolean) {
    val putCartBody = PutCartBody(cart.coupon_discount?.code, country, cart.shipping_state, cart.ice_pack, postalCode,
        cart.carrier_service_system_id, cart.pickup_location_id)
    putCartBody.setShippingAddress(hashMapOf("street" to addressLine1, "street2" to addressLine2,
        "postal_code" to postalCode, "city" to city, "country_code" to country))
    flow<Result<CartBackend>> { UpdateCartCoroutine(this@UpdateCartFlow, cart, putCartBody, enabled, optionId)(this) }
            .catch { UpdateCartErrorHandler(it) }
            .collect { cartResult.postValue(it) }
}
