package app.events

/**
 * Posted when a user vintage was added; [value] is its local id.
 */
class UserVintageIdHolder(@JvmField val value: Long)
