package app.api

import app.database.VivinoDatabaseHelper

/**
 * Returns a non-null VivinoDatabaseHelper; the return type rules out null.
 */
interface RepositoryProvider {
    fun repositories(): VivinoDatabaseHelper
}
