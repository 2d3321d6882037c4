/*
 * Holds a REST api and a coroutine dispatcher as an InstructRepository implementation with no
 * body.
 */
package app.repository

import app.premium.data.InstructRepository
import com.soltator.retrofit.SoltatorGoRestInterface
import kotlinx.coroutines.CoroutineDispatcher

internal class DishRepositoryImpl(
    val api: SoltatorGoRestInterface,
    val dispatcher: CoroutineDispatcher
) : InstructRepository
