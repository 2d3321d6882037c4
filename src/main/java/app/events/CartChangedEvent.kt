package app.events

/**
 * Posted when the number of items in the carts changes; receivers re-read the carts themselves.
 */
class CartChangedEvent
