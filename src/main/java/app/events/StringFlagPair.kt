package app.events

/**
 * Posted when the inventory of a reorder was checked. [name] is the message, [enabled] whether
 * the order can go on.
 */
class StringFlagPair(@JvmField val name: String?, @JvmField val enabled: Boolean)
