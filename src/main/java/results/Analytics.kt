package results

/** Result hooks of the profile's analysis loads. */
class Analytics {
    /** Gets the user's vintages once they are loaded (null when the load failed). */
    fun interface ResultListener {
        fun onVintagesLoaded(result: Any?)
    }
}
