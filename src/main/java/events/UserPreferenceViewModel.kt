package events

/**
 * Posted when the user's taste preferences changed.
 */
class UserPreferenceViewModel
