package app.events

/**
 * Posted sticky to highlight one item when a list opens; [name] is the item's uuid.
 */
class NameHolder(@JvmField val name: String?)
