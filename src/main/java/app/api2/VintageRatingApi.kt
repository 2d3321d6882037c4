/*
 * Declares a call that emits a Float rating for a Vintage as a Flow of Results.
 */
package app.api2

import kotlinx.coroutines.flow.Flow
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.helpers.Result

interface VintageRatingApi {
    fun fetchRating(vintage: Vintage): Flow<Result<Float>>
}
