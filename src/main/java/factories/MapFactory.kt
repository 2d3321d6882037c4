package factories

/** Makes a new, empty map on each call. */
interface MapFactory {
    fun createEmptyMap(): HashMap<Any, Any>
}
