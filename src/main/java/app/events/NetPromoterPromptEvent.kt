package app.events

/**
 * Posted when a net promoter score prompt is due.
 */
class NetPromoterPromptEvent
