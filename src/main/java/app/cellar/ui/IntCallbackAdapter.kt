package app.cellar.ui

/**
 * Function object that passes its argument on to the given callback.
 */
class IntCallbackAdapter(private val callback: (Int) -> Unit) :
    (Int) -> Unit {
    /**
     * Forwards every value unchanged; the callback runs once per call.
     */
    override operator fun invoke(i: Int) {
        callback(i)
    }
}
