package socket

import okhttp3.Request

/** Builds the request a web socket connects with, each time it (re)connects. */
interface RequestFactory {
    fun getSource(): Request
}
