package app.events

/**
 * Posted when the upload of a label scan failed; [value] is the scan's local id.
 */
class LongHolder(@JvmField val value: Long)
