package app.events

/**
 * Posted when the user taps "show me" on a market band.
 */
class ShowMeEvent
