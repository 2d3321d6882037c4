/*
 * Maps an incoming link to one of five fixed route definitions. A link that names a known segment
 * yields either a target screen or an extras bundle.
 */
package app.deeplink

import android.net.Uri
import androidx.core.os.bundleOf
import com.soltator.activities.WebViewActivity
import deeplink.DeepLinkDefinition
import deeplink.DeepLinkMatcher

class DeepLinkRouter: DeepLinkMatcher {
private val routes = arrayListOf<DeepLinkDefinition>()

    init {
        routes.addAll(
            arrayOf(
                DeepLinkDefinition("last-rated", null, bundleOf("last_rated_wine" to true)),
                DeepLinkDefinition("last-scanned",null, bundleOf("last_scanned_vintage" to true)),
                DeepLinkDefinition("market",null, bundleOf("show_tab" to 1)),
                DeepLinkDefinition("wine-news",WebViewActivity::class.java),
                DeepLinkDefinition("discover",null, bundleOf("show_tab" to 2)),
            )
        )
    }

    override fun match(uri: Uri?): DeepLinkDefinition? =
        routes.find {
            // The test is a case-insensitive substring check on the whole URI string, and the
            // first listed route that matches wins. A null uri never matches.
            uri?.toString()?.contains(it.pattern, ignoreCase = true) == true
        }

}
