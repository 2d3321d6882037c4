package events

/**
 * Posted when the details of vintage [vintageId] have been loaded.
 */
class VintageLoadedEvent(@JvmField val vintageId: Long)
