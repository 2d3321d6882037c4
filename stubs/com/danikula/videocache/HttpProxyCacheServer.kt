// Stand-in for AndroidVideoCache (com.danikula:videocache, not served): there is no local caching proxy, so videos stream from their own URL.
package com.danikula.videocache

import android.content.Context

class HttpProxyCacheServer(@Suppress("UNUSED_PARAMETER") context: Context) {

    /** The URL to play; without a proxy it is the original one. */
    fun getProxyUrl(url: String): String = url

    /** Stops the proxy; the stand-in runs none. */
    fun shutdown() {
    }
}
