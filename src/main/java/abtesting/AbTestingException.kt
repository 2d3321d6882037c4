package abtesting

/** An A/B-testing experiment list could not be stored. */
class AbTestingException(message: String, cause: Throwable? = null) : Exception(message, cause)
