/*
 * Takes the concrete AddressFormatRepositoryImpl and exposes it only through
 * AddressFormatRepository.
 */
package app.premium2

import app.data.repo.AddressFormatRepository
import app.data.repo.AddressFormatRepositoryImpl

class ModelHolder (
    model: AddressFormatRepositoryImpl
) {
    val model: AddressFormatRepository = model
}
