package repository

/** Source of the wine label images that a scan result shows; the result sheet may hold one. */
class WineImageRepository
