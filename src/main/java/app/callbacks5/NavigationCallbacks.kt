package app.callbacks5

/**
 * Lifecycle-style hooks for start, stop and resume; no pause hook.
 */
interface NavigationCallbacks {
    fun onStart()
    fun onStop()
    fun onResume()
    /** The rating picked in the rating step changed. */
    fun notifyRatingChanged()
}
