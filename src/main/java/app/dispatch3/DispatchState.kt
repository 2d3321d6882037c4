package app.dispatch3

/**
 * A hold that is released after a delay unless something else released it first. [state] is 2
 * while the hold is taken; [DelayedAction] (posted with a delay, run through SwitchRunnable id 2)
 * releases it only if it is still 2.
 */
class DispatchState(private val onRelease: ((Boolean) -> Unit)? = null) {
    @JvmField var state = 0

    fun release(notify: Boolean) {
        state = 0
        onRelease?.invoke(notify)
    }

    inner class DelayedAction : Runnable {
        val outer: DispatchState get() = this@DispatchState

        override fun run() {
            app.runnables.SwitchRunnable(this, 2).run()
        }
    }
}
