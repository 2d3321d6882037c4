package app.events

/**
 * Posted when an adventure changed in the repository; receivers reload it from there.
 */
class AdventureUpdatedEvent
