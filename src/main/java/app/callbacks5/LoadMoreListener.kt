package app.callbacks5

/**
 * Host of a friends list that pages in more users through the Google sign-in helper.
 */
interface LoadMoreListener
