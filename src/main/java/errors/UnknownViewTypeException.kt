package errors

/** Thrown by an adapter asked to create a view holder for a view type it does not have. */
class UnknownViewTypeException(message: String) : IllegalArgumentException(message)
