/*
 * Uses Uri.parse, which does not validate the string, so this never returns null.
 */
package app.image.mapper

import android.net.Uri
import fetch.FetchContext

internal class StringUriMapper : Mapper<String, Uri> {
    override fun map(data: String, context: FetchContext): Uri {
        return Uri.parse(data)
    }
}
