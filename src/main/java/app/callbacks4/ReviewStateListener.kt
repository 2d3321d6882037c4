package app.callbacks4

/**
 * Host of the review sharing options and the review list; the host activity implements it.
 */
interface ReviewStateListener
