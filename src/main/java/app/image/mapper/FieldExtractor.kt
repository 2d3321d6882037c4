/*
 * Turns an OkHttp HttpUrl into its string form with toString.
 */
package app.image.mapper

import fetch.FetchContext
import okhttp3.HttpUrl

internal class FieldExtractor : Mapper<HttpUrl, String> {
    override fun map(data: HttpUrl, context: FetchContext): String {
        return data.toString()
    }
}
