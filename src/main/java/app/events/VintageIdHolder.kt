package app.events

/**
 * Posted when a label scan's upload or match state changed; [value] is the scan's id.
 */
class VintageIdHolder(@JvmField val value: Long)
