package app.premium.data

import app.feed.api.EntityStoryLocalDataSource
import com.soltator.retrofit.SoltatorGoRestInterface
import kotlinx.coroutines.CoroutineDispatcher

/** Region and grape stories: read from the API on scope, cached in the local story source. */
interface RegionRepository {
    val api: SoltatorGoRestInterface
    val entityStoryLocalDataSource: EntityStoryLocalDataSource
    val scope: CoroutineDispatcher
}
