package app.premium.data

import app.wine.HomeMenu

interface HomeMenuRepository {
    /** The home menu entries, from the local copy unless forceRefresh asks for the server's. */
    suspend fun fetchMenuItem(forceRefresh: Boolean): List<HomeMenu>
}
