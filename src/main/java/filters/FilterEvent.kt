package filters

/** Posted when a filter choice changes. */
class FilterEvent
