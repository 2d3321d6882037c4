package app.events

/**
 * Posted when an explore query for [resultClass] (null when its job names none, as the market's
 * style bands do) found too few results.
 */
class ClassHolder(@JvmField val resultClass: Class<*>?)
