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
}
