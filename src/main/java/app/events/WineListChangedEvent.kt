package app.events

/**
 * Posted when the stored wine list changed.
 */
class WineListChangedEvent
