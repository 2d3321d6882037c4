package app.registry

/** The user agent built from every known library version: "name/version" pairs, space separated. */
class Aggregator(private val provided: Set<*>, private val registry: Registry) {
    val userAgent: String
        get() = (provided.filterIsInstance<Injectable>() + registry.versions)
            .sortedBy { it.libraryName }
            .joinToString(" ") { "${it.libraryName}/${it.version}" }
}
