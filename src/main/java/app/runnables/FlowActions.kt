package app.runnables

/** Runs the actions of flow steps posted through SwitchRunnable. */
object FlowActions {
    @JvmStatic
    fun perform(action: Runnable) = action.run()
}
