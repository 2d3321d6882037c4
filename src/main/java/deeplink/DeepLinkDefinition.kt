/*
 * Describes one deep link: a pattern string plus an optional target class, bundle and string
 * extras, each defaulting to null.
 */
package deeplink

import android.os.Bundle

data class DeepLinkDefinition(
    val pattern: String,
    val action: Class<*>? = null,
    val bundle: Bundle? = null,
    val extras: Map<String, String>? = null
)
