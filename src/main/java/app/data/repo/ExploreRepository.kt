package app.data.repo

/** Source of explore results; [ExploreRepositoryImpl] reads them from the REST API. */
interface ExploreRepository
