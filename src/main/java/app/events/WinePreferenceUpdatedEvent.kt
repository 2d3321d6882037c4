package app.events

/**
 * Posted when the user's wine preferences were saved.
 */
class WinePreferenceUpdatedEvent
