package exceptions

import request.RequestInfo

/** A request the server failed to handle (a 5xx answer). */
class ServerRequestException(val request: RequestInfo, message: String?) : Exception(message)
