package app.events

/**
 * Posted when a cart operation has finished successfully.
 */
class CartOperationFinishedEvent
