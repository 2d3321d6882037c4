package events

/**
 * Asks the screens that show the model to reload it.
 */
class ReloadEvent
