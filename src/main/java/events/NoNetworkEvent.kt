package events

/**
 * Posted when the user settings could not be loaded for lack of a connection.
 */
class NoNetworkEvent
