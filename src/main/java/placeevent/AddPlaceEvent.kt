package placeevent

/** What the user chose on the "add a place" prompt. */
sealed interface AddPlaceEvent {
    data object AddPlaceClicked : AddPlaceEvent
    data object NoThanksClicked : AddPlaceEvent
}
