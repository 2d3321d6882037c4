package app.cache.key

import fetch.FetchContext
import java.io.File

/**
 * Returns the path of the file, optionally followed by its last-modified time.
 */
class FileCacheKeyFactory(private val includeTimestamp: Boolean): CacheKeyFactory<File> {

    override fun key(input: File, context: FetchContext): String {
        // With the timestamp, a rewritten file gets a new key, and a missing file gives "path:0".
        return if (includeTimestamp) {
            "${input.path}:${input.lastModified()}"
        } else {
            input.path
        }
    }
}
