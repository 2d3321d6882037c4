package configcache

import com.google.android.gms.tasks.Task

/** A config container cached in memory ([cachedTask]) and backed by its [storage] file. */
class ConfigCache(val storage: ConfigFileStorage) {
    @get:Synchronized @set:Synchronized
    var cachedTask: Task<*>? = null
}
