package wr

/** A predicate that holds when any of [predicates] holds for the value; [mode] 2 is this any-of combination. */
class j_2(private val predicates: Array<*>, private val mode: Int) : Function1<Any?, Boolean> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Boolean = predicates.any { (it as Function1<Any?, Boolean>)(value) }
}
