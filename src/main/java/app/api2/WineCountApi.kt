package app.api2

import app.util2.g_2
import com.soltator.helpers.Result

interface WineCountApi {
    /**
     * Fetches a count for the given id, wrapped in Result.
     */
    fun fetchCount(id: Long): g_2<Result<Int>>
}
