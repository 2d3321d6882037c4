package app.events

/**
 * Posted sticky with the ids of stories that were changed; posters add to [ids].
 */
class VintageIdList(@JvmField val ids: MutableList<Long>)
