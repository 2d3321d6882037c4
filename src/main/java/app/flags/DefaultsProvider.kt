package app.flags

import java.util.concurrent.CopyOnWriteArrayList

/** The flags whose values are cached; resolving one flag off the main thread refreshes them all. */
object DefaultsProvider {
    @JvmField
    val flags: MutableList<CachedFlag<Any?>> = CopyOnWriteArrayList()
}
