package app.filters

/** Posted when the filter selection screen closes. */
class FilterSelectionClosedEvent
