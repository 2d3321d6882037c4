package app.callbacks2

/**
 * What the notification center shows: the list, the "no new notifications" view, or the request
 * to allow notifications.
 */
enum class ViewState {
    LIST,
    NO_NEW,
    ASK
}
