/*
 * Saves the backend dish as a Dish row, inserting it or replacing the row with the same key. A
 * null backend writes nothing.
 */
package com.soltator.helpers

import com.soltator.databasemanager.vivinomodels.DaoSession
import com.soltator.databasemanager.vivinomodels.Dish
import com.soltator.jsonModels.DishBackend
import java.util.Date

class AddDishToRecentJob(
    private val backend: DishBackend?,
    private val session: DaoSession
) {

    fun run() {
        if (backend != null) {
            session.dishDao.insertOrReplace(Dish().apply {
                dishId = backend.id
                name = backend.name
                // Each call stamps the current time, so saving the same dish again refreshes its
                // updatedAt.
                updatedAt = Date()
            })
        }
    }
}
