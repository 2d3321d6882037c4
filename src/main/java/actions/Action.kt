package actions

/** A deferred UI action, run when the runnable that carries it is posted. */
fun interface Action {
    operator fun invoke()
}
