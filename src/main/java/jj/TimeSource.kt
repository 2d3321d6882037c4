package jj

/** A clock reading in microseconds. */
fun interface TimeSource {
    fun currentTimeMicros(): Long
}
