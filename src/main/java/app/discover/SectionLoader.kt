package app.discover

/**
 * Maps a list of items for a section query.
 */
interface SectionLoader {
    /**
     * Input and output are untyped, so each implementation decides what the list holds and what it
     * returns.
     */
    suspend fun transform(items: ArrayList<*>): Any?
}
