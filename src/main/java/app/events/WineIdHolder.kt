package app.events

/**
 * Posted when a user vintage changed; [value] is its local id.
 */
class WineIdHolder(@JvmField val value: Long)
