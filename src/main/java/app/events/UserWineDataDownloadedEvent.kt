package app.events

/**
 * Posted when the user's wine data has been downloaded (or the download was not needed).
 */
class UserWineDataDownloadedEvent
