package app.feed2

/** A screen that shows the activity feed and hosts its adapter. */
interface FeedHost
