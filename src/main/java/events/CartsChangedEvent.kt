package events

/**
 * Posted when the list of carts changed; receivers re-read the carts.
 */
class CartsChangedEvent
