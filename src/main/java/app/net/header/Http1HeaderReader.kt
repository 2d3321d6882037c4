/*
 * Reads header lines from a BufferedSource up to the first empty line and collects them into
 * OkHttp Headers, with all lines sharing one length budget.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.net.header

import okhttp3.Headers
import okio.BufferedSource

class Http1HeaderReader(val source: BufferedSource) {

    var headerLimit: Long = 262144L

    fun readHeaders(): Headers {
        val builder = Headers.Builder()
        while (true) {
            val line = readLine()
            if (line.length == 0) {
                break
            } else {
                builder.addLenient(line)
            }
        }
        return builder.build()
    }

    fun readLine(): String {
        val readUtf8LineStrict = source.readUtf8LineStrict(headerLimit)
        headerLimit -= readUtf8LineStrict.length.toLong()
        return readUtf8LineStrict
    }
}
