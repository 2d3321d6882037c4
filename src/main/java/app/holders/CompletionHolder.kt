package app.holders

/** Keeps the completers of captures still in flight; a finished one is removed. */
class CompletionHolder {
    val callbacks: MutableSet<Any> = LinkedHashSet()
}
