package events

/**
 * Posted when a review was deleted.
 */
class ReviewDeletedEvent
