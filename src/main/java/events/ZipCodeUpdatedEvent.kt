package events

/**
 * Posted when the user entered a new zip code.
 */
class ZipCodeUpdatedEvent
