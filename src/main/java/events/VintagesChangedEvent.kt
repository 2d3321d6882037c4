package events

/**
 * Posted when the user's vintages changed.
 */
class VintagesChangedEvent
