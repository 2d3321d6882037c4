package app.net.header

import app.http.HeaderList
import app.io.LineSource

class Http1HeaderReader(val source: LineSource) {

    /**
     * One budget for the whole header block. Each line read takes its length from it.
     */
    var headerLimit: Long = 262144L

    fun readHeaders(): HeaderList {
        val builder = HeaderList.Builder()
        while (true) {
            val line = readLine()
            // An empty line ends the header block.
            if (line.length == 0) {
                break
            } else {
                builder.addLine(line)
            }
        }
        return builder.build()
    }

    fun readLine(): String {
        val readUtf8LineStrict = source.readLineStrict(headerLimit)
        headerLimit -= readUtf8LineStrict.length.toLong()
        return readUtf8LineStrict
    }
}
