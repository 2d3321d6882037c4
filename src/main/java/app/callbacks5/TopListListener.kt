package app.callbacks5

/**
 * Host of a top list's details.
 */
interface TopListListener
