package ids

import java.util.concurrent.atomic.AtomicLong

/** Hands out ids unique within the process, e.g. stable ids for list items. */
class IdGenerator {
    private val last = AtomicLong()

    fun nextId(): Long = last.incrementAndGet()

    companion object {
        @JvmField
        val instance = IdGenerator()
    }
}
