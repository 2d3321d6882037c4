package events

/**
 * Posted when the user settings were loaded or failed to load.
 */
class UserSettingsEvent
