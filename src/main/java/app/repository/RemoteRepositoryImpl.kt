package app.repository

import com.soltator.retrofit.SoltatorGoRestInterface
import app.premium.data.RemoteRepository

/**
 * Keeps the api and the dispatcher passed in, and declares no other members.
 */
class RemoteRepositoryImpl(api: SoltatorGoRestInterface, dispatcher: d00.b_2): RemoteRepository{

    val api = api
    val dispatcher: xz.c0_2 = dispatcher


}
