/*
 * Matches links against regex definitions that callers supply, but only after a fixed substring
 * check on the link text. It returns the first definition whose pattern regex finds a match
 * anywhere in the link.
 */
package app.deeplink

import android.net.Uri
import deeplink.DeepLinkDefinition
import deeplink.DeepLinkMatcher

class PatternDeepLinkRouter : DeepLinkMatcher {

    private val patterns = arrayListOf<DeepLinkDefinition>()

    /** The patterns tried in order; callers add theirs before matching. */
    val definitions: MutableList<DeepLinkDefinition>
        get() = patterns

    override fun match(uri: Uri?): DeepLinkDefinition? {
        if (uri == null) return null

        val str = uri.toString()
        // A link without either premium path returns null before any pattern is tried, even if a
        // pattern would match it.
        if (!str.contains("/premium/signup") && !str.contains("/premium/redeem")) {
            return null
        }

        for (pattern in patterns) {
            if (pattern.pattern.toRegex().containsMatchIn(uri.toString())) {
                return pattern
            }
        }
        return null
    }
}
