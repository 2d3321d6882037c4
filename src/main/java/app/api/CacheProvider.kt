package app.api

import cache.CacheType

/**
 * Returns a non-null CacheType; the return type rules out null.
 */
interface CacheProvider {
    fun cache(): CacheType
}
