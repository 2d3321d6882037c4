package app.events

import com.soltator.databasemanager.vivinomodels.Vintage

/**
 * Posted with the vintages an explore query matched, or null [vintages] when too few matched;
 * [resultClass] is null when the job names none, as the market's style bands do.
 */
class ExploreResultEvent(
    @JvmField val styleIds: List<Long>,
    @JvmField val grapeIds: List<Long>,
    @JvmField val countryCodes: List<String>,
    @JvmField val vintages: List<Vintage>?,
    @JvmField val resultClass: Class<*>?
)
