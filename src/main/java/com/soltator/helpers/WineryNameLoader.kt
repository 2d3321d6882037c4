package com.soltator.helpers

import app.database.VivinoDatabaseHelper

/**
 * loadName returns null when no winery row exists for wineryId.
 */
class WineryNameLoader(private val wineryId: Long) {
    fun loadName(): String? {
        val winery = VivinoDatabaseHelper.getWineryDao().load(wineryId)
        return winery?.name
    }
}
