package com.soltator.helpers

import android.net.Uri

/**
 * Turns the image references the backend sends into loadable URLs. A location is usually
 * scheme-relative ("//images.winecdn.example/thumbs/x.png") and gets "https:"; a bare image id
 * (no slash) is a label image on the image host.
 */
object ImageUrlHelper {
    private const val IMAGE_HOST = "https://images.winecdn.example/labels/"

    /** The loadable URL for a location or image id, or null when there is none. */
    @JvmStatic
    fun getImageUrl(location: String?): String? {
        if (location.isNullOrBlank()) return null
        val value = location.trim()
        return when {
            value.startsWith("//") -> "https:$value"
            value.contains("://") -> value
            !value.contains('/') -> "$IMAGE_HOST$value.jpg"
            else -> "https://" + value.trimStart('/')
        }
    }

    @JvmStatic fun toImageUrl(location: String?): String? = getImageUrl(location)

    @JvmStatic fun urlFor(location: String?): String? = getImageUrl(location)

    @JvmStatic fun fromLocation(location: String?): String? = getImageUrl(location)

    @JvmStatic fun toAbsoluteUrl(location: String?): String? = getImageUrl(location)

    @JvmStatic fun resolveUrl(location: String?): String? = getImageUrl(location)

    @JvmStatic fun toUrl(location: String?): String? = getImageUrl(location)

    @JvmStatic fun buildImageUrl(location: String?): String? = getImageUrl(location)

    @JvmStatic fun formatUrl(location: String?): String? = getImageUrl(location)

    @JvmStatic fun normalize(location: String?): String? = getImageUrl(location)

    /** The location as a Uri, or null when there is none. */
    @JvmStatic
    fun resolve(location: String?): Uri? = getImageUrl(location)?.let { Uri.parse(it) }

    /** url with scheme put in front when it has none ("//host/x" and "host/x" alike). */
    @JvmStatic
    fun withScheme(url: String, scheme: String): String = when {
        url.contains("://") -> url
        url.startsWith("//") -> "$scheme:$url"
        else -> "$scheme://$url"
    }

    /** The web site in the user's language, signed in with the one-time token when there is one. */
    @JvmStatic
    fun buildUrl(token: String?, baseUrl: String, languageTag: String): String {
        val builder = Uri.parse(baseUrl).buildUpon().appendPath(languageTag)
        if (!token.isNullOrEmpty()) builder.appendQueryParameter("token", token)
        return builder.build().toString()
    }
}
