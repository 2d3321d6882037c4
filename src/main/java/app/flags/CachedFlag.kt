/*
 * Resolves a flag's value from an explicit argument, a default, a per-flag cache or a provider. On
 * the main thread it only reads the cache. On any other thread it first refreshes the cachedValue
 * of every flag in DefaultsProvider.flags, then asks this flag's own provider directly. The
 * companion lock is shared by all instances and guards those cache reads and writes.
 */
package app.flags

import app.util.MiscUtils
import kotlin.jvm.internal.m_2

class CachedFlag<V>(
    private val flagName: String,
    private val defaultValue: V?,
    private val overrideValue: V?,
    private val valueProvider: ValueProvider<V>?,
) {

    @Volatile
    private var cachedValue: V? = null
    private val refreshLock = Any()

    companion object {
        private val lock = Any()
    }

    fun resolve(v: V?): V? {
        synchronized(refreshLock) {
            // no-op
        }
        if (v != null) {
            return v
        }
        if (m_2.c == null) {
            return defaultValue
        }
        synchronized(lock) {
            if (MiscUtils.isMainThread()) {
                return cachedValue ?: defaultValue
            }
        }
        try {
            for (cachedFlag in DefaultsProvider.flags) {
                if (MiscUtils.isMainThread()) {
                    throw IllegalStateException("Refreshing flag cache must be done on a worker thread.")
                }
                val value = try {
                    cachedFlag.valueProvider?.provide()
                } catch (ignored: IllegalStateException) {
                    null
                }
                synchronized(lock) {
                    cachedFlag.cachedValue = value
                }
            }
        } catch (ignored: SecurityException) {
            // Ignore cache refresh failures and fall back to this flag's own provider.
        }
        val valueProvider = this.valueProvider ?: return defaultValue
        return try {
            valueProvider.provide()
        } catch (ignored: SecurityException) {
            defaultValue
        } catch (ignored: IllegalStateException) {
            defaultValue
        }
    }

    fun getFlagName(): String = flagName
}
