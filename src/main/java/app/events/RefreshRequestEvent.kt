package app.events

/**
 * Asks the wine list to run the same sync as swipe-to-refresh.
 */
class RefreshRequestEvent
