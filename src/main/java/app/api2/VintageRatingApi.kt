package app.api2

import app.util2.g_2
import com.soltator.databasemanager.vivinomodels.Vintage
import com.soltator.helpers.Result

interface VintageRatingApi {
    /**
     * Fetches one vintage's rating as a Float, wrapped in Result.
     */
    fun fetchRating(vintage: Vintage): g_2<Result<Float>>
}
