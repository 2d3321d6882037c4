package data

import app.feed.api.FeedLocalDataSource

/** A repository that reads from a local (database) source. */
interface DataSourceProvider {
    val localDataSource: FeedLocalDataSource
}
