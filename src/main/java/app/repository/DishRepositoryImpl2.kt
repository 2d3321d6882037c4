/*
 * Implements DishRepository only by exposing the constructor's REST interface, FeedApi data source
 * and dispatcher, adding no behaviour.
 */
package app.repository

import app.feed.api.FeedApi
import app.premium.data.DishRepository
import com.soltator.retrofit.SoltatorGoRestInterface
import kotlinx.coroutines.CoroutineDispatcher

class DishRepositoryImpl2(
    override val api: SoltatorGoRestInterface,
    override val dishLocalDataSource: FeedApi,
    override val scope: CoroutineDispatcher
): DishRepository
