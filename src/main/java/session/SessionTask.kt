package session

/** A unit of session work posted to an executor; the runner calls [execute] once. */
fun interface SessionTask {
    fun execute()
}
