package app.cache.key

import fetch.FetchContext

/**
 * Resolves a unique key from a given input model.
 */
interface CacheKeyFactory<in T: Any> {
    /**
     * The context may also shape the key, as resource URIs do.
     */
    fun key(input: T, context: FetchContext): String
}
