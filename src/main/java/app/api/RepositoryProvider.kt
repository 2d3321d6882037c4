package app.api

import database.DatabaseHelper
/**
 * Returns a non-null DatabaseHelper; the return type rules out null.
 */
interface RepositoryProvider {
    fun repositories(): DatabaseHelper
}
