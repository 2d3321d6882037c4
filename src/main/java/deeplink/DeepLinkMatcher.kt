/*
 * Declares a lookup that takes a Uri, which may be null, and returns a DeepLinkDefinition or null.
 */
package deeplink

import android.net.Uri

interface DeepLinkMatcher {
    fun match(deepLink: Uri?): DeepLinkDefinition?
}
