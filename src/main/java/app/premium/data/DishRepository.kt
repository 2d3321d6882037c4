package app.premium.data

import app.feed.api.FeedApi
import com.soltator.retrofit.SoltatorGoRestInterface
import kotlinx.coroutines.CoroutineDispatcher

/** Dish lists and details: read from the API on scope, cached in the local feed source. */
interface DishRepository {
    val api: SoltatorGoRestInterface
    val dishLocalDataSource: FeedApi
    val scope: CoroutineDispatcher
}
