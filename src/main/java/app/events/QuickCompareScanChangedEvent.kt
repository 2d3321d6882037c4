package app.events

/**
 * Posted when the scan of a quick compare changed. [id] is the compare's label scan local id;
 * [flag] tells whether the user chose the change.
 */
class QuickCompareScanChangedEvent(@JvmField val id: Long, @JvmField val flag: Boolean)
