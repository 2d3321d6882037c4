package app.events

import com.soltator.restmanager.vivinomodels.Facets

/**
 * Posted sticky with the facets of the latest explore result; [filtered] tells whether they were
 * narrowed by the current filters.
 */
class FacetsFilter(@JvmField val facets: Facets?, @JvmField val filtered: Boolean)
