package app.sync

/**
 * A one-shot gate that opens after [count] arrivals; guard every change of its fields with [lock].
 * Once [closed], later arrivals are ignored.
 */
class CountDownLatchGate(@JvmField var count: Int) {
    @JvmField
    val lock = Any()

    @JvmField
    var closed = false

    /** Set once the gate has been opened by its last arrival. */
    @JvmField
    var opened = false

    /** What went wrong: too many arrivals, or the task run on opening failed. */
    @JvmField
    var failure: Exception? = null

    /** Records that the last expected arrival has come and the gate is open. */
    fun arrive() {
        opened = true
    }
}
