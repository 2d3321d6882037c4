package sources

import app.repository.RemoteDataSource

/** Hands the screens that talk to the backend directly their remote data source. */
class RemoteSourceHolder(val remoteDataSource: RemoteDataSource)
