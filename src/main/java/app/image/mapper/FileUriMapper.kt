/*
 * Maps absolute paths with a file scheme or no scheme to a File; asset URIs and other schemes
 * yield null.
 */
package app.image.mapper

import android.net.Uri
import fetch.FetchContext
import java.io.File

internal class FileUriMapper : Mapper<Uri, File> {
    override fun map(data: Uri, context: FetchContext): File? {
        val uri = data
        val isAssetUri = uri.scheme == "file" && uri.pathSegments.firstOrNull() == "android_asset"
        val isFileUri = !isAssetUri &&
            (uri.scheme == null || uri.scheme == "file") &&
            (uri.path ?: "").startsWith('/') &&
            uri.pathSegments.firstOrNull() != null
        return if (!isFileUri) {
            null
        } else if (uri.scheme != "file") {
            // A URI without a scheme uses its whole string as the file path.
            File(uri.toString())
        } else {
            // uri.path is decoded, so %20 becomes a space in the resulting path.
            val path = uri.path
            if (path != null) {
                return File(path)
            }
            null
        }
    }
}
