package events

import app.events.SyncRequiredEvent

/**
 * Posted when the user's wines have been synced.
 */
class SyncFinishedEvent : SyncRequiredEvent()
