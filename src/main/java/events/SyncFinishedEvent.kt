package events

/**
 * Posted when the user's wines have been synced.
 */
class SyncFinishedEvent
