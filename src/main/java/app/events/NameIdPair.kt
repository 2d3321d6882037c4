package app.events

/**
 * Posted when loading the helpful reviews of a vintage returned none. [name] is the key of the
 * request, [value] the vintage id.
 */
class NameIdPair(@JvmField val value: Long, @JvmField val name: String?)
