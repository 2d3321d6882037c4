package com.soltator.helpers

import com.soltator.databasemanager.othermodels.WineType

object WineTypeHelper {
    /** The API ids of the wine types, in order; null for no types. */
    @JvmStatic
    fun getIds(wineTypes: List<WineType>?): List<Int>? = wineTypes?.map { it.number() }
}
