package work

/** A piece of work that was put off and is now run. */
fun interface PendingWork {
    fun perform()
}
