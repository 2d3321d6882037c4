package app.config

/** Told each time a new [Config] is published. */
fun interface Callback {
    fun onConfigChanged(config: Config)
}
