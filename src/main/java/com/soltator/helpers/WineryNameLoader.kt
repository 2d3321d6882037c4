/*
 * Returns the stored winery's name by id, or null when absent.
 */
package com.soltator.helpers

import database.DatabaseHelper
class WineryNameLoader(private val wineryId: Long) {
    fun loadName(): String? {
        val winery = DatabaseHelper.getWineryDao2().load(wineryId)
        return winery?.name
    }
}
