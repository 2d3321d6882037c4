package events

/**
 * Posted when the pending reviews have been sent.
 */
class ReviewSyncFinishedEvent
