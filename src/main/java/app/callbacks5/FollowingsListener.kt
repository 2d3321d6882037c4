package app.callbacks5

/**
 * Host of the followings list; the rows cast it back to the activity that shows them.
 */
interface FollowingsListener
