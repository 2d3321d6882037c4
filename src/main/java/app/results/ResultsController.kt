package app.results

/** Shows or hides a results list's loading state. */
fun interface ResultsController {
    fun setLoading(loading: Boolean)
}
