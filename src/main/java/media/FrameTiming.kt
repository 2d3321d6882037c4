package media

/** A run of [count] frames shown at [rate] frames per second. */
class FrameTiming(@JvmField val rate: Long, @JvmField val count: Long)
