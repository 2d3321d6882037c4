package app.styles

/** How a premium feature row is drawn: as part of the plan, or greyed out as a free-tier row. */
enum class ItemStyle {
    PREMIUM,
    FREE
}
