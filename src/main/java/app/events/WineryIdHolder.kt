package app.events

/**
 * Posted when the wines of a winery were stored; [value] is the winery id.
 */
class WineryIdHolder(@JvmField val value: Long)
