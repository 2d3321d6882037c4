package app.events

/**
 * Posted when matching a label scan finished. [start] is the scan's local id, [end] the id of the
 * scan flow, [flag] whether a wine was found.
 */
class RangeHolder(@JvmField val start: Long, @JvmField val end: Long, @JvmField val flag: Boolean)
