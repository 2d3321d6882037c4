package app.events

/**
 * Posted so the row of one label scan is redrawn; [value] is the scan's local id.
 */
class UserIdHolder(@JvmField val value: Long)
