package app.events

/**
 * Posted when the data behind a preference detail screen changed.
 */
class DetailRefreshEvent
