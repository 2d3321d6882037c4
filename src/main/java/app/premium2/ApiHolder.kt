/*
 * Wraps a merchant repository and exposes it typed as a shipping-locations repository.
 */
package app.premium2

import app.data.repo.MerchantRepositoryImpl
import app.data.repo.ShippingLocationsRepository

class ApiHolder(client: MerchantRepositoryImpl) {
    val client: ShippingLocationsRepository = client
}
