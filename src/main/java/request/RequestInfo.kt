package request

/** What a failed HTTP call asked for: its method and address, carried by the request exceptions. */
data class RequestInfo(val method: String, val url: String) {
    override fun toString(): String = "$method $url"
}
