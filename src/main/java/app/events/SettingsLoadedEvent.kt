package app.events

/**
 * Posted when the user settings have been loaded and stored in the preferences.
 */
class SettingsLoadedEvent
