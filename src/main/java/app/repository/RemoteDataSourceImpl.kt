/*
 * Implements RemoteDataSource by holding the Retrofit API interface it is constructed with.
 */
package app.repository

import com.soltator.retrofit.SoltatorGoRestInterface

class RemoteDataSourceImpl(api: SoltatorGoRestInterface): RemoteDataSource{

    val api = api
}
