package app.dispatch3

/** An event that an EventRouter hands to its handlers. */
interface DispatchEvent
