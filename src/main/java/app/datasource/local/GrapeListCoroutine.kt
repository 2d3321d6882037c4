/*
 * Loads the grape rows whose ids appear in a list and maps each to a GrapeItem with only id and
 * name; a null id list returns null without querying.
 */
package app.datasource.local

import app.wine.GrapeItem
import com.soltator.databasemanager.vivinomodels.GrapeDao

class GrapeListCoroutine constructor(
    private val grapeIds: List<Long>?,
    private val dataSource: GrapeLocalDataSourceImpl
) {

    public suspend operator fun invoke(): List<GrapeItem>? {
        if (grapeIds == null) {
            return null
        }
        // Ids without a matching row are simply absent, and results need not follow the order of
        // grapeIds.
        return dataSource.daoSession.grapeDao.queryBuilder().
        where(GrapeDao.Properties.Id.`in`(
            *grapeIds.toTypedArray()
        )).list().map { grape ->
            GrapeItem(
            id = grape.id,
            name = grape.name,
        ) }
    }
}
