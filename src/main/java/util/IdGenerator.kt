package util

import java.util.concurrent.atomic.AtomicLong

/**
 * Hands out ids that are unique within the process, for list items that need a stable id.
 */
object IdGenerator {
    private val counter = AtomicLong()

    val instance: IdGenerator get() = this
    val shared: IdGenerator get() = this

    @JvmStatic
    fun nextId(): Long = counter.incrementAndGet()
}
