package app.discover

import com.soltator.models.PopularCategoryLongVariant
import com.soltator.models.PopularCategoryShortVariant
import experiments.SearchExperiment

/** The popular-category rows the search screen offers before a query, in either variant. */
object CategoryConfig {
    /** The variants are the search experiment's; the fragment receives one as its argument. */
    object Variant {
        @JvmField val VARIANT_A = SearchExperiment.CategoryConfig.VARIANT_A
        @JvmField val VARIANT_B = SearchExperiment.CategoryConfig.VARIANT_B
    }

    /** One chip: a wine type, grape, country, wine style, region or food pairing, by id or code. */
    data class Item(val kind: Kind, val id: String, val colorHex: String? = null)

    enum class Kind { WINE_TYPE, GRAPE, COUNTRY, WINE_STYLE, REGION, PAIRING }

    @JvmStatic
    fun toShortVariantItems(variant: PopularCategoryShortVariant): List<Item> = listOf(
        Item(Kind.WINE_TYPE, variant.wineTypeId.toString()),
        Item(Kind.GRAPE, variant.grapeId.toString(), variant.grapeColorHex),
        Item(Kind.COUNTRY, variant.countryCode),
        Item(Kind.REGION, variant.regionId.toString()),
    )

    @JvmStatic
    fun toLongVariantItems(variant: PopularCategoryLongVariant): List<Item> {
        val items = ArrayList<Item>()
        variant.wineTypeIds?.forEach { items.add(Item(Kind.WINE_TYPE, it.toString())) }
        variant.grapes?.forEach { (id, color) -> items.add(Item(Kind.GRAPE, id, color)) }
        variant.countries?.forEach { items.add(Item(Kind.COUNTRY, it)) }
        variant.wineStyleIds?.forEach { items.add(Item(Kind.WINE_STYLE, it.toString())) }
        variant.regionIds?.forEach { items.add(Item(Kind.REGION, it.toString())) }
        variant.pairings?.forEach { (id, color) -> items.add(Item(Kind.PAIRING, id, color)) }
        return items
    }
}
