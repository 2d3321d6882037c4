/*
 * Fetches one dish's details by id through the repository's api with a blocking call, then emits
 * exactly one Result to the collector. A usable body becomes Success with a DishDetailItem;
 * otherwise a Failure carries the HTTP code. Taste characteristics keep their keys, and each
 * present field is passed through a0. Exceptions from execute() are not caught here and reach the
 * caller.
 */
package app.repository

import app.wine.DishDetailItem
import app.wine.TasteCharacteristicsItem
import bz.a0
import com.soltator.helpers.Result
import kotlinx.coroutines.flow.FlowCollector

internal class DishDetailsFlow(
    val repository: DishRepositoryImpl2,
    val dishId: Long
) {

    suspend fun collect(
        flowCollector: FlowCollector<Result<DishDetailItem>>
    ) {
        val response = repository.api.getDishDetails(dishId).execute()
        // A successful response with a null body is handled as a failure, so the failure message
        // can then show a success code such as 200.
        val data = response
            .let { if (it.isSuccessful) it.body() else null }
        if (data != null) {
            // Inside this block, id, name and the other unqualified fields refer to the response
            // body.
            with(data) {
                flowCollector.emit(
                    Result.Success(
                        DishDetailItem(
                            id = id,
                            name = name,
                            image = image,
                            weight = weight,
                            wineTypeScores = wineTypeScores,
                            otherStyles = otherStyles,
                            classicStyles = classicStyles,
                            tasteCharacteristics = tasteCharacteristics?.let { tasteCharacteristics ->
                                tasteCharacteristics.map { (key, value) ->
                                    key to TasteCharacteristicsItem(
                                        acidity = value.acidity?.a0(),
                                        fizziness = value.fizziness?.a0(),
                                        intensity = value.intensity?.a0(),
                                        sweetness = value.sweetness?.a0(),
                                        tannin = value.tannin?.a0()
                                    )
                                }.toMap()
                            }
                        )
                    )
                )
            }
        } else {
            Result.Failure(
                message = "Getting Dish Details Failed : ${response.code()}"
            ).let { flowCollector.emit(it) }
        }
    }
}
