package app.events

/**
 * Posted when the user's settings were synced. [token] names the screen to show, if any.
 */
class TokenHolder(@JvmField val token: String?)
