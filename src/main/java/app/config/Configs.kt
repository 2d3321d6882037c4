package app.config

import java.util.concurrent.CopyOnWriteArrayList

/** The current configuration and those who follow it. */
object Configs {
    @Volatile
    private var current = Config(emptyMap())
    private val callbacks = CopyOnWriteArrayList<Callback>()

    fun get(): Config = current

    /** Adds [callback] and hands it the current configuration at once. */
    fun register(callback: Callback) {
        callbacks.add(callback)
        callback.onConfigChanged(current)
    }

    /** Publishes [config] to every registered callback. */
    fun publish(config: Config) {
        current = config
        callbacks.forEach { it.onConfigChanged(config) }
    }
}
