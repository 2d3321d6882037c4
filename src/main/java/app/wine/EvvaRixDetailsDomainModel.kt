/*
 * Bundles a dish's pairing details: name, image, wine types, style id lists and taste
 * characteristics keyed by string.
 */
package app.wine

data class EvvaRixDetailsDomainModel(
    val dishName: String?,
    val imageUrl: String?,
    val viewPairingByWineTypeIds: List<WineTypeDomainModel>,
    val perfectPairingsStyleIDs: List<Int>?,
    val goodStyleMatchStyleIds: List<Int>?,
    val tasteCharacteristics: Map<String, TasteCharacteristicsItem>?
)
