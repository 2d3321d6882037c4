/*
 * Takes a ShippingAddressRepositoryImpl but exposes it only as the ShippingAddressRepository
 * interface.
 */
package app.premium2

import app.data.repo.ShippingAddressRepository
import app.data.repo.ShippingAddressRepositoryImpl

class LayoutHolder (
    model: ShippingAddressRepositoryImpl
) {
    val model: ShippingAddressRepository = model
}
