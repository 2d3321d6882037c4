/*
 * Declares a call that emits an Int count for an id as Results.
 */
package app.api2

import kotlinx.coroutines.flow.Flow
import com.soltator.helpers.Result

interface WineCountApi {
    fun fetchCount(id: Long): Flow<Result<Int>>
}
