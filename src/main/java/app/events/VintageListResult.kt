package app.events

import com.soltator.databasemanager.vivinomodels.Vintage

/**
 * Posted with vintages similar to [vintageId] and the filters that found them.
 */
class VintageListResult(
    @JvmField val vintageId: Long,
    @JvmField val vintages: List<Vintage>,
    @JvmField val styleIds: List<Long>?,
    @JvmField val typeIds: List<Int>?,
    @JvmField val regionIds: List<Long>?
)
