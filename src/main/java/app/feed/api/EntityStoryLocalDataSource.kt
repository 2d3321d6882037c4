package app.feed.api

/** A local store that region and grape stories are cached in; the grape source is one. */
interface EntityStoryLocalDataSource
