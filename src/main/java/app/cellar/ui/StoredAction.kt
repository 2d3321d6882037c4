package app.cellar.ui

/**
 * Function object that runs the given action.
 */
class StoredAction(private val action: () -> Unit) : () -> Unit {
    /**
     * Runs the stored action again on every call, with no caching.
     */
    override operator fun invoke() {
        action()
    }
}
