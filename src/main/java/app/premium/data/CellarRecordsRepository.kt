package app.premium.data

/** Cellar records from the API and the local database; callers read both from the implementation. */
interface CellarRecordsRepository
