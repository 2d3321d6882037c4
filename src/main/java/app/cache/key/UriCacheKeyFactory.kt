package app.cache.key

import android.content.res.Configuration.UI_MODE_NIGHT_MASK
import android.net.Uri
import fetch.FetchContext

/**
 * Returns a key for a Uri.
 */
class UriCacheKeyFactory: CacheKeyFactory<Uri> {

    override fun key(input: Uri, context: FetchContext): String {
        // Resources can resolve differently by night mode, so keys carry those bits, e.g. suffix
        // -16 versus -32.
        return if (input.scheme == "android.resource") {
            // Include the night mode bits of the current configuration for resource URIs.
            "${input}-${context.context.resources.configuration.uiMode and UI_MODE_NIGHT_MASK}"
        } else {
            input.toString()
        }
    }
}
