package errors

/** Thrown for a request failure of a kind that cannot be wrapped. */
class UnsupportedErrorException : Exception("Unsupported request error")
