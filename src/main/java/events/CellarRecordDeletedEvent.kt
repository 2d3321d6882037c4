package events

/**
 * Posted when a cellar record was deleted.
 */
class CellarRecordDeletedEvent
