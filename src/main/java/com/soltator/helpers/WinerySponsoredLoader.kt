/*
 * True only when the winery row exists and its status equals "3".
 */
package com.soltator.helpers

import database.DatabaseHelper
class WinerySponsoredLoader(private val wineryId: Long) {
    fun isSponsored(): Boolean {
        val winery = DatabaseHelper.getWineryDao2().load(wineryId)
        return winery?.status == "3"
    }
}
