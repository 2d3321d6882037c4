/*
 * Supplies RegionRepository with a REST interface, a dispatcher and one grape data source that
 * also serves as its entity story source.
 */
package app.repository

import app.datasource.local.GrapeLocalDataSourceImpl
import app.premium.data.RegionRepository
import app.feed.api.EntityStoryLocalDataSource
import com.soltator.retrofit.SoltatorGoRestInterface
import kotlinx.coroutines.CoroutineDispatcher

class RegionRepositoryImpl(
    override val api: SoltatorGoRestInterface,
    grapeLocalDataSource: GrapeLocalDataSourceImpl,
    override val scope: CoroutineDispatcher
): RegionRepository{
    override val entityStoryLocalDataSource:  EntityStoryLocalDataSource = grapeLocalDataSource

    /**
     * The cast always succeeds, since the property only ever holds the GrapeLocalDataSourceImpl
     * passed to the constructor.
     */
    val grapeLocalDataSource: GrapeLocalDataSourceImpl get() = entityStoryLocalDataSource as GrapeLocalDataSourceImpl
}
