package app.repository

import com.soltator.retrofit.SoltatorGoRestInterface
import app.premium.data.RemoteRepository

/**
 * Keeps the api and the dispatcher passed in, and declares no other members.
 */
class RemoteRepositoryImpl(api: SoltatorGoRestInterface, dispatcher: kotlinx.coroutines.CoroutineDispatcher): RemoteRepository{

    val api = api
    val dispatcher: kotlinx.coroutines.CoroutineDispatcher = dispatcher


}
