/*
 * Turns a resource ID into an android.resource URI under the app's own package. An ID that names
 * no resource yields null.
 */
package app.image.mapper

import android.content.res.Resources
import android.net.Uri
import fetch.FetchContext

internal class ResourceIdUriMapper : Mapper<Int, Uri> {
    override fun map(data: Int, context: FetchContext): Uri? {
        val resId = data
        val ctx = context.context
        // getResourceEntryName throws NotFoundException for unknown IDs such as 0; the exception
        // is caught and the ID treated as invalid.
        val isValidResourceId = try {
            ctx.resources.getResourceEntryName(resId) != null
        } catch (e: Resources.NotFoundException) {
            false
        }
        if (!isValidResourceId) {
            return null
        }
        return Uri.parse("android.resource://${ctx.packageName}/$resId")
    }
}
