package app.premium.data

import app.wine.CellarDomainItem

interface CellarsRepository {
    /** The wines of the user's own cellar list; empty when it cannot be loaded. */
    suspend fun fetchCellarWines(userId: Long): List<CellarDomainItem>
}
