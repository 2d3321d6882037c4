package exceptions

import request.RequestInfo

/** A request the server refused because of the request itself (a 4xx answer). */
class ClientRequestException(val request: RequestInfo, message: String?) : Exception(message)
