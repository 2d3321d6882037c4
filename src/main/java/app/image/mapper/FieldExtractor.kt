package app.image.mapper

import fetch.FetchContext
import okhttp3.HttpUrl as WebUrl

internal class FieldExtractor : Mapper<WebUrl, String> {
    override fun map(data: WebUrl, context: FetchContext): String {
        // The URL string is returned unchanged.
        return data.toString()
    }
}
