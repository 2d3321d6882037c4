/*
 * Pairs the REST interface with a coroutine dispatcher as the ApiRepository implementation, adding
 * no members of its own.
 */
package app.repository

import app.premium.data.ApiRepository
import com.soltator.retrofit.SoltatorGoRestInterface
import kotlinx.coroutines.CoroutineDispatcher

class ApiRepositoryImpl(
    val api: SoltatorGoRestInterface,
    val dispatcher: CoroutineDispatcher
) : ApiRepository
