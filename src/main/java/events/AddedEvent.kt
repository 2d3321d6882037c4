package events

/**
 * Posted when a wine was added to the user's collection.
 */
class AddedEvent
