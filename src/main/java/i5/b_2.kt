package i5

/** Callbacks of the stories screen's loading animation. */
class b_2 {
    fun interface h_2 {
        /** The loading animation has played to its end. */
        fun b()
    }
}
