package events

/**
 * Posted when the user's sharing settings changed.
 */
class ShareOptions
