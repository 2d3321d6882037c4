package app.events

/**
 * Posted after a worker has changed a user vintage (cellar, notes, prices, wishlist, location);
 * carries nothing, so receivers reload what they show.
 */
class UserVintageChangedEvent
