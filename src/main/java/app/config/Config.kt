package app.config

/** One snapshot of configuration values by key. */
class Config(val values: Map<String, Any?>) {
    operator fun get(key: String): Any? = values[key]
}
