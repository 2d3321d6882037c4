package app.events

/**
 * Posted when a cart changed; [count] is the number of items in all carts.
 */
class CartUpdatedEvent(@JvmField val count: Int)
