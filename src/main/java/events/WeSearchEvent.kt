package events

/**
 * Posted when a search the user started has finished.
 */
class WeSearchEvent
