package queue

/**
 * Runs its tasks one at a time in the order they were added. The task that is running is
 * [current]; when it is done, its owner clears [current] and calls [next] (SwitchRunnable id 1).
 */
class TaskQueue {
    private val pending = ArrayDeque<Runnable>()
    @JvmField var current: Runnable? = null

    @Synchronized
    fun add(task: Runnable) {
        pending.addLast(task)
        if (current == null) {
            next()
        }
    }

    /** Starts the next waiting task unless one is still running. */
    @Synchronized
    fun next() {
        if (current != null) {
            return
        }
        val task = pending.removeFirstOrNull() ?: return
        current = task
        task.run()
    }
}
