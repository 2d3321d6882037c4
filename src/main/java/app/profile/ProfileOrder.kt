package app.profile

/** Which achievements list a profile opens: the user's top ten, or the ambassador ranking. */
enum class ProfileOrder {
    TOP_TEN,
    AMBASSADOR
}
