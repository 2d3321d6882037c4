package events

/**
 * A listener that settings changes are dispatched to.
 */
interface EventReceiver
