package app.image.mapper

import android.net.Uri
import fetch.FetchContext

internal class AndroidResourceUriMapper : Mapper<Uri, Uri> {
    override fun map(data: Uri, context: FetchContext): Uri? {
        val uri = data
        if (uri.scheme != "android.resource" || uri.authority.isNullOrBlank() || uri.pathSegments.size != 2) {
            return null
        }

        val authority = uri.authority.orEmpty()
        val resources = context.context.packageManager.getResourcesForApplication(authority)
        val resId = resources.getIdentifier(uri.pathSegments[1], uri.pathSegments[0], authority)

        // An unknown name gives id 0, which throws IllegalStateException instead of returning
        // null.
        check(resId != 0) {
            "Invalid android.resource URI: $uri"
        }

        return Uri.parse("android.resource://$authority/$resId")
    }
}
