package app.callbacks3

/**
 * A listener that receives results of type [T]; settings changes are dispatched to it.
 */
interface Callback<T>
