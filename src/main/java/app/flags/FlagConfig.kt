package app.flags

/** A set of numbered flags, named by [identifier]; [checker] tells which flags are on. */
class FlagConfig(
    @JvmField val identifier: String?,
    @JvmField val checker: Checker,
) {
    /** Loads the enabled flags once, on first need, from [source]. */
    class Checker(private val source: () -> Set<Int>) {
        @Volatile
        private var enabled: Set<Int>? = null

        val isLoaded: Boolean
            get() = enabled != null

        @Synchronized
        fun load() {
            if (enabled == null) {
                enabled = source()
            }
        }

        /** Whether [flag] is on; false until the flags are loaded. */
        fun isEnabled(flag: Int): Boolean = enabled?.contains(flag) ?: false
    }

    companion object {
        /** Loads [checker]'s flags if that has not happened yet. */
        @JvmStatic
        fun ensureInitialized(checker: Checker) {
            if (!checker.isLoaded) {
                checker.load()
            }
        }
    }
}
