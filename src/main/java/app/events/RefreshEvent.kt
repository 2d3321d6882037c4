package app.events

/**
 * Posted after the user's wines or reviews changed, so feeds and lists refresh.
 */
class RefreshEvent
