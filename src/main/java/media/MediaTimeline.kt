package media

/** Positions in a timed sequence of frames. */
object MediaTimeline {
    /** Maps a time to the index of the frame shown then. */
    fun interface SeekMapper {
        fun clampDelay(time: Long): Long
    }
}
