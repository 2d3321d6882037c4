package app.events

/**
 * Posted when start-up content could not be loaded because there is no connection.
 */
class NotOnlineEvent
