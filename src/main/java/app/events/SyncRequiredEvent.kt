package app.events

/**
 * Posted when the wine list sync was skipped or finished, so lists re-read the database.
 */
open class SyncRequiredEvent
