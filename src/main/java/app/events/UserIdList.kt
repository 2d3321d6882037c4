package app.events

/**
 * Posted sticky with the ids of feed items to remove.
 */
class UserIdList(@JvmField val ids: List<Long>?)
