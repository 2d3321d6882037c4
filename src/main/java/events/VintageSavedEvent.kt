package events

/**
 * Posted when a rated vintage was saved.
 */
class VintageSavedEvent
