package app.feed.api

/** A local store that feed data is read from; the DAO-session source is one. */
interface FeedLocalDataSource
