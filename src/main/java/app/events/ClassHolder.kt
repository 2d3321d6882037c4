package app.events

/**
 * Posted when an explore query for [resultClass] found too few results.
 */
class ClassHolder(@JvmField val resultClass: Class<*>)
