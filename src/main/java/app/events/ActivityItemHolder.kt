package app.events

import com.soltator.jsonModels.ActivityItem

/**
 * Posted sticky with a new feed item that the feed shows at its top.
 */
class ActivityItemHolder(@JvmField val item: ActivityItem)
