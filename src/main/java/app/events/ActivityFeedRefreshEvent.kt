package app.events

/**
 * Posted when the activity feed should be reloaded; has no properties.
 */
class ActivityFeedRefreshEvent
