package builders

/**
 * A list filled in place and then frozen: after [build] it reads like any list and refuses
 * changes.
 */
class ListAssembler<E> : AbstractMutableList<E>() {
    private val items = ArrayList<E>()
    private var built = false

    override val size: Int
        get() = items.size

    override fun get(index: Int): E = items[index]

    override fun add(index: Int, element: E) {
        checkOpen()
        items.add(index, element)
    }

    override fun removeAt(index: Int): E {
        checkOpen()
        return items.removeAt(index)
    }

    override fun set(index: Int, element: E): E {
        checkOpen()
        return items.set(index, element)
    }

    fun build(): ListAssembler<E> {
        checkOpen()
        built = true
        return this
    }

    private fun checkOpen() {
        if (built) throw UnsupportedOperationException("The list is already built")
    }
}
