/*
 * Models the sections of a dish pairing screen as a closed set of data classes, each passing its
 * string key up to the base class. Some subclasses fix a default key, others draw a fresh one from
 * IdGenerator per instance, and the companion functions give shorter ways to build two of them.
 */
package app.wine

import util.IdGenerator

sealed class EvvaRixSection(open val key: String) {

    data class EvvaRixStyle(val evvaRixWineStyle: WineStyle2, override val key: String) : EvvaRixSection(key)
    /**
     * Error and WineType default to fixed keys, so every instance built without a key shares the
     * same one.
     */
    data class Error(val errorSection: List<EvvaRixSection> = listOf(),val error:String = "Operation Failed",override val key:String = "Error") :
        EvvaRixSection(key)
    data class WineType(val wineType: List<WineTypeDomainModel>, override val key: String = "WineType") : EvvaRixSection(key)

    data class Heading(val headingText: String, override val key: String) :
        EvvaRixSection(key)
    data class SubHeadingTitle(val subHeadingTitle: Int,  override val key: String) :
        EvvaRixSection(key)
    data class SubHeading(val subHeadingText: Int ,override val key: String) :
        EvvaRixSection(key)

    // Without an explicit key, each instance gets a freshly generated one.
    data class EvvaRixTasteCharacteristics(
        val min: Float,
        val max: Float,
        val startTextResourceID: Int,
        val endTextResourceID: Int,
        val wineTypeID:Int,
        override val key: String = IdGenerator.nextId().toString()
        ) :
        EvvaRixSection(key)

    /**
     * Because key is a constructor property, two ShowAll values with equal fields but default keys
     * compare unequal.
     */
    data class ShowAll constructor(
        val expanded:Boolean = false,
        val type:Int,
        override val key: String = IdGenerator.nextId().toString()
    ) : EvvaRixSection(key)

    data class EvvaRixCellarsSection(
        val cellarsList: List<CellarDomainItem>,override val key: String
    ) : EvvaRixSection(key)

    /** The names the dish details loader builds these sections by. */
    companion object {
        fun WineTypes(wineTypes: List<WineTypeDomainModel>) = WineType(wineTypes)

        fun Cellars(cellarsList: List<CellarDomainItem>, key: String) = EvvaRixCellarsSection(cellarsList, key)
    }
}
