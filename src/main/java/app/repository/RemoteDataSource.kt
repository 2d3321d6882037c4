package app.repository

/** The app's data as the REST API serves it. */
interface RemoteDataSource
