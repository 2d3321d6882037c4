package homestate

/**
 * One-off events that the home view model posts to the home activity.
 */
sealed class HomeEvent {
    /** The device is in night mode and the user has not yet been told about the app's dark theme. */
    data object ShowDarkModeAlert : HomeEvent()
}
