package events

/**
 * Posted when the user's taste profile changed.
 */
class TasteProfileUpdatedEvent
