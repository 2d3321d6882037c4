package home

/** Where a home navigation event leads. */
enum class NavigationType {
    Announcement
}
